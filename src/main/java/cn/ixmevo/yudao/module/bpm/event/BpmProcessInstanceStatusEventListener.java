/*
 * Narrows status events down to one process definition before onEvent sees them.
 */
package cn.ixmevo.yudao.module.bpm.event;

import org.springframework.context.ApplicationListener;

/**
 * 流程实例状态事件的监听器：只收到自己流程定义标识的事件
 */
public abstract class BpmProcessInstanceStatusEventListener implements ApplicationListener<BpmProcessInstanceStatusEvent> {

    @Override
    public final void onApplicationEvent(BpmProcessInstanceStatusEvent event) {
        // getProcessDefinitionKey must not return null, while an event with a null key just fails
        // to match. Because the method is final, subclasses cannot skip this check.
        if (getProcessDefinitionKey().equals(event.getProcessDefinitionKey())) {
            onEvent(event);
        }
    }

    /**
     * @return 监听的流程定义标识
     */
    protected abstract String getProcessDefinitionKey();

    protected abstract void onEvent(BpmProcessInstanceStatusEvent event);

}
