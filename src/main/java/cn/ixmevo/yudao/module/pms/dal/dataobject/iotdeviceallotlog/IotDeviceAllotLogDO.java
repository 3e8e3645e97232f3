/*
 * Maps one row of rq_iot_device_allot_log, recording a device's move from an old department id to
 * a new one with a reason and remark. The row can be built with the builder, either constructor or
 * chained setters, and its equality and text output include the BaseDO fields.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceallotlog;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@TableName("rq_iot_device_allot_log")
@KeySequence("rq_iot_device_allot_log_seq")
@Data
@Accessors(chain = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDeviceAllotLogDO extends BaseDO {

    @TableId
    private Long id;

    private Long deviceId;

    private Long oldDeptId;

    private Long newDeptId;

    private String reason;

    private String remark;

}
