package cn.ixmevo.yudao.module.pms.dal.dataobject.alarm;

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
 * 报警设置 DO
 *
 * @TableName rq_iot_alarm_setting
 */
@TableName(value ="rq_iot_alarm_setting")
@KeySequence("rq_iot_alarm_setting_seq")
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString(callSuper = true)
public class IotAlarmSettingDO extends BaseDO {

    /**
     * id
     */
    @TableId
    private Long id;
    /**
     * 设备种类
     */
    private Long classifyId;
    /**
     * 设备种类名称
     */
    private String classifyName;
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 最大值
     */
    private String maxValue;
    /**
     * 最小值
     */
    private String minValue;
    /**
     * 报警属性id
     */
    private String alarmProperty;
    /**
     * 报警属性标识符
     */
    private String propertyCode;


}
