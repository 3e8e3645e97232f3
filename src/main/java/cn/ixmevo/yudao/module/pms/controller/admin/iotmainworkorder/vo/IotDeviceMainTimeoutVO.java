/*
 * Carries one row of a per-company count of devices past their maintenance due point, pairing the
 * department id and name with a boxed Integer count that reads as null, not 0, when unset.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 各公司保养超期设备数量 VO")
@Data
@Accessors(chain = true)
public class IotDeviceMainTimeoutVO {

    @Schema(description = "公司部门id")
    private Long deptId;

    @Schema(description = "公司名称")
    private String deptName;

    @Schema(description = "保养超期设备数量")
    private Integer count;

}
