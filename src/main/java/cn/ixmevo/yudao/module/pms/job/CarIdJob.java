/*
 * Copies car ids onto device records: for every row that carList returns, it finds the devices
 * with the same device code and writes that row's car id onto each of them. It runs as a scheduled
 * job with tenant filtering ignored, so the lookup is not limited to one tenant.
 */
package cn.ixmevo.yudao.module.pms.job;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.quartz.core.handler.JobHandler;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotZHBD.DeviceZHBDDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationfill.IotOpeationFillMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CarIdJob implements JobHandler {

    @Autowired
    private IotOpeationFillMapper zhbdmapper;

    @Autowired
    private IotDeviceMapper iotDeviceMapper;

    @Override
    @TenantIgnore
    public String execute(String param) throws Exception {
        List<DeviceZHBDDO> zhbdList = zhbdmapper.carList();
        zhbdList.forEach(zhbd -> {
            String deviceCode = zhbd.getDeviceCode();
            // Matches on the device_code column; several devices sharing a code all get the same
            // car id, and if carList holds a code twice, the later row's car id is the one that
            // stays.
            List<IotDeviceDO> iotDeviceDOS = iotDeviceMapper.selectList("device_code", deviceCode);
            if(CollUtil.isNotEmpty(iotDeviceDOS)){
                iotDeviceDOS.forEach(iotDeviceDO -> {
                    iotDeviceDO.setCarId(Long.valueOf(zhbd.getCarId()));
                    iotDeviceMapper.updateById(iotDeviceDO);
                });
            }
        });
        return "";
    }
}
