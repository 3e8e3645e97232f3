package cn.ixmevo.yudao.module.pms;

import lombok.Data;

/**
 * 数采平台的一项设备物模型参数及其当前值
 */
@Data
public class ThingsModelDTO {

    /**
     * 标识符
     */
    private String identifier;
    /**
     * 参数名称
     */
    private String modelName;
    /**
     * 当前值
     */
    private String value;
    /**
     * 排序
     */
    private Integer modelOrder;
    /**
     * 是否告警参数 alarm
     */
    private String ifAlarm;

}
