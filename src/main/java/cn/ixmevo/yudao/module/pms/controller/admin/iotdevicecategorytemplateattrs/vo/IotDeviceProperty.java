/*
 * Holds a code, name and value for one dynamic device attribute; all three are strings, so numeric
 * values travel as text.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "设备动态属性（台账模板中的一项）")
@Data
@Accessors(chain = true)
public class IotDeviceProperty {

    @Schema(description = "属性编码")
    private String code;

    @Schema(description = "属性名称")
    private String name;

    @Schema(description = "属性值")
    private String value;

}
