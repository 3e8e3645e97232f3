/*
 * Holds one repair-order BOM item as sent back to the admin client and as a row for Excel export;
 * with ExcelIgnoreUnannotated, only fields that carry ExcelProperty become columns, and each
 * column header is the label given in that annotation.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.bom.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 维修工单对应维修项BOM Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotMaintainBomRespVO {

    /**
     * Every field in this class carries ExcelProperty, so all six become export columns.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "19495")
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "维修工单id", requiredMode = Schema.RequiredMode.REQUIRED, example = "16140")
    @ExcelProperty("维修工单id")
    private Long maintainId;

    /**
     * The only field not marked required in the schema, so clients should expect it to be absent
     * for some items.
     */
    @Schema(description = "保养工单明细设备BOM节点id", example = "28516")
    @ExcelProperty("保养工单明细设备BOM节点id")
    private Long bomNodeId;

    @Schema(description = "维修项名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "王五")
    @ExcelProperty("维修项名称")
    private String name;

    @Schema(description = "备注", example = "你猜")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
