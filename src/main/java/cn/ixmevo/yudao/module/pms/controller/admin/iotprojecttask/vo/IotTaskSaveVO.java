/*
 * Wraps a list of task request objects so several tasks are saved or updated in one request body,
 * with Lombok supplying chained accessors.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "任务拆分 - 任务拆分 保存/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotTaskSaveVO {

    @Schema(description = "任务拆分表")
    private List<IotProjectTaskSaveReqVO> taskList;

}
