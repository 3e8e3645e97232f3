/*
 * Audit states for a supplier, each pairing the Integer stored in SupplierDO.auditStatus with a
 * display name.
 */
package cn.ixmevo.yudao.module.supplier.enums.common;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 供应商审核状态
 */
@Getter
@AllArgsConstructor
public enum SupplierAuditStatusEnum {

    PROCESS(10, "审核中"),
    APPROVE(20, "审核通过"),
    REJECT(30, "审核不通过");

    private final Integer status;
    private final String name;

}
