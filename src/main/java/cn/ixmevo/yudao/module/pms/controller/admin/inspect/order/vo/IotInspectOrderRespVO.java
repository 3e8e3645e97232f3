/*
 * Holds one inspection work order as returned to the admin side and as written to an Excel export.
 * Because of ExcelIgnoreUnannotated, only fields marked with ExcelProperty become export columns.
 * Lombok adds getters, chainable setters that return this, and equals, hashCode and toString.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo;

import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.IotInspectOrderController;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 巡检工单 Response VO
 *
 */
@Schema(description = "管理后台 - 巡检工单 Response VO")
@ExcelIgnoreUnannotated
@Data
@Accessors(chain = true)
public class IotInspectOrderRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "30405")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "巡检工单名", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("巡检工单名")
    private String inspectOrderTitle;

    @Schema(description = "巡检工单编码", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("巡检工单编码")
    private String inspectOrderCode;

    @Schema(description = "巡检工单状态", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @ExcelProperty("巡检工单状态")
    private String status;

    @Schema(description = "备注", example = "你猜")
    @ExcelProperty("备注")
    private String remark;

    /**
     * A single time here, while the page request takes an array of creation times.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "部门id", example = "27771")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "设备id")
    @ExcelProperty("设备id")
    private String deviceIds;

    /**
     * From here down no field has ExcelProperty, so these values appear in API responses but are
     * left out of the Excel export.
     */
    private String planCode;

    private String chargeName;

    private String type;

    private Long deviceCount;

    private Long exceptionCount;

    private Integer needDevice;

    private LocalDateTime executeDate;

    /**
     * The element type is a nested class of the controller, so this VO depends on
     * IotInspectOrderController, and any change to OrderDetail changes this response shape.
     */
    private List<IotInspectOrderController.OrderDetail> details;

    private String reason;
}
