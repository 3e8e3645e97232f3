/*
 * Spring application event announcing a process instance's new status. Its fields are set after
 * construction because the constructor takes only the source.
 */
package cn.ixmevo.yudao.module.bpm.event;

import lombok.Getter;
import lombok.Setter;
import org.springframework.context.ApplicationEvent;

/**
 * 流程实例的状态变化事件（见 BpmTaskStatusEnum）
 */
@Getter
@Setter
public class BpmProcessInstanceStatusEvent extends ApplicationEvent {

    private String id;

    private String processDefinitionKey;

    private Integer status;

    private String businessKey;

    public BpmProcessInstanceStatusEvent(Object source) {
        super(source);
    }

}
