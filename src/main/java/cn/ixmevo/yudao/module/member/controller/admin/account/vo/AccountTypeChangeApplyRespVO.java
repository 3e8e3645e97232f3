/*
 * Carries one account-type change application back to the admin console, with Lombok generating
 * getters, chainable setters and a builder, and the Schema annotations documenting each field in
 * the OpenAPI spec.
 */
package cn.ixmevo.yudao.module.member.controller.admin.account.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 账号类型变更申请响应")
@Data
@Builder
@Accessors(chain = true)
public class AccountTypeChangeApplyRespVO {

    @Schema(description = "申请ID", example = "1")
    private Long id;

    @Schema(description = "账号ID", example = "1")
    private Long accountId;

    @Schema(description = "账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "申请人昵称", example = "张三")
    private String memberNickname;

    @Schema(description = "企业名称", example = "XX科技有限公司")
    private String companyName;

    /**
     * Holds the licence number in masked form, as the example shows.
     */
    @Schema(description = "营业执照号（脱敏）", example = "9144******")
    private String businessLicenseMask;

    @Schema(description = "营业执", example = "1.gpg")
    private String businessLicenseImage;

    @Schema(description = "联系电话", example = "138****0000")
    private String contactPhone;

    @Schema(description = "联系邮箱", example = "com****@example.com")
    private String contactEmail;

    @Schema(description = "区域", example = "北京市朝阳区xxx")
    private String area;

    @Schema(description = "办公地址", example = "北京市朝阳区xxx")
    private String officeAddress;

    /**
     * Nothing in this class keeps the numeric status and statusName consistent; whoever fills the
     * object sets both.
     */
    @Schema(description = "申请状态", example = "0")
    private Integer status;

    @Schema(description = "申请状态名称", example = "待审核")
    private String statusName;

    @Schema(description = "审核备注", example = "营业执照不清晰")
    private String auditRemark;

    /**
     * These LocalDateTime values carry no time zone or offset.
     */
    @Schema(description = "申请时间")
    private LocalDateTime createTime;

    @Schema(description = "审核时间")
    private LocalDateTime auditTime;

    @Schema(description = "变更完成时间")
    private LocalDateTime changedTime;
}
