package cn.ixmevo.yudao.module.pms.service.iotdevicestatuslog;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicestatuslog.vo.IotDeviceStatusLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicestatuslog.vo.IotDeviceStatusLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicestatuslog.IotDeviceStatusLogDO;

import javax.validation.Valid;

/**
 * IoT设备状态记录 Service 接口
 *
 */
public interface IotDeviceStatusLogService {

    /**
     * 创建IoT设备状态记录
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDeviceStatusLog(@Valid IotDeviceStatusLogSaveReqVO createReqVO);

    /**
     * 更新IoT设备状态记录
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDeviceStatusLog(@Valid IotDeviceStatusLogSaveReqVO updateReqVO);

    /**
     * 删除IoT设备状态记录
     *
     * @param id 编号
     */
    void deleteIotDeviceStatusLog(Long id);

    /**
     * 获得IoT设备状态记录
     *
     * @param id 编号
     * @return IoT设备状态记录
     */
    IotDeviceStatusLogDO getIotDeviceStatusLog(Long id);

    /**
     * 获得IoT设备状态记录分页
     *
     * @param pageReqVO 分页查询
     * @return IoT设备状态记录分页
     */
    PageResult<IotDeviceStatusLogDO> getIotDeviceStatusLogPage(IotDeviceStatusLogPageReqVO pageReqVO);

}
