package cn.ixmevo.yudao.module.pms.service.iotstoragearea;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotstoragearea.vo.IotStorageAreaPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotstoragearea.vo.IotStorageAreaSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotstoragearea.IotStorageAreaDO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

/**
 * 存放区域 Service 接口
 *
 */
public interface IotStorageAreaService {

    /**
     * 创建存放区域
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotStorageArea(@Valid IotStorageAreaSaveReqVO createReqVO);

    /**
     * 更新存放区域
     *
     * @param updateReqVO 更新信息
     */
    void updateIotStorageArea(@Valid IotStorageAreaSaveReqVO updateReqVO);

    /**
     * 删除存放区域
     *
     * @param id 编号
     */
    void deleteIotStorageArea(Long id);

    /**
     * 获得存放区域
     *
     * @param id 编号
     * @return 存放区域
     */
    IotStorageAreaDO getIotStorageArea(Long id);

    /**
     * 获得存放区域分页
     *
     * @param pageReqVO 分页查询
     * @return 存放区域分页
     */
    PageResult<IotStorageAreaDO> getIotStorageAreaPage(IotStorageAreaPageReqVO pageReqVO);

    /**
     * 获得指定编号列表的存放区域
     *
     * @param ids id集合
     * @return 存放区域集合
     */
    List<IotStorageAreaDO> getStorageAreaList(Collection<Long> ids);

    /**
     * 获得指定编号列表的存放区域 Map
     *
     * @param ids id集合
     * @return 存放区域 Map，key 为编号
     */
    default Map<Long, IotStorageAreaDO> getStorageAreaMap(Collection<Long> ids) {
        // An empty or null id collection yields an empty list in the implementation, so the map is
        // empty too and no query is issued.
        List<IotStorageAreaDO> list = getStorageAreaList(ids);
        // Keys are the storage area ids; ids with no matching row are absent from the map, so
        // callers must handle a missing key.
        return CollectionUtils.convertMap(list, IotStorageAreaDO::getId);
    }

    /**
     * 获得指定状态列表的存放区域
     *
     * @param statuses 状态集合
     * @return 存放区域集合
     */
    List<IotStorageAreaDO> getStorageAreaListByStatus(Collection<Integer> statuses);

}
