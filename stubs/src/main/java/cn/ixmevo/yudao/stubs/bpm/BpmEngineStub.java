/*
 * Keeps each started instance in a concurrent map under a random id, marked RUNNING.
 * updateProcessVariables merges into that instance's variables and fails with INSTANCE_NOT_EXISTS
 * for an unknown or null id; the list endpoint filters by key only when one is given. finish
 * accepts only the approve, reject or cancel status, and only while the instance is RUNNING, so a
 * second finish of the same id fails. The new status is set before the event is published, so an
 * instance stays finished even if a listener throws.
 */
package cn.ixmevo.yudao.stubs.bpm;

import cn.hutool.core.util.IdUtil;
import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.module.bpm.api.task.BpmProcessInstanceApi;
import cn.ixmevo.yudao.module.bpm.api.task.dto.BpmProcessInstanceCreateReqDTO;
import cn.ixmevo.yudao.module.bpm.enums.task.BpmTaskStatusEnum;
import cn.ixmevo.yudao.module.bpm.event.BpmProcessInstanceStatusEvent;
import lombok.Data;
import lombok.extern.slf4j.Slf4j;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import javax.annotation.Resource;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;

/**
 * STAND-IN for the workflow (BPM) engine, which is an outside program here.
 * It keeps the process instances it is asked to start (key, business key, variables) in memory and
 * has no process definitions or tasks: a person finishes an instance with
 * POST /admin-api/bpm/stub/process-instance/finish?id=..&status=2|3|4 (approve, reject, cancel),
 * which publishes BpmProcessInstanceStatusEvent so the listeners of that key run.
 */
@Slf4j
@RestController
@RequestMapping("/admin-api/bpm/stub/process-instance")
public class BpmEngineStub implements BpmProcessInstanceApi {

    private static final ErrorCode INSTANCE_NOT_EXISTS = new ErrorCode(1_009_004_000, "流程实例不存在");
    private static final ErrorCode INSTANCE_NOT_RUNNING = new ErrorCode(1_009_004_001, "流程实例不是审批中");
    private static final ErrorCode STATUS_INVALID = new ErrorCode(1_009_004_002, "状态只能是 2 通过、3 不通过、4 取消");

    private final Map<String, Instance> instances = new ConcurrentHashMap<>();

    @Resource
    private ApplicationEventPublisher publisher;

    @Data
    public static class Instance {
        private String id;
        private String processDefinitionKey;
        private String businessKey;
        private Long startUserId;
        private Map<String, Object> variables = new HashMap<>();
        private Map<String, List<Long>> startUserSelectAssignees;
        private Integer status;
        private LocalDateTime createTime;
    }

    @Override
    public String createProcessInstance(Long userId, BpmProcessInstanceCreateReqDTO reqDTO) {
        Instance instance = new Instance();
        instance.setId(IdUtil.fastSimpleUUID());
        instance.setProcessDefinitionKey(reqDTO.getProcessDefinitionKey());
        instance.setBusinessKey(reqDTO.getBusinessKey());
        instance.setStartUserId(userId);
        if (reqDTO.getVariables() != null) {
            instance.getVariables().putAll(reqDTO.getVariables());
        }
        instance.setStartUserSelectAssignees(reqDTO.getStartUserSelectAssignees());
        instance.setStatus(BpmTaskStatusEnum.RUNNING.getStatus());
        instance.setCreateTime(LocalDateTime.now());
        instances.put(instance.getId(), instance);
        log.info("[BPM stand-in] started {} for {} business {}", instance.getId(), instance.getProcessDefinitionKey(), instance.getBusinessKey());
        return instance.getId();
    }

    @Override
    public void updateProcessVariables(String processInstanceId, Map<String, Object> variables) {
        get(processInstanceId).getVariables().putAll(variables);
    }

    private Instance get(String id) {
        Instance instance = id == null ? null : instances.get(id);
        if (instance == null) {
            throw exception(INSTANCE_NOT_EXISTS);
        }
        return instance;
    }

    @GetMapping("/list")
    public CommonResult<List<Instance>> list(@RequestParam(value = "processDefinitionKey", required = false) String key) {
        List<Instance> list = new ArrayList<>();
        instances.values().stream().filter(i -> key == null || key.equals(i.getProcessDefinitionKey())).forEach(list::add);
        return CommonResult.success(list);
    }

    @PostMapping("/finish")
    public CommonResult<Boolean> finish(@RequestParam("id") String id, @RequestParam("status") Integer status) {
        if (!Set.of(BpmTaskStatusEnum.APPROVE.getStatus(), BpmTaskStatusEnum.REJECT.getStatus(),
                BpmTaskStatusEnum.CANCEL.getStatus()).contains(status)) {
            throw exception(STATUS_INVALID);
        }
        Instance instance = get(id);
        if (!BpmTaskStatusEnum.RUNNING.getStatus().equals(instance.getStatus())) {
            throw exception(INSTANCE_NOT_RUNNING);
        }
        instance.setStatus(status);
        BpmProcessInstanceStatusEvent event = new BpmProcessInstanceStatusEvent(this);
        event.setId(instance.getId());
        event.setProcessDefinitionKey(instance.getProcessDefinitionKey());
        event.setBusinessKey(instance.getBusinessKey());
        event.setStatus(status);
        publisher.publishEvent(event);
        return CommonResult.success(true);
    }

}
