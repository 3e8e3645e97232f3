/*
 * Request body for creating or updating a device BOM material link. It has no validation
 * annotations, so every field may be null, and it carries both a single bomNodeId and a bomNodeIds
 * list.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备BOM物料关联新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotDeviceMaterialSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "所属设备")
    private Long deviceId;

    @Schema(description = "设备BOM节点名称")
    private String name;

    @Schema(description = "设备BOM节点id")
    private Long bomNodeId;

    @Schema(description = "物料编码")
    private String code;

    @Schema(description = "物料id")
    private Long materialId;

    /**
     * BigDecimal keeps quantities such as 0.5 exact, without binary floating-point rounding.
     */
    @Schema(description = "数量")
    private BigDecimal quantity;

    @Schema(description = "状态 0启用  1停用")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    /**
     * An empty list and an absent one stay distinct: the first is empty and the second is null.
     */
    @Schema(description = "设备BOM节点id集合")
    private List<Long> bomNodeIds;

}
