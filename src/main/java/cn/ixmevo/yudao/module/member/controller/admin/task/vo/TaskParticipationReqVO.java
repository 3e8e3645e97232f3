/*
 * Request body holding a task id and a participation flag; chained setters return this.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "任务参与请求")
@Data
@Accessors(chain = true)
public class TaskParticipationReqVO {

    @Schema(description = "课题ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "课题ID不能为空")
    private Long taskId;

    @Schema(description = "是否参与", requiredMode = Schema.RequiredMode.REQUIRED, example = "true")
    @NotNull(message = "是否参与不能为空")
    private Boolean participated;

}
