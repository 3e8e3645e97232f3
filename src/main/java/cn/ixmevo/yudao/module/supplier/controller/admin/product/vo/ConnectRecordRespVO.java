/*
 * Response shape for one supplier contact record, used for JSON replies and Excel export.
 * `@ExcelIgnoreUnannotated` keeps only fields with `@ExcelProperty`. All eleven fields carry one,
 * so each becomes a column headed by its label, in declaration order.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;

@Schema(description = "管理后台 - 供应商联系记录 Response VO")
@Data
@ExcelIgnoreUnannotated
public class ConnectRecordRespVO {

    @Schema(description = "编号", example = "1024")
    @ExcelProperty("编号")
    private Long id;

    @Schema(description = "供应商编号", example = "21079")
    @ExcelProperty("供应商编号")
    private Long supplierId;

    @Schema(description = "供应商名称")
    @ExcelProperty("供应商名称")
    private String supplierName;

    /**
     * Recorder and contact each appear as both id and name, so an export is readable without
     * looking the ids up.
     */
    @Schema(description = "记录人编号", example = "1")
    @ExcelProperty("记录人编号")
    private Long userId;

    @Schema(description = "记录人")
    @ExcelProperty("记录人")
    private String username;

    @Schema(description = "联系人编号", example = "1")
    @ExcelProperty("联系人编号")
    private Long contactId;

    @Schema(description = "联系人姓名")
    @ExcelProperty("联系人姓名")
    private String contactName;

    @Schema(description = "联系事由")
    @ExcelProperty("联系事由")
    private String reason;

    @Schema(description = "联系内容")
    @ExcelProperty("联系内容")
    private String content;

    @Schema(description = "附件地址")
    @ExcelProperty("附件地址")
    private String urls;

    /**
     * Creation time of the record, as one value rather than the range used in the page request.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
