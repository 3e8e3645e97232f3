/*
 * Forwards status events for the "rh-failure-report" process to the same approvalFailureReport
 * call as the "failure-report" listener, so both processes update failure reports alike.
 */
package cn.ixmevo.yudao.module.pms.listener;

import cn.ixmevo.yudao.module.bpm.event.BpmProcessInstanceStatusEvent;
import cn.ixmevo.yudao.module.bpm.event.BpmProcessInstanceStatusEventListener;
import cn.ixmevo.yudao.module.pms.service.failure.IotFailureReportService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class RhFailureListener extends BpmProcessInstanceStatusEventListener {

    @Resource
    private IotFailureReportService iotFailureReportService;

    @Override
    protected String getProcessDefinitionKey() {
        return "rh-failure-report";
    }
    @Override
    protected void onEvent(BpmProcessInstanceStatusEvent event) {
        // The business key must hold the report id as decimal text, or Long.parseLong throws
        // NumberFormatException.
        iotFailureReportService.approvalFailureReport(Long.parseLong(event.getBusinessKey()),event.getStatus());
    }
}
