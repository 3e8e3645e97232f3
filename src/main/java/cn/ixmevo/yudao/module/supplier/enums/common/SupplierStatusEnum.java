/*
 * Holds the enabled supplier status, pairing the Integer stored in SupplierDO.status with its
 * display name.
 */
package cn.ixmevo.yudao.module.supplier.enums.common;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 供应商状态：新建的供应商为 1，审核结束与 SAP 同步来的为启用
 */
@Getter
@AllArgsConstructor
public enum SupplierStatusEnum {

    ACTIVE(2, "启用");

    private final Integer status;
    private final String name;

}
