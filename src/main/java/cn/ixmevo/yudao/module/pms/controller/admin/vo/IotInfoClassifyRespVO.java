/*
 * Returns one document category, which is a node in a tree linked upward through parentId and
 * optionally tied to a device and a department. It also serves as an Excel export row. Every field
 * carries @ExcelProperty, so @ExcelIgnoreUnannotated exports all of them, each headed by its
 * annotation text.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 资料分类 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotInfoClassifyRespVO {

    @Schema(description = "主键id")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "分类名称")
    @ExcelProperty("分类名称")
    private String name;

    /**
     * parentId is a boxed Long, so a category can be sent with this field null.
     */
    @Schema(description = "父分类id")
    @ExcelProperty("父分类id")
    private Long parentId;

    @Schema(description = "设备id")
    @ExcelProperty("设备id")
    private Long deviceId;

    @Schema(description = "部门id")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "显示顺序")
    @ExcelProperty("显示顺序")
    private Integer sort;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
