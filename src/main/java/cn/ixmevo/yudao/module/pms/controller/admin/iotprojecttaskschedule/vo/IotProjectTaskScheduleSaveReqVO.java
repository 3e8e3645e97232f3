/*
 * Carries a schedule entry that a client sends to create or update one; taskId is the only field
 * under a validation rule.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskschedule.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 项目任务时间表/施工进度新增/修改 Request VO
 */
@Schema(description = "管理后台 - 项目任务时间表/施工进度新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotProjectTaskScheduleSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "项目id")
    private Long projectId;

    /**
     * When this object is validated, a null taskId fails with the message given here. The id and
     * projectId fields have no such rule.
     */
    @Schema(description = "任务id", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotNull(message = "任务id不能为空")
    private Long taskId;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "描述")
    private String description;

    @Schema(description = "开始时间")
    private LocalDateTime startTime;

    @Schema(description = "结束时间")
    private LocalDateTime endTime;

    @Schema(description = "备注")
    private String remark;
}
