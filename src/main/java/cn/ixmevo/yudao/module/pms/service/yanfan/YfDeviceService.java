/*
 * Read contract for device records: one by id, a filtered page, every device, or the devices whose
 * named column equals a given value.
 */
package cn.ixmevo.yudao.module.pms.service.yanfan;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.yanfan.vo.DevicePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.yanfan.YfDeviceDO;

import java.util.List;

public interface YfDeviceService {

    YfDeviceDO getDevice(Long id);

    PageResult<YfDeviceDO> getDevicePage(DevicePageReqVO pageReqVO);


    List<YfDeviceDO> getAllDevice();


    List<YfDeviceDO> getAllDeviceByColumn(String column, String value);

}
