/*
 * Maps a BPM task result code to a supplier audit status for
 * SupplierServiceImpl.updateSupplierAuditStatus.
 */
package cn.ixmevo.yudao.module.supplier.util;

import cn.hutool.core.lang.Assert;
import cn.ixmevo.yudao.module.bpm.enums.task.BpmTaskStatusEnum;
import cn.ixmevo.yudao.module.supplier.enums.common.SupplierAuditStatusEnum;

/**
 * 审核状态工具类
 *
 */
public class SupplierAuditStatusUtils {

    public static Integer convertBpmResultToAuditStatus(Integer status) {
        Integer auditStatus =  BpmTaskStatusEnum.APPROVE.getStatus().equals(status) ? SupplierAuditStatusEnum.APPROVE.getStatus()
                : BpmTaskStatusEnum.REJECT.getStatus().equals(status) ? SupplierAuditStatusEnum.REJECT.getStatus()
                : BpmTaskStatusEnum.CANCEL.getStatus().equals(status) ? BpmTaskStatusEnum.CANCEL.getStatus() : null;
        // Any other code, or null, leaves the result null here, and Assert.notNull then throws an
        // IllegalArgumentException naming the code before the caller writes anything.
        Assert.notNull(auditStatus, "BPM 审批结果({}) 转换失败", status);
        return auditStatus;
    }

}
