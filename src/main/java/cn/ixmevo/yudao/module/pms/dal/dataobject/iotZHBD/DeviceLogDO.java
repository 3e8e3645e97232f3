package cn.ixmevo.yudao.module.pms.dal.dataobject.iotZHBD;

import lombok.Data;

/**
 * 时序库中的一条设备参数记录
 */
@Data
public class DeviceLogDO {

    /**
     * 参数值
     */
    private String logValue;
    /**
     * 是否监测
     */
    private Integer isMonitor;
    /**
     * 日志类型
     */
    private Integer logType;
    /**
     * 参数标识
     */
    private String identity;
    /**
     * 模式
     */
    private Integer mode;
    /**
     * 批次号
     */
    private Integer batchId;
    /**
     * 备注
     */
    private String remark;

}
