/*
 * Forwards status events for the "maintain-out" process to the maintenance service, which receives
 * the maintenance record id and the new status.
 */
package cn.ixmevo.yudao.module.pms.listener;

import cn.ixmevo.yudao.module.bpm.event.BpmProcessInstanceStatusEvent;
import cn.ixmevo.yudao.module.bpm.event.BpmProcessInstanceStatusEventListener;
import cn.ixmevo.yudao.module.pms.service.maintain.IotMaintainService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class MaintainBpmStatusListener extends BpmProcessInstanceStatusEventListener {

    @Resource
    private IotMaintainService iotMaintainService;
    @Override
    public String getProcessDefinitionKey() {
        return "maintain-out";
    }
    @Override
    public void onEvent(BpmProcessInstanceStatusEvent event) {
        // Long.parseLong throws NumberFormatException unless the business key is the record id in
        // decimal text.
        iotMaintainService.approvalMaintain(Long.parseLong(event.getBusinessKey()),event.getStatus());
    }
}
