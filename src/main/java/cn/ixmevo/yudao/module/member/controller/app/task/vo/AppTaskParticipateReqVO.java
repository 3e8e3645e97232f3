/*
 * Request body that carries only the ID of the task to join, with chained setters generated by
 * Lombok.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP 端 - 参与课题请求
 */
@Schema(description = "APP 端 - 参与课题请求")
@Data
@Accessors(chain = true)
public class AppTaskParticipateReqVO {

    /**
     * A null taskId fails validation with the given message.
     */
    @Schema(description = "课题ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "课题ID不能为空")
    private Long taskId;

}
