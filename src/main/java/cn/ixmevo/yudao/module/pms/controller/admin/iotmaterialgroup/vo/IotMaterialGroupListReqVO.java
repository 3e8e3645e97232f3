/*
 * Holds two optional filters for an unpaged material group list, a name and a status, both
 * nullable, and with no paging fields since it does not extend PageParam.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS 物料组列表 Request VO
 */
@Schema(description = "管理后台 - PMS 物料组列表 Request VO")
@Data
@Accessors(chain = true)
public class IotMaterialGroupListReqVO {

    @Schema(description = "物料组名称", example = "泥浆泵")
    private String name;

    @Schema(description = "状态 0启用 1停用", example = "0")
    private Integer status;

}
