package cn.ixmevo.yudao.module.pms.dal.dataobject.iotZHBD;

import lombok.Data;

/**
 * 设备编码与 GPS 平台车辆 id 的对应
 */
@Data
public class DeviceZHBDDO {

    /**
     * 设备编码
     */
    private String deviceCode;
    /**
     * GPS 平台车辆 id
     */
    private String carId;

}
