package cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecountdata;

import lombok.Data;

/**
 * 设备运行记录填报统计：IotOpeationFillMapper.deviceCountList 的结果行
 *
 * No caller reads or writes a member of it; the query's result columns give it its fields.
 */
@Data
public class IotDeviceCountData {

}
