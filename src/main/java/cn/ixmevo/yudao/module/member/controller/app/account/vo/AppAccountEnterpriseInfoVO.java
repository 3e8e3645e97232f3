/*
 * Carries an app user's account, enterprise, verification and change-application details as one
 * response object. Lombok generates accessors, chainable setters that return this, and a builder.
 * The class holds no logic, so every code, mask and name must be filled in consistently by whoever
 * builds it.
 */
package cn.ixmevo.yudao.module.member.controller.app.account.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用户 APP - 账号企业信息 VO
 */
@Schema(description = "用户 APP - 账号企业信息")
@Data
@Builder
@Accessors(chain = true)
public class AppAccountEnterpriseInfoVO {

    // ===== 基础信息 =====

    @Schema(description = "账号ID", example = "1")
    private Long accountId;

    @Schema(description = "账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "账号类型：1-个人 2-企业", example = "1")
    private Integer accountType;

    /**
     * The codes come only from this schema description; any Integer is accepted, with no enum
     * check.
     */
    @Schema(description = "认证类型：0-未认证 1-个人黄V 2-企业蓝V", example = "0")
    private Integer verifiedType;

    // ===== 企业信息 =====

    @Schema(description = "企业名称", example = "XX科技有限公司")
    private String companyName;

    /**
     * The example shows the middle digits replaced by asterisks. Nothing here does the masking, so
     * the value must already be masked when it is set.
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

    // ===== 认证信息 =====

    @Schema(description = "是否申请企业蓝V认证", example = "true")
    private Boolean applyVerified;

    @Schema(description = "认证说明", example = "XX科技有限公司官方账号")
    private String verifiedInfo;

    /**
     * The list is carried as one string, shown in the example as JSON array text.
     */
    @Schema(description = "证明材料URL列表", example = "[\"https://cdn.example.com/proof1.jpg\"]")
    private String proofImages;

    // ===== 变更状态 =====

    @Schema(description = "变更状态：0-无申请 1-待审核 2-审核中 3-已通过 4-已拒绝 5-已撤销", example = "0")
    private Integer changeStatus;

    /**
     * Nothing derives this from changeStatus, so the builder must keep the two in step, for
     * example 0 with "无申请".
     */
    @Schema(description = "变更状态名称", example = "无申请")
    private String changeStatusName;

    @Schema(description = "申请ID", example = "1")
    private Long applyId;

    @Schema(description = "审核备注", example = "营业执照不清晰")
    private String auditRemark;

    // ===== 时间信息 =====

    @Schema(description = "申请时间")
    private LocalDateTime applyTime;

    @Schema(description = "审核时间")
    private LocalDateTime auditTime;

    @Schema(description = "变更完成时间")
    private LocalDateTime changedTime;

}
