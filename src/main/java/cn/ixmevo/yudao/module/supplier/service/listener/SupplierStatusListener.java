/*
 * Receives workflow status change events for processes whose definition key is "supplier" and
 * passes each new status to SupplierService as the supplier's audit status.
 */
package cn.ixmevo.yudao.module.supplier.service.listener;

import cn.ixmevo.yudao.module.bpm.event.BpmProcessInstanceStatusEvent;
import cn.ixmevo.yudao.module.bpm.event.BpmProcessInstanceStatusEventListener;
import cn.ixmevo.yudao.module.supplier.service.product.SupplierService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class SupplierStatusListener extends BpmProcessInstanceStatusEventListener {

    @Resource
    private SupplierService supplierService;

    @Override
    public String getProcessDefinitionKey() {
        return "supplier";
    }

    @Override
    public void onEvent(BpmProcessInstanceStatusEvent event) {
        // The event's business key is taken as the supplier id. A key that is not a decimal long
        // makes Long.parseLong throw NumberFormatException, and no status is written.
        supplierService.updateSupplierAuditStatus(Long.parseLong(event.getBusinessKey()), event.getStatus());
    }
}
