/*
 * Holds the body of a create-or-update request for a device model parameter, with getters and
 * chained setters that return this. When the object is validated, a null deviceId fails, and a
 * null or zero-length deviceName, deviceCode, identifier or modelName fails, though a blank string
 * such as " " passes.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.tdparams.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备模型参数新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotTdParamsSaveReqVO {

    /**
     * There is no validation constraint on id, so a request without it passes validation; the
     * required mode only affects the API docs.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "5078")
    private Long id;

    @Schema(description = "设备id", requiredMode = Schema.RequiredMode.REQUIRED, example = "2468")
    @NotNull(message = "设备id不能为空")
    private Long deviceId;

    @Schema(description = "设备名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "赵六")
    @NotEmpty(message = "设备名称不能为空")
    private String deviceName;


    /**
     * This is optional and not checked, so null is accepted.
     */
    @Schema(description = "油服编码")
    private String yfCode;

    @Schema(description = "历史编码", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "历史编码不能为空")
    private String deviceCode;

    @Schema(description = "属性标识", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "属性标识不能为空")
    private String identifier;

    @Schema(description = "模型名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "测试名称")
    @NotEmpty(message = "模型名称不能为空")
    private String modelName;

    /**
     * This is optional and may be null.
     */
    @Schema(description = "排序")
    private Long modelOrder;

}
