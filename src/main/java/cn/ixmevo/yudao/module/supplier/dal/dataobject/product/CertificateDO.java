/*
 * Maps one row of supplier_certificate through MyBatis-Plus, tying a certificate to its supplier
 * by supplierId and storing the supplier name beside it. Other columns are inherited from BaseDO.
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
 * 供应商资质证书 DO
 */
@TableName("supplier_certificate")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class CertificateDO extends BaseDO {

    @TableId
    private Long id;
    /** 供应商编号 */
    private Long supplierId;
    /** 供应商名称 */
    private String supplierName;
    /** 证书类型 */
    private String type;
    /** 证书名称 */
    private String name;
    /** 附件地址，多个以逗号分隔 */
    private String urls;

}
