/*
 * Request body naming which local SPU to take down on which platform; when validated, a null spuId
 * fails, and a platform that is null, empty or only whitespace fails.
 */
package cn.ixmevo.yudao.module.product.controller.admin.platform.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 平台商品下架 Request VO")
@Data
@Accessors(chain = true)
public class PlatformSpuOfflineReqVO {

    @Schema(description = "本地 SPU 编号", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotNull(message = "SPU 编号不能为空")
    private Long spuId;

    @Schema(description = "平台", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotBlank(message = "平台不能为空")
    private String platform;

}
