/*
 * A data object that carries one account-type change application to the admin console. It holds
 * the account, its current and target type, the company contact details submitted with the
 * request, the review status and remark, and three timestamps. Lombok generates the accessors,
 * equals, hashCode, toString and a builder, and its setters return the object so calls can be
 * chained.
 */
package cn.ixmevo.yudao.module.member.controller.admin.account.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 账号类型变更申请信息")
@Data
@Builder
@Accessors(chain = true)
public class AccountTypeChangeApplyVO {

    @Schema(description = "申请ID", example = "1")
    private Long id;

    @Schema(description = "账号ID", example = "1")
    private Long accountId;

    @Schema(description = "账号名称", example = "美食家张三")
    private String accountName;

    /**
     * Each type is held twice, as a numeric code and as its display name; the two are set
     * independently, so keep them consistent.
     */
    @Schema(description = "当前账号类型", example = "1")
    private Integer currentType;

    @Schema(description = "当前账号类型名称", example = "个人账号")
    private String currentTypeName;

    @Schema(description = "目标账号类型", example = "2")
    private Integer targetType;

    @Schema(description = "目标账号类型名称", example = "企业账号")
    private String targetTypeName;

    @Schema(description = "企业名称", example = "XX科技有限公司")
    private String companyName;

    @Schema(description = "联系电话", example = "13800000000")
    private String contactPhone;

    @Schema(description = "联系邮箱", example = "company@example.com")
    private String contactEmail;

    @Schema(description = "区域", example = "北京市朝阳区xxx")
    private String area;

    @Schema(description = "办公地址", example = "北京市朝阳区xxx")
    private String officeAddress;

    /**
     * The status code pairs with statusName below in the same way as the type fields.
     */
    @Schema(description = "申请状态", example = "0")
    private Integer status;

    @Schema(description = "申请状态名称", example = "待审核")
    private String statusName;

    @Schema(description = "审核备注", example = "营业执照不清晰")
    private String auditRemark;

    @Schema(description = "申请时间")
    private LocalDateTime createTime;

    @Schema(description = "审核时间")
    private LocalDateTime auditTime;

    @Schema(description = "变更完成时间")
    private LocalDateTime changedTime;

}
