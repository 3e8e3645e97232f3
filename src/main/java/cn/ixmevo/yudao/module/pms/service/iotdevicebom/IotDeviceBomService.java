package cn.ixmevo.yudao.module.pms.service.iotdevicebom;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicebom.IotDeviceBomDO;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

/**
 * BOM-设备关系 Service 接口
 *
 */
public interface IotDeviceBomService {

    /**
     * 创建BOM-设备关系
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDeviceBom(@Valid IotDeviceBomSaveReqVO createReqVO);

    /**
     * 更新BOM-设备关系
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDeviceBom(@Valid IotDeviceBomSaveReqVO updateReqVO);

    /**
     * 删除BOM-设备关系
     *
     * @param id 编号
     */
    void deleteIotDeviceBom(Long id);

    /**
     * 获得BOM-设备关系
     *
     * @param id 编号
     * @return BOM-设备关系
     */
    IotDeviceBomDO getIotDeviceBom(Long id);

    /**
     * 获得BOM-设备关系分页
     *
     * @param pageReqVO 分页查询
     * @return BOM-设备关系分页
     */
    PageResult<IotDeviceBomDO> getIotDeviceBomPage(IotDeviceBomPageReqVO pageReqVO);

    /**
     * Returns the matching nodes ordered by their sort value.
     */
    List<IotDeviceBomDO> getDeviceBomList(IotDeviceBomListReqVO iotDeviceBomListReqVO);

    /**
     * Maps each given node id to its names from root to that node joined by "->"; an empty or null
     * list gives an empty map.
     */
    Map<Long, String> buildBomFullPaths(List<Long> bomNodeIds);
}
