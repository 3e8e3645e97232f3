/*
 * Maps one row of rq_iot_device_run_log: a reading taken at a given time for one device point,
 * with daily and cumulative run-time and mileage and the raw fill content. All numeric readings
 * are BigDecimal, so sums and differences stay exact. The isSum flag (1 yes, 0 no) tells whether
 * value is a cumulative figure or a single reading. The department, device id and device code are
 * stored on each row with the reading.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicerunlog;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备运行记录 DO
 */
@TableName("rq_iot_device_run_log")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDeviceRunLogDO extends BaseDO {

    /**
     * Primary key. With no id type set, MyBatis-Plus uses its global id strategy on insert.
     */
    @TableId
    private Long id;
    /**
     * 部门id
     */
    private Long deptId;
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 设备编码
     */
    private String deviceCode;
    /**
     * 设备部件
     */
    private String deviceComp;
    /**
     * 点位编码
     */
    private String pointCode;
    /**
     * 点位名称
     */
    private String pointName;
    /**
     * 类型
     */
    private Integer type;
    /**
     * 数值
     */
    private BigDecimal value;
    /**
     * 时间
     */
    private LocalDateTime time;
    /**
     * 当日运行时长
     */
    private BigDecimal dailyRunTime;
    /**
     * 累计运行时长
     */
    private BigDecimal totalRunTime;
    /**
     * 当日运行里程
     */
    private BigDecimal dailyMileage;
    /**
     * 累计运行里程
     */
    private BigDecimal totalMileage;
    /**
     * 填报内容
     */
    private String fillContent;
    /**
     * 是否累计值 1是 0否
     */
    private Integer isSum;
    /**
     * 备注
     */
    private String remark;

}
