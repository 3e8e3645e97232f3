/*
 * Request that changes only a device category template's status, carrying just its id and the new
 * value.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备分类模板状态修改 Request VO")
@Data
@Accessors(chain = true)
public class DeviceCategoryTemplateUpdateStatusReqVO {

    /**
     * When Bean Validation runs on this object, a null id or status is rejected with the attached
     * message.
     */
    @Schema(description = "主键id")
    @NotNull(message = "主键id不能为空")
    private Long id;

    @Schema(description = "状态")
    @NotNull(message = "状态不能为空")
    private Integer status;

}
