/*
 * Carries the body of a request that creates or updates an operation record plan. It adds Swagger
 * schema metadata and Bean Validation rules, which are checked when the request is validated.
 * Lombok generates the accessors, and each setter returns the instance so calls can be chained.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplan.vo;

import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoperationplandev.IotOperationPlanDevDO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 运行记录计划新增/修改 Request VO")
@Data@Accessors(chain = true)
public class IotOperationPlanSaveReqVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "4449")
    private Long id;

    @Schema(description = "巡检计划标题", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "巡检计划标题不能为空")
    private String planTitle;

    @Schema(description = "巡检计划编号")
    private String planCode;

    @Schema(description = "周期", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotNull(message = "周期不能为空")
    private BigDecimal planCycle;

    @Schema(description = "单位", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "单位不能为空")
    private String planUnit;

    @Schema(description = "负责人")
    private String charge;

    @Schema(description = "设备", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "设备不能为空")
    private String deviceIds;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    @Schema(description = "部门id", example = "28824")
    private Long deptId;

    @Schema(description = "状态", example = "1")
    private Integer status;

    @Schema(description = "负责人名称", example = "张三")
    private String chargeName;

    @Schema(description = "上次执行时间")
    private LocalDateTime lastCreateTime;

    @Schema(description = "首次执行时间")
    private LocalDateTime beginCreateTime;

    List<IotOperationPlanDevDO> planDevList;

    /**
     * As a primitive int it defaults to 0 when omitted and can never be null.
     */
    private int isReport;

}
