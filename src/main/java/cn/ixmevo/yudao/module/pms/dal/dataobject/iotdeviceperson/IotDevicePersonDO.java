/*
 * Maps one row of rq_iot_device_person, which pairs a device id with a responsible user id, plus a
 * status where 0 is enabled and 1 is disabled. Lombok builds chained accessors and equality that
 * includes the BaseDO fields.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceperson;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备责任人 DO
 */
@TableName("rq_iot_device_person")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDevicePersonDO extends BaseDO {

    /**
     * Primary key, generated by the MyBatis-Plus global id strategy.
     */
    @TableId
    private Long id;
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 责任人（用户）id
     */
    private Long personId;
    /**
     * 状态 0启用 1停用
     */
    private Integer status;
    /**
     * 备注
     */
    private String remark;

}
