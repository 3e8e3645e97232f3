package cn.ixmevo.yudao.module.pms.service;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifySaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * pms 产品分类 Service 接口
 *
 */
public interface IotProductClassifyService {

    /**
     * 创建产品分类
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotProductClassify(IotProductClassifySaveReqVO createReqVO);

    /**
     * 更新产品分类
     *
     * @param updateReqVO 更新信息
     */
    void updateIotProductClassify(IotProductClassifySaveReqVO updateReqVO);

    /**
     * 删除产品分类
     *
     * @param id 编号
     */
    void deleteIotProductClassify(Long id);

    /**
     * 获得产品分类
     *
     * @param id 编号
     * @return 产品分类
     */
    IotProductClassifyDO getIotProductClassify(Long id);

    /**
     * 获得产品分类列表
     *
     * @param ids 编号
     * @return 产品分类列表
     */
    List<IotProductClassifyDO> getIotProductClassifyList(Collection<Long> ids);

    /**
     * 获得产品分类列表
     *
     * @param reqVO 查询条件
     * @return 产品分类列表
     */
    List<IotProductClassifyDO> getIotProductClassifyList(IotProductClassifyListReqVO reqVO);

    /**
     * 获得产品分类 Map
     *
     * @param ids 编号列表
     * @return 产品分类 Map
     */
    default Map<Long, IotProductClassifyDO> getIotProductClassifyMap(Collection<Long> ids) {
        // The map is keyed by id, so each classification appears once.
        List<IotProductClassifyDO> list = getIotProductClassifyList(ids);
        return CollectionUtils.convertMap(list, IotProductClassifyDO::getId);
    }

    /**
     * 获得指定编号的子树列表
     *
     * @param id 产品分类编号
     * @return 产品分类编号集合
     */
    default Set<Long> getChildIotProductClassifyList(Long id) {
        // Per the implementation, the set holds descendants at every depth but not id itself.
        List<IotProductClassifyDO> deviceCategories = getChildIotProductClassifyList(Collections.singleton(id));
        return CollectionUtils.convertSet(deviceCategories, IotProductClassifyDO::getId);
    }

    /**
     * 获得指定编号的子分类列表
     *
     * @param ids 编号列表
     * @return 产品分类列表
     */
    List<IotProductClassifyDO> getChildIotProductClassifyList(Collection<Long> ids);


}
