/*
 * Carries the app-side status of a user's account-type change request: whether a new request may
 * be filed, any pending or rejected request, and the saved enterprise details; Lombok generates
 * getters, setters that return this for chaining, and a builder.
 */
package cn.ixmevo.yudao.module.member.controller.app.account.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP端 - 用户账号类型变更状态 VO
 * <p>
 * 返回用户当前账号类型变更申请的状态信息
 * </p>
 */
@Schema(description = "APP端 - 账号类型变更状态")
@Data
@Builder
@Accessors(chain = true)
public class AppAccountTypeChangeStatusVO {

    // ==================== 申请状态 ====================

    @Schema(description = "是否可申请变更", example = "true")
    private Boolean canApply;

    /**
     * Only the example ties this text to a pending request; nothing here links it to canApply.
     */
    @Schema(description = "不可申请原因", example = "已有申请正在审核中")
    private String cannotApplyReason;

    @Schema(description = "是否有进行中的申请", example = "false")
    private Boolean hasPendingApply;

    @Schema(description = "是否有被拒绝的申请", example = "true")
    private Boolean hasRejectedApply;

    // ==================== 最新申请信息 ====================

    @Schema(description = "当前进行中的申请信息")
    private AppAccountTypeChangeApplyVO pendingApply;

    /**
     * The flags hasPendingApply and hasRejectedApply sit beside these objects but are set
     * separately, so they can disagree.
     */
    @Schema(description = "被拒绝的申请信息")
    private AppAccountTypeChangeApplyVO rejectedApply;

    // ==================== 已保存的企业信息 ====================

    @Schema(description = "账号是否已是企业号", example = "false")
    private Boolean isEnterprise;

    /**
     * verifiedTypeName is the display label for this numeric code; the example pairs 0 with 未认证
     * (unverified).
     */
    @Schema(description = "认证类型", example = "0")
    private Integer verifiedType;

    @Schema(description = "认证类型名称", example = "未认证")
    private String verifiedTypeName;

    @Schema(description = "企业名称", example = "XX科技有限公司")
    private String companyName;

    /**
     * Masked value; the example keeps a short prefix and replaces the rest with asterisks, like
     * the phone and email below.
     */
    @Schema(description = "营业执照号（脱敏）", example = "9144******")
    private String businessLicenseMask;

    @Schema(description = "营业执照图片URL", example = "https://cdn.example.com/license.jpg")
    private String businessLicenseImage;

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
     * A single string, not a list; the example holds a JSON array of URLs, so clients must parse
     * it.
     */
    @Schema(description = "证明材料URL列表", example = "[\"https://cdn.example.com/proof1.jpg\"]")
    private String proofImages;

}
