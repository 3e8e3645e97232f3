/*
 * Maps one row of supplier_contact through MyBatis-Plus: a person at a supplier with position,
 * phone, email and remark. The products they handle are held as comma-separated strings of ids and
 * names, so one column stores several products.
 */
package cn.ixmevo.yudao.module.supplier.dal.dataobject.product;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 供应商联系人 DO
 */
@TableName("supplier_contact")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ContactDO extends BaseDO {

    /**
     * id is the primary key for by-id calls; supplierId ties the contact to its supplier, with the
     * supplier name stored beside it.
     */
    @TableId
    private Long id;
    /** 供应商编号 */
    private Long supplierId;
    /** 供应商名称 */
    private String supplierName;
    /** 姓名 */
    private String name;
    /** 职位 */
    private String position;
    /** 电话 */
    private String telephone;
    /** 邮箱 */
    private String email;
    /** 负责产品编号，多个以逗号分隔 */
    private String productIds;
    /** 负责产品名称，多个以逗号分隔 */
    private String productNames;
    /** 备注 */
    private String remark;

}
