/*
 * Holds an update request for one social account, picked by its id, with the editable profile and
 * contact fields.
 */
package cn.ixmevo.yudao.module.member.controller.admin.account.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "社交账号更新请求")
@Data
@Accessors(chain = true)
public class SocialAccountUpdateReqVO {

    @Schema(description = "账号ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "账号ID不能为空")
    private Long id;

    @Schema(description = "头像URL", example = "https://xxx.com/avatar.jpg")
    private String avatar;

    @Schema(description = "简介", example = "热爱美食的探店达人")
    private String bio;

    @Schema(description = "联系电话", example = "13800000000")
    private String contactPhone;

    @Schema(description = "联系邮箱", example = "company@example.com")
    private String contactEmail;

    @Schema(description = "区域", example = "北京市朝阳区xxx")
    private String area;

    @Schema(description = "办公地址", example = "北京市朝阳区xxx")
    private String officeAddress;

}
