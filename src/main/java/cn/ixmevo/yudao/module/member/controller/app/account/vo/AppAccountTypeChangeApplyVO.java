/*
 * Carries one account-type change application to the app client as a response body. Lombok
 * generates getters, setters, a builder and setters that return the object so calls can be
 * chained, while the Swagger annotations document each field.
 */
package cn.ixmevo.yudao.module.member.controller.app.account.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP端 - 账号类型变更申请信息 Response VO
 */
@Schema(description = "APP端 - 账号类型变更申请信息")
@Data
@Builder
@Accessors(chain = true)
public class AppAccountTypeChangeApplyVO {

    @Schema(description = "申请ID", example = "1")
    private Long id;

    @Schema(description = "账号ID", example = "1")
    private Long accountId;

    @Schema(description = "账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "企业名称", example = "XX科技有限公司")
    private String companyName;

    /**
     * Holds only a masked form of the licence number, as the schema example shows; the full number
     * is not a field of this response.
     */
    @Schema(description = "营业执照号（脱敏）", example = "9144******")
    private String businessLicenseMask;

    @Schema(description = "营业执照图片URL", example = "https://cdn.example.com/license.jpg")
    private String businessLicenseImage;

    /**
     * The schema example is partly masked, as with the email below.
     */
    @Schema(description = "联系电话", example = "138****0000")
    private String contactPhone;

    @Schema(description = "联系邮箱", example = "com****@example.com")
    private String contactEmail;

    @Schema(description = "区域", example = "北京市朝阳区xxx")
    private String area;

    @Schema(description = "办公地址", example = "北京市朝阳区xxx")
    private String officeAddress;

    @Schema(description = "是否申请企业蓝V认证", example = "true")
    private Boolean applyVerified;

    @Schema(description = "认证说明", example = "XX科技有限公司官方账号")
    private String verifiedInfo;

    /**
     * This is a single String rather than a list. The schema example shows the URLs as JSON array
     * text, so clients parse that text to get each URL.
     */
    @Schema(description = "证明材料URL列表", example = "[\"https://cdn.example.com/proof1.jpg\"]")
    private String proofImages;

    /**
     * Codes run from 0 to 4. statusName carries the matching label, so 0 pairs with 待审核, and both
     * should be set together to stay consistent.
     */
    @Schema(description = "申请状态：0-待审核 1-审核中 2-已通过 3-已拒绝 4-已撤销", example = "0")
    private Integer status;

    @Schema(description = "申请状态名称", example = "待审核")
    private String statusName;

    @Schema(description = "审核备注/拒绝原因", example = "营业执照不清晰")
    private String auditRemark;

    @Schema(description = "申请时间")
    private LocalDateTime createTime;

    @Schema(description = "审核时间")
    private LocalDateTime auditTime;

    /**
     * auditTime records the review decision, while this field records when the account type change
     * itself completed.
     */
    @Schema(description = "变更完成时间")
    private LocalDateTime changedTime;

}
