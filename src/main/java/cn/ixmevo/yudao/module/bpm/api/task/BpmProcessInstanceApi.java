package cn.ixmevo.yudao.module.bpm.api.task;

import cn.ixmevo.yudao.module.bpm.api.task.dto.BpmProcessInstanceCreateReqDTO;

import java.util.Map;

/**
 * 流程实例 API
 */
public interface BpmProcessInstanceApi {

    /**
     * 发起流程实例
     *
     * @param userId 发起人
     * @return 流程实例编号
     */
    String createProcessInstance(Long userId, BpmProcessInstanceCreateReqDTO reqDTO);

    /**
     * 合并流程实例的变量
     */
    void updateProcessVariables(String processInstanceId, Map<String, Object> variables);

}
