/*
 * Request body for creating or updating an inspection plan; it is bound from JSON and its getters,
 * plus chained setters that return the object, come from Lombok. Bean Validation checks only the
 * four fields carrying @NotEmpty or @NotNull, and only when the receiving endpoint asks for
 * validation.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.plan.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 巡检计划新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotInspectPlanSaveReqVO {

    /**
     * requiredMode only marks the field as required in the API docs; with no validation
     * constraint, a null id still passes validation.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "6280")
    private Long id;

    @Schema(description = "巡检计划标题", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "巡检计划标题不能为空")
    private String planTitle;

    @Schema(description = "巡检计划编号", requiredMode = Schema.RequiredMode.REQUIRED)
    private String planCode;

    @Schema(description = "周期", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotNull(message = "周期不能为空")
    private BigDecimal planCycle;

    @Schema(description = "单位", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "单位不能为空")
    private String planUnit;

    @Schema(description = "负责人", requiredMode = Schema.RequiredMode.REQUIRED)
    private String charge;

    @Schema(description = "设备", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "设备不能为空")
    private String deviceIds;

    @Schema(description = "备注", example = "随便")
    private String remark;

    @Schema(description = "部门id", example = "21365")
    private Long deptId;

    @Schema(description = "状态")
    private Integer status;

    /**
     * Kept next to the single-valued charge field; nothing here keeps the two in step, and neither
     * one carries a validation constraint.
     */
    @Schema(description = "负责人")
    private List<String> charges;

    @Schema(description = "开始执行时间")
    private LocalDateTime beginCreateTime;

}
