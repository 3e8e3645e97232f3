package cn.ixmevo.yudao.module.pms.dal.dataobject.iotZHBD;

import java.util.List;

import lombok.Data;

/**
 * 写入一台设备时序子表的一批记录
 */
@Data
public class TDLogDO {

    /**
     * 子表名（设备编码小写）
     */
    private String tableName;
    /**
     * 超级表标签 serial_number 的值（已带引号）
     */
    private String serialNumber;
    /**
     * 记录
     */
    private List<DeviceLogDO> list;

}
