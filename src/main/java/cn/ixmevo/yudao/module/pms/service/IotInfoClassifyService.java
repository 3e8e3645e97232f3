/*
 * Declares the info-classification operations: create, update, delete, single and list lookups,
 * and queries over child and descendant classifications. Two default methods build on abstract
 * ones. getIotInfoClassifyMap keys the result of the Collection-based list lookup by id.
 * getChildInfoList(Long) wraps one id in a singleton set and delegates to the Collection overload.
 */
package cn.ixmevo.yudao.module.pms.service;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoClassifyRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoClassifySaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotInfoClassifyDO;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 资讯分类 Service 接口
 *
 */
public interface IotInfoClassifyService {

    /**
     * 创建资讯分类
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotInfoClassify(IotInfoClassifySaveReqVO createReqVO);

    /**
     * 更新资讯分类
     *
     * @param updateReqVO 更新信息
     * @param ieGuid
     */
    void updateIotInfoClassify(IotInfoClassifySaveReqVO updateReqVO, String ieGuid);

    /**
     * 删除资讯分类
     *
     * @param id 编号
     */
    void deleteIotInfoClassify(Long id);

    /**
     * Takes a single id and returns IotInfoClassifyRespVO rather than IotInfoClassifyDO.
     */
    List<IotInfoClassifyRespVO> getChildContentFile(Long id);

    /**
     * 获得资讯分类
     *
     * @param id 编号
     * @return 资讯分类
     */
    IotInfoClassifyDO getIotInfoClassify(Long id);

    /**
     * 获得资讯分类列表
     *
     * @return 资讯分类列表
     */
    List<IotInfoClassifyDO> getIotInfoClassifyList(Collection<Long> ids);

    /**
     * 获得资讯分类列表
     *
     * @return 资讯分类列表
     */
    List<IotInfoClassifyDO> getIotInfoClassifyList(IotInfoClassifyListReqVO listReqVO);

    /**
     * Relies on the Collection overload of getIotInfoClassifyList. For example, ids {1, 2} give
     * entries keyed 1 and 2 for whichever rows it returns.
     */
    default Map<Long, IotInfoClassifyDO> getIotInfoClassifyMap(Collection<Long> ids) {
        List<IotInfoClassifyDO> list = getIotInfoClassifyList(ids);
        return CollectionUtils.convertMap(list, IotInfoClassifyDO::getId);
    }

    /**
     * 获得指定分类的所有子分类/后代分类
     *
     * @param ids 分类编号数组
     * @return 目标分类的所有子分类
     */
    List<IotInfoClassifyDO> getChildIotInfoClassifyList(Collection<Long> ids);

    /**
     * Returns ids only, as a Set, so the result holds no duplicates.
     */
    Set<Long> getChildIotInfoClassifyIdListFromCache(Long id);

    /**
     * Collections.singleton makes an immutable one-element set, so id 5 is queried as {5}. A null
     * id becomes a set holding null, not an empty set.
     */
    default List<IotInfoClassifyDO> getChildInfoList(Long id) {
        return getChildInfoList(Collections.singleton(id));
    }

    /**
     * 获得子分类列表，包括自身
     *
     * @param ids
     * @return
     */
    List<IotInfoClassifyDO> getChildInfoList(Collection<Long> ids);
}
