/*
 * Request body for creating a tag, checked by @Valid in the controller's create endpoint.
 */
package cn.ixmevo.yudao.module.member.controller.admin.tag.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "标签创建请求")
@Data
@Accessors(chain = true)
public class ContentTagCreateReqVO {
    /**
     * Must contain a non-whitespace character and hold at most 20 characters, so a 21-character
     * name fails.
     */
    @Schema(description = "标签名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "美食")
    @NotBlank(message = "标签名称不能为空")
    @Size(max = 20, message = "标签名称长度不能超过20个字符")
    private String name;

    @Schema(description = "别名", example = "food")
    @Size(max = 50, message = "别名长度不能超过50个字符")
    private String alias;

    /**
     * The remaining fields have no constraints and may be null.
     */
    @Schema(description = "图标URL", example = "https://cdn.example.com/icon.png")
    private String icon;

    @Schema(description = "分类ID", example = "1")
    private Long categoryId;

    @Schema(description = "是否推荐", example = "true")
    private Boolean isRecommend;
}
