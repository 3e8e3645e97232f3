/*
 * Per-device tally of operation fill records: the device and its department, with a total count
 * split into filled, unfilled and ignored counts.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecountdata;

import lombok.Data;

/**
 * 设备运行记录填报统计：IotOpeationFillMapper.deviceCountList 的结果行（每台设备一行）
 */
@Data
public class IotDeviceCountData {

    private Long deviceId;

    private String deviceCode;

    private String deviceName;

    private Long deptId;

    private String deptName;

    /**
     * 填报记录总数、已填、未填、忽略
     */
    private Integer totalCount;

    /**
     * The counts are Integer rather than int, so a column that comes back null stays null instead
     * of failing to map.
     */
    private Integer filledCount;

    private Integer unfilledCount;

    private Integer ignoreCount;

}
