package cn.ixmevo.yudao.module.pms.service.iotdeviceallotlog;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo.IotDeviceAllotLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo.IotDeviceAllotLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo.IotDeviceAllotSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceallotlog.IotDeviceAllotLogDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 设备调拨日志资产 Service 接口
 *
 */
public interface IotDeviceAllotLogService {

    /**
     * 创建设备调拨日志资产
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDeviceAllotLog(@Valid IotDeviceAllotLogSaveReqVO createReqVO);

    /**
     * 更新设备调拨日志资产
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDeviceAllotLog(@Valid IotDeviceAllotLogSaveReqVO updateReqVO);

    /**
     * 删除设备调拨日志资产
     *
     * @param id 编号
     */
    void deleteIotDeviceAllotLog(Long id);

    /**
     * 获得设备调拨日志资产
     *
     * @param id 编号
     * @return 设备调拨日志资产
     */
    IotDeviceAllotLogDO getIotDeviceAllotLog(Long id);

    /**
     * 获得设备调拨日志资产分页
     *
     * @param pageReqVO 分页查询
     * @return 设备调拨日志资产分页
     */
    PageResult<IotDeviceAllotLogDO> getIotDeviceAllotLogPage(IotDeviceAllotLogPageReqVO pageReqVO);

    /**
     * Applies a batch of device allot requests in one call. For an empty list it throws
     * IOT_DEVICE_ALLOT_LOG_NOT_EXISTS, and otherwise it always returns 1, not a record id.
     */
    Long saveDeviceAllot(List<IotDeviceAllotSaveReqVO> createReqVO);

}
