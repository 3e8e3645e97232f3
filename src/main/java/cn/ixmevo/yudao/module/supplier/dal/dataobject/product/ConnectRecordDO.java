/*
 * Maps one row of supplier_connect_record through MyBatis-Plus: a record of contact with a
 * supplier, tying together the supplier, the recording user and the contact person.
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
 * 供应商联系记录 DO
 */
@TableName("supplier_connect_record")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ConnectRecordDO extends BaseDO {

    /**
     * Each link is stored as an id with a name copied beside it (supplierId/supplierName,
     * userId/username, contactId/contactName), so a reader gets names without joining other
     * tables.
     */
    @TableId
    private Long id;
    /** 供应商编号 */
    private Long supplierId;
    /** 供应商名称 */
    private String supplierName;
    /** 记录人用户编号 */
    private Long userId;
    /** 记录人昵称 */
    private String username;
    /** 联系人编号 */
    private Long contactId;
    /** 联系人姓名 */
    private String contactName;
    /** 联系事由 */
    private String reason;
    /** 联系内容 */
    private String content;
    /** 附件地址，多个以逗号分隔 */
    private String urls;

}
