/*
 * Shapes one material group for API responses and spreadsheet export, with every field annotated
 * so that under @ExcelIgnoreUnannotated each becomes a column headed by its annotation text.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS 物料组 Response VO
 */
@Schema(description = "管理后台 - PMS 物料组 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotMaterialGroupRespVO {

    @Schema(description = "主键", example = "1024")
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "物料组名称", example = "泥浆泵")
    @ExcelProperty("物料组名称")
    private String name;

    /**
     * A top-level group carries 0 here rather than null, so the export shows 0 for root groups.
     */
    @Schema(description = "父物料组id 顶级为0", example = "0")
    @ExcelProperty("父物料组id 顶级为0")
    private Long parentId;

    @Schema(description = "显示顺序", example = "1")
    @ExcelProperty("显示顺序")
    private Integer sort;

    @Schema(description = "状态 0启用 1停用", example = "0")
    @ExcelProperty("状态 0启用 1停用")
    private Integer status;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
