package cn.ixmevo.yudao.module.pms.service.iotshelves;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotshelves.vo.IotShelvesPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotshelves.vo.IotShelvesSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotshelves.IotShelvesDO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

/**
 * 器具架 Service 接口
 *
 */
public interface IotShelvesService {

    /**
     * 创建器具架
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotShelves(@Valid IotShelvesSaveReqVO createReqVO);

    /**
     * 更新器具架
     *
     * @param updateReqVO 更新信息
     */
    void updateIotShelves(@Valid IotShelvesSaveReqVO updateReqVO);

    /**
     * 删除器具架
     *
     * @param id 编号
     */
    void deleteIotShelves(Long id);

    /**
     * 获得器具架
     *
     * @param id 编号
     * @return 器具架
     */
    IotShelvesDO getIotShelves(Long id);

    /**
     * 获得器具架分页
     *
     * @param pageReqVO 分页查询
     * @return 器具架分页
     */
    PageResult<IotShelvesDO> getIotShelvesPage(IotShelvesPageReqVO pageReqVO);

    /**
     * 获得指定编号列表的器具架
     *
     * @param ids id集合
     * @return 器具架集合
     */
    List<IotShelvesDO> getShelvesList(Collection<Long> ids);

    /**
     * 获得指定编号列表的器具架 Map
     *
     * @param ids id集合
     * @return 器具架 Map，key 为编号
     */
    default Map<Long, IotShelvesDO> getShelvesMap(Collection<Long> ids) {
        // An empty or null id collection yields an empty list in the implementation, so the map is
        // empty too and no query is issued.
        List<IotShelvesDO> list = getShelvesList(ids);
        // Keys are the shelf ids; ids with no matching row are simply absent from the map, so
        // callers must handle a missing key.
        return CollectionUtils.convertMap(list, IotShelvesDO::getId);
    }

    /**
     * 获得指定状态列表的器具架
     *
     * @param statuses 状态集合
     * @return 器具架集合
     */
    List<IotShelvesDO> getShelvesListByStatus(Collection<Integer> statuses);

}
