/*
 * Returns one device document, tying a file to a tree node, a device and a department. It adds
 * display fields such as the department name and device code. It also serves as an Excel export
 * row.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备资料 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotInfoRespVO {

    @Schema(description = "主键id")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "所属树节点id")
    @ExcelProperty("所属树节点id")
    private Long classId;

    @Schema(description = "设备id")
    @ExcelProperty("设备id")
    private Long deviceId;

    @Schema(description = "部门id")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "部门名称")
    @ExcelProperty("部门名称")
    private String deptName;

    @Schema(description = "设备编码")
    @ExcelProperty("设备编码")
    private String deviceCode;

    @Schema(description = "文件名")
    @ExcelProperty("文件名")
    private String filename;

    @Schema(description = "文件类型 file/pic")
    @ExcelProperty("文件类型 file/pic")
    private String fileType;

    @Schema(description = "文件路径")
    @ExcelProperty("文件路径")
    private String filePath;

    /**
     * The file size is held as a String, so any arithmetic on it needs parsing first.
     */
    @Schema(description = "文件大小")
    @ExcelProperty("文件大小")
    private String fileSize;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "文件后缀")
    private String fileClassify;

}
