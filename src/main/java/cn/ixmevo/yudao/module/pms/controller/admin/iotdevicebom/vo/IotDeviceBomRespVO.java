/*
 * Carries one device BOM node out of the admin API. Swagger annotations describe each field for
 * the JSON response, and EasyExcel annotations let the same object serve as one export row.
 * Lombok's @Data generates the accessors, and @Accessors(chain = true) makes each setter return
 * the object, so fields can be set in one chained expression.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo;

import cn.ixmevo.yudao.framework.excel.core.convert.JsonConvert;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - PMS 设备BOM 关系 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotDeviceBomRespVO {

    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "6538")
    @ExcelProperty("主键")
    private Long id;

    /**
     * The category name field further down has its own Excel header, so an export holds two
     * distinct columns: one for the id and one for the name.
     */
    @Schema(description = "所属设备分类", example = "29983")
    @ExcelProperty("所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "所属设备", example = "11465")
    @ExcelProperty("所属设备")
    private Long deviceId;

    @Schema(description = "BOM名称", example = "张三")
    @ExcelProperty("BOM名称")
    private String name;

    @Schema(description = "BOM编码")
    @ExcelProperty("BOM编码")
    private String code;

    @Schema(description = "父BOM id 顶级为0", example = "25524")
    @ExcelProperty("父BOM id 顶级为0")
    private Long parentId;

    /**
     * Child ids are held as one comma-separated string rather than a list, so an export cell shows
     * them as they are.
     */
    @Schema(description = "子节点id 逗号分隔")
    @ExcelProperty("子节点id 逗号分隔")
    private String childIds;

    @Schema(description = "层级")
    @ExcelProperty("层级")
    private Integer level;

    /**
     * By its description, 0 marks a leaf and 1 a non-leaf, the reverse of a true-is-1 reading.
     */
    @Schema(description = "是否叶子节点 0是 1否")
    @ExcelProperty("是否叶子节点 0是 1否")
    private Integer leafFlag;

    @Schema(description = "显示顺序")
    @ExcelProperty("显示顺序")
    private Integer sort;

    /**
     * The converter lets the whole list fill a single Excel cell, e.g. the example 1,2 as a
     * two-element list.
     */
    @Schema(description = "1维修 2保养 A维修+保养", example = "1,2")
    @ExcelProperty(value = "1维修 2保养 A维修+保养", converter = JsonConvert.class)
    private List<Integer> type;

    @Schema(description = "状态 0启用  1停用", example = "2")
    @ExcelProperty("状态 0启用  1停用")
    private Integer status;

    @Schema(description = "备注", example = "你猜")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "版本")
    @ExcelProperty("版本")
    private Integer version;

    @Schema(description = "创建时间", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "已经绑定的物料数量")
    private Integer materials;

    //回显的字段
    @Schema(description = "所属设备分类名称", example = "空压机")
    @ExcelProperty("所属设备分类名称")
    private String deviceCategoryName;

}
