/*
 * Maps one row of rq_iot_device_material, which links a device (and its category) at one BOM node
 * to a material with a quantity. BigDecimal keeps the quantity exact. Chained Lombok setters
 * return the object, and equality also takes in the BaseDO fields.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicematerial;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备BOM物料关联 DO
 */
@TableName("rq_iot_device_material")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDeviceMaterialDO extends BaseDO {

    /**
     * Primary key. With no id type given, MyBatis-Plus uses its global id strategy when inserting.
     */
    @TableId
    private Long id;
    /**
     * 所属设备分类
     */
    private Long deviceCategoryId;
    /**
     * 所属设备
     */
    private Long deviceId;
    /**
     * 设备BOM节点名称
     */
    private String name;
    /**
     * 设备BOM节点id
     */
    private Long bomNodeId;
    /**
     * 物料编码
     */
    private String code;
    /**
     * 物料id
     */
    private Long materialId;
    /**
     * 数量
     */
    private BigDecimal quantity;
    /**
     * 状态 0启用 1停用
     */
    private Integer status;
    /**
     * 备注
     */
    private String remark;

}
