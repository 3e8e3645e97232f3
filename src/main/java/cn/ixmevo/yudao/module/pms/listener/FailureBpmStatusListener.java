/*
 * Forwards status events for the "failure-report" process to the failure report service, which
 * receives the report id and the new status.
 */
package cn.ixmevo.yudao.module.pms.listener;

import cn.ixmevo.yudao.module.bpm.event.BpmProcessInstanceStatusEvent;
import cn.ixmevo.yudao.module.bpm.event.BpmProcessInstanceStatusEventListener;
import cn.ixmevo.yudao.module.pms.service.failure.IotFailureReportService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class FailureBpmStatusListener extends BpmProcessInstanceStatusEventListener {

    @Resource
    private IotFailureReportService iotFailureReportService;

    @Override
    public String getProcessDefinitionKey() {
        return "failure-report";
    }

    @Override
    public void onEvent(BpmProcessInstanceStatusEvent event) {
        // The business key must be the report id as decimal text, or Long.parseLong throws
        // NumberFormatException.
        iotFailureReportService.approvalFailureReport(Long.parseLong(event.getBusinessKey()),event.getStatus());
    }
}
