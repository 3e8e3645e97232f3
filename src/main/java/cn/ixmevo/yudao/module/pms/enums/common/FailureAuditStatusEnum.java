package cn.ixmevo.yudao.module.pms.enums.common;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 审批状态枚举：故障上报、维修、保养工单、日报等单据的 auditStatus
 */
@Getter
@AllArgsConstructor
public enum FailureAuditStatusEnum {

    /**
     * 待提交
     */
    DRAFT(0),
    /**
     * 审批中
     */
    PROCESS(10),
    /**
     * 审批通过
     */
    APPROVE(20),
    /**
     * 审批不通过
     */
    REJECT(30);

    /**
     * 状态值
     */
    private final Integer status;

}
