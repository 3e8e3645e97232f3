/*
 * Carries the request to convert a personal account to a company account, optionally asking for
 * the blue-V verification in the same request. Bean Validation enforces only the account ID,
 * company name and contact phone; the other fields are optional here. Lombok @Accessors(chain =
 * true) makes setters return this, so values can be set in one chained expression.
 */
package cn.ixmevo.yudao.module.member.controller.app.account.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP - 个人转企业账号申请请求
 */
@Schema(description = "APP端 - 个人转企业账号申请请求")
@Data
@Accessors(chain = true)
public class AppAccountTypeChangeReqVO {

    /**
     * Left null on a first submission; a value marks this as a resubmission of an earlier
     * application.
     */
    @Schema(description = "申请ID（重新提交时使用）", example = "1")
    private Long applyId;

    @Schema(description = "要变更的账号ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "账号ID不能为空")
    private Long accountId;

    @Schema(description = "企业名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "XX科技有限公司")
    @NotBlank(message = "企业名称不能为空")
    private String companyName;

    @Schema(description = "营业执照号", example = "91440101MA5XXXXXX")
    private String businessLicense;

    @Schema(description = "营业执照图片URL", example = "https://cdn.example.com/license.jpg")
    private String businessLicenseImage;

    @Schema(description = "联系电话", requiredMode = Schema.RequiredMode.REQUIRED, example = "13800000000")
    @NotBlank(message = "联系电话不能为空")
    private String contactPhone;

    @Schema(description = "联系邮箱", example = "company@example.com")
    private String contactEmail;

    @Schema(description = "区域", example = "北京市朝阳区xxx")
    private String area;

    @Schema(description = "办公地址", example = "北京市朝阳区xxx")
    private String officeAddress;

    /**
     * The initializer keeps false when the JSON omits the field, but an explicit null in the
     * request still sets it to null.
     */
    @Schema(description = "是否同时申请企业蓝V认证", example = "true")
    private Boolean applyVerified = false;

    /**
     * Not validated here, even when applyVerified is true.
     */
    @Schema(description = "认证说明（申请认证时需要）", example = "官方企业账号")
    private String verifiedInfo;

    @Schema(description = "证明材料URL列表", example = "[\"https://cdn.example.com/proof1.jpg\"]")
    private List<String> proofImages;

}
