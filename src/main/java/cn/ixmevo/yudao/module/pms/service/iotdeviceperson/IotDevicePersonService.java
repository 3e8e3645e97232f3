package cn.ixmevo.yudao.module.pms.service.iotdeviceperson;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonRelationSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceperson.IotDevicePersonDO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

/**
 * 设备与人员的关联关系 Service 接口
 */
public interface IotDevicePersonService {

    /**
     * 创建设备与人员的关联关系
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDevicePerson(@Valid IotDevicePersonSaveReqVO createReqVO);

    /**
     * 更新设备与人员的关联关系
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDevicePerson(@Valid IotDevicePersonSaveReqVO updateReqVO);

    /**
     * 删除设备与人员的关联关系
     *
     * @param id 编号
     */
    void deleteIotDevicePerson(Long id);

    /**
     * 获得设备与人员的关联关系
     *
     * @param id 编号
     * @return 设备与人员的关联关系
     */
    IotDevicePersonDO getIotDevicePerson(Long id);

    /**
     * 获得设备与人员的关联关系分页
     *
     * @param pageReqVO 分页查询
     * @return 设备与人员的关联关系分页
     */
    PageResult<IotDevicePersonDO> getIotDevicePersonPage(IotDevicePersonPageReqVO pageReqVO);

    /**
     * 通过设备id清单获取员工的名字清单
     */
    Map<Long, String> getIotDevicePerson(Collection<Long> ids);

    /**
     * 保存设备分配人
     */
    Long saveDevicePersons(List<IotDevicePersonRelationSaveReqVO> reqVOS);

    /**
     * 保存设备状态变更
     */
    Long saveDeviceStatuses(List<IotDevicePersonRelationSaveReqVO> reqVOS);

    /**
     * 获取设备and设备人员对应关系
     */
    List<IotDevicePersonDO> getPersonsByDeviceIds(IotDevicePersonPageReqVO pageReqVO);

    /**
     * 获取人员关联的设备清单
     */
    List<IotDevicePersonDO> getByPersonIds(IotDevicePersonPageReqVO pageReqVO);
}
