package cn.ixmevo.yudao.module.pms.service.iotdevicepersonlog;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicepersonlog.vo.IotDevicePersonLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicepersonlog.vo.IotDevicePersonLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicepersonlog.IotDevicePersonLogDO;

import javax.validation.Valid;

/**
 * 设备人员授权记录在册 Service 接口
 */
public interface IotDevicePersonLogService {

    /**
     * 创建设备人员授权记录在册
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDevicePersonLog(@Valid IotDevicePersonLogSaveReqVO createReqVO);

    /**
     * 更新设备人员授权记录在册
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDevicePersonLog(@Valid IotDevicePersonLogSaveReqVO updateReqVO);

    /**
     * 删除设备人员授权记录在册
     *
     * @param id 编号
     */
    void deleteIotDevicePersonLog(Long id);

    /**
     * 获得设备人员授权记录在册
     *
     * @param id 编号
     * @return 设备人员授权记录在册
     */
    IotDevicePersonLogDO getIotDevicePersonLog(Long id);

    /**
     * 获得设备人员授权记录在册分页
     *
     * @param pageReqVO 分页查询
     * @return 设备人员授权记录在册分页
     */
    PageResult<IotDevicePersonLogDO> getIotDevicePersonLogPage(IotDevicePersonLogPageReqVO pageReqVO);

}
