/*
 * Process and task states, each with an Integer code from 1 to 4 and a display name.
 */
package cn.ixmevo.yudao.module.bpm.enums.task;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 流程与任务的状态
 */
@Getter
@AllArgsConstructor
public enum BpmTaskStatusEnum {

    RUNNING(1, "审批中"),
    APPROVE(2, "审批通过"),
    REJECT(3, "审批不通过"),
    CANCEL(4, "已取消");

    private final Integer status;

    private final String name;

}
