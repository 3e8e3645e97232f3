/*
 * Returns one node of the device tree. The node links to its parent through parentId and to its
 * source record through originId and type. The department name and device code are carried as
 * display fields next to the ids. All fields carry @ExcelProperty, so each becomes a column when
 * exported under @ExcelIgnoreUnannotated.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备树 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotTreeRespVO {

    @Schema(description = "主键id")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "节点名称")
    @ExcelProperty("节点名称")
    private String name;

    @Schema(description = "节点类型 dept/device/file")
    @ExcelProperty("节点类型 dept/device/file")
    private String type;

    @Schema(description = "来源id")
    @ExcelProperty("来源id")
    private Long originId;

    /**
     * parentId is a boxed Long, so a node can be sent with no parent. A client building the tree
     * matches each parentId against the id values of other nodes.
     */
    @Schema(description = "父节点id")
    @ExcelProperty("父节点id")
    private Long parentId;

    @Schema(description = "部门id")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "部门名称")
    @ExcelProperty("部门名称")
    private String deptName;

    @Schema(description = "设备编码")
    @ExcelProperty("设备编码")
    private String deviceCode;

    @Schema(description = "显示顺序")
    @ExcelProperty("显示顺序")
    private Integer sort;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
