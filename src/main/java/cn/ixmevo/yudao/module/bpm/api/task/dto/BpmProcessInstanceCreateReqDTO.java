/*
 * Request to start a process instance. The definition key and business key must be non-empty when
 * validated; the variables and the per-task assignee choices carry no constraint.
 */
package cn.ixmevo.yudao.module.bpm.api.task.dto;

import lombok.Data;
import lombok.experimental.Accessors;

import javax.validation.constraints.NotEmpty;
import java.util.List;
import java.util.Map;

/**
 * 发起流程实例 Request DTO
 */
@Data
@Accessors(chain = true)
public class BpmProcessInstanceCreateReqDTO {

    /**
     * 流程定义的标识
     */
    @NotEmpty(message = "流程定义的标识不能为空")
    private String processDefinitionKey;

    /**
     * 业务的唯一标识，例如业务表的编号
     */
    @NotEmpty(message = "业务的唯一标识")
    private String businessKey;

    private Map<String, Object> variables;

    /**
     * 发起人自选的审批人：key 为任务标识，value 为用户编号
     */
    private Map<String, List<Long>> startUserSelectAssignees;

}
