/*
 * Returns one BOM tree node to the admin client and serves as the EasyExcel export row. Alongside
 * the stored node fields it carries two display values, the count of materials mounted on the node
 * and the device category name. Both also export as columns because they carry @ExcelProperty.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS BOM 关系 Response VO
 */
@Schema(description = "管理后台 - PMS BOM 关系 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotBomRespVO {

    @Schema(description = "主键", example = "1024")
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "BOM名称", example = "动力端")
    @ExcelProperty("BOM名称")
    private String name;

    @Schema(description = "BOM编码")
    @ExcelProperty("BOM编码")
    private String code;

    /**
     * Per the schema, top-level nodes hold 0 here rather than null.
     */
    @Schema(description = "父BOM id 顶级为0", example = "0")
    @ExcelProperty("父BOM id 顶级为0")
    private Long parentId;

    /**
     * Child ids are packed into one comma-separated string, for example 12,15,18 for three
     * children, rather than a list.
     */
    @Schema(description = "子节点id 逗号分隔")
    @ExcelProperty("子节点id 逗号分隔")
    private String childIds;

    @Schema(description = "层级")
    @ExcelProperty("层级")
    private Integer level;

    @Schema(description = "所属设备分类", example = "23419")
    @ExcelProperty("所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "显示顺序")
    @ExcelProperty("显示顺序")
    private Integer sort;

    /**
     * A String, not a number, so the repair/maintenance code travels as text, with 1 for repair
     * and 2 for maintenance in the described scheme.
     */
    @Schema(description = "1维修 2保养 维修+保养", example = "1")
    @ExcelProperty("1维修 2保养 维修+保养")
    private String type;

    @Schema(description = "状态 0启用 1停用", example = "0")
    @ExcelProperty("状态 0启用 1停用")
    private Integer status;

    /**
     * Per the schema, 1 marks a leaf and 2 a branch, so a node with children such as 12,15 would
     * carry 2.
     */
    @Schema(description = "是否叶子节点 1叶子 2分支", example = "1")
    @ExcelProperty("是否叶子节点 1叶子 2分支")
    private Integer leafFlag;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "版本")
    @ExcelProperty("版本")
    private Integer version;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "节点挂载的物料数量")
    @ExcelProperty("节点挂载的物料数量")
    private Integer materials;

    @Schema(description = "设备分类名称")
    @ExcelProperty("设备分类名称")
    private String deviceCategoryName;

}
