/*
 * Response shape for one OA department record, used both as JSON output and as a row when
 * exporting to a spreadsheet with EasyExcel. The fields mirror the page request's filters and add
 * the id. Here the creation time is a single value rather than an array.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.oa;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - oa部门 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotOaDepartRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "27509")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "无", example = "21826")
    @ExcelProperty("无")
    private String supdepid;

    @Schema(description = "部门描述")
    @ExcelProperty("部门描述")
    private String departmentmark;

    @Schema(description = "部门名称", example = "王五")
    @ExcelProperty("部门名称")
    private String departmentname;

    @Schema(description = "部门编码")
    @ExcelProperty("部门编码")
    private String departmentcode;

    @Schema(description = "oaid", example = "13606")
    @ExcelProperty("oaid")
    private String oaId;

    @Schema(description = "无")
    @ExcelProperty("无")
    private String subcompanyid1;

    @Schema(description = "排序")
    @ExcelProperty("排序")
    private String showorder;

    /**
     * This holds one timestamp per record, while the page request's createTime is an array of
     * filter values.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
