package cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicepersonlog;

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

/**
 * 设备人员变更日志 DO
 */
@TableName(value = "rq_iot_device_person_log", autoResultMap = true)
@KeySequence("rq_iot_device_person_log_seq")
@Data
@Accessors(chain = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDevicePersonLogDO extends BaseDO {

    /**
     * 主键ID
     */
    @TableId
    private Long id;

    /**
     * 设备ID
     */
    private Long deviceId;

    /**
     * 变更前一责任人ID
     */
    private Long oldPersonId;

    /**
     * 变更前责任人IDs（多个用逗号隔开）
     */
    private String oldPersonIds;

    /**
     * 变更后一责任人ID
     */
    private Long newPersonId;

    /**
     * 变更后责任人IDs（多个用逗号隔开）
     */
    private String newPersonIds;

    /**
     * 变更原因
     */
    private String reason;

    /**
     * 备注
     */
    private String remark;

}
