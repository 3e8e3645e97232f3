package cn.ixmevo.yudao.module.pms.service.iotmaterialgroup;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo.IotMaterialGroupListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo.IotMaterialGroupPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo.IotMaterialGroupSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialgroup.IotMaterialGroupDO;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

/**
 * 物料分组 Service 接口
 *
 */
public interface IotMaterialGroupService {

    /**
     * 创建物料分组
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMaterialGroup(@Valid IotMaterialGroupSaveReqVO createReqVO);

    /**
     * 更新物料分组
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMaterialGroup(@Valid IotMaterialGroupSaveReqVO updateReqVO);

    /**
     * 删除物料分组
     *
     * @param id 编号
     */
    void deleteIotMaterialGroup(Long id);

    /**
     * 获得物料分组
     *
     * @param id 编号
     * @return 物料分组
     */
    IotMaterialGroupDO getIotMaterialGroup(Long id);

    /**
     * 获得物料分组分页
     *
     * @param pageReqVO 分页查询
     * @return 物料分组分页
     */
    PageResult<IotMaterialGroupDO> getIotMaterialGroupPage(IotMaterialGroupPageReqVO pageReqVO);

    /**
     * 获得物料分组列表
     *
     * @param listReqVO 列表查询条件
     * @return 物料分组列表
     */
    List<IotMaterialGroupDO> getMaterialGroupList(IotMaterialGroupListReqVO listReqVO);

    /**
     * 获得物料分组列表
     *
     * @param ids 编号集合
     * @return 物料分组列表
     */
    List<IotMaterialGroupDO> getMaterialGroupList(Collection<Long> ids);

    /**
     * 获得物料分组 Map
     *
     * @param ids 编号集合
     * @return 物料分组 Map
     */
    default Map<Long, IotMaterialGroupDO> getMaterialGroupMap(List<Long> ids) {
        // Looks up groups by id and keys them by id; an empty id list yields an empty map without
        // a query.
        List<IotMaterialGroupDO> list = getMaterialGroupList(ids);
        return CollectionUtils.convertMap(list, IotMaterialGroupDO::getId);
    }

    /**
     * 获得所有子物料分组
     *
     * @param id 父物料编号
     * @return 子物料分组列表
     */
    default Set<Long> getChildMaterialGroupList(Long id) {
        // Wraps the single id in a set so the level-by-level search can be reused; the returned
        // set holds descendants only, never the id passed in.
        List<IotMaterialGroupDO> materialGroups = getChildMaterialGroups(Collections.singleton(id));
        return CollectionUtils.convertSet(materialGroups, IotMaterialGroupDO::getId);
    }

    /**
     * 获得所有子物料分组
     *
     * @param ids 父物料编号集合
     * @return 子物料分组列表
     */
    List<IotMaterialGroupDO> getChildMaterialGroups(Collection<Long> ids);
}
