package cn.ixmevo.yudao.module.pms.service.iotcargolocation;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcargolocation.vo.IotCargoLocationPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcargolocation.vo.IotCargoLocationSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcargolocation.IotCargoLocationDO;

import javax.validation.Valid;

/**
 * 设备载具管理 Service 接口
 *
 */
public interface IotCargoLocationService {

    /**
     * 创建设备载具管理
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotCargoLocation(@Valid IotCargoLocationSaveReqVO createReqVO);

    /**
     * 更新设备载具管理
     *
     * @param updateReqVO 更新信息
     */
    void updateIotCargoLocation(@Valid IotCargoLocationSaveReqVO updateReqVO);

    /**
     * 删除设备载具管理
     *
     * @param id 编号
     */
    void deleteIotCargoLocation(Long id);

    /**
     * 获得设备载具管理
     *
     * @param id 编号
     * @return 设备载具管理
     */
    IotCargoLocationDO getIotCargoLocation(Long id);

    /**
     * 获得设备载具管理分页
     *
     * @param pageReqVO 分页查询
     * @return 设备载具管理分页
     */
    PageResult<IotCargoLocationDO> getIotCargoLocationPage(IotCargoLocationPageReqVO pageReqVO);

}
