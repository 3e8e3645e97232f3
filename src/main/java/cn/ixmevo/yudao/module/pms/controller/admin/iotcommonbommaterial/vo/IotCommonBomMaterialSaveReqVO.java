/*
 * Carries a common BOM material mount for create or update, with the quantity held as an exact
 * BigDecimal.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS 设备分类公共BOM挂载物料新增/修改 Request VO
 */
@Schema(description = "管理后台 - PMS 设备分类公共BOM挂载物料新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotCommonBomMaterialSaveReqVO {

    @Schema(description = "主键", example = "1024")
    private Long id;

    @Schema(description = "设备分类id", example = "23419")
    private Long deviceCategoryId;

    @Schema(description = "BOM节点id", example = "2048")
    private Long bomNodeId;

    /**
     * Sits beside the single bomNodeId, so one request can name several BOM nodes at once, for
     * example [2048, 2049], while bomNodeId carries just one value such as 2048.
     */
    @Schema(description = "BOM节点id集合")
    private List<Long> bomNodeIds;

    @Schema(description = "物料名称")
    private String name;

    @Schema(description = "物料编码")
    private String code;

    @Schema(description = "物料id", example = "1024")
    private Long materialId;

    @Schema(description = "数量", example = "2")
    private BigDecimal quantity;

    @Schema(description = "状态 0启用 1停用", example = "0")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

}
