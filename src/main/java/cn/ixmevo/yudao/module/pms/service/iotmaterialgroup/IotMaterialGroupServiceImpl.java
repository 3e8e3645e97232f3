/*
 * Manages material groups, which form a tree through parent ids. Create, update and delete map
 * requests onto the group mapper, and update and delete refuse ids that do not exist. List reads
 * either filter by request and order by sort, or fetch by a set of ids. getChildMaterialGroups
 * walks the tree one level per query to collect every descendant, and the interface's default
 * method reduces those to an id set for material paging.
 */
package cn.ixmevo.yudao.module.pms.service.iotmaterialgroup;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo.IotMaterialGroupListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo.IotMaterialGroupPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo.IotMaterialGroupSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialgroup.IotMaterialGroupDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterialgroup.IotMaterialGroupMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 物料分组 Service 实现类
 *
 */
@Service
@Validated
public class IotMaterialGroupServiceImpl implements IotMaterialGroupService {

    @Resource
    private IotMaterialGroupMapper iotMaterialGroupMapper;

    @Override
    public Long createIotMaterialGroup(IotMaterialGroupSaveReqVO createReqVO) {
        // 插入
        IotMaterialGroupDO iotMaterialGroup = BeanUtils.toBean(createReqVO, IotMaterialGroupDO.class);
        // The returned id is read from the object after the insert, so it relies on insert writing
        // the generated key back into it.
        iotMaterialGroupMapper.insert(iotMaterialGroup);
        // 返回
        return iotMaterialGroup.getId();
    }

    @Override
    public void updateIotMaterialGroup(IotMaterialGroupSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMaterialGroupExists(updateReqVO.getId());
        // 更新
        IotMaterialGroupDO updateObj = BeanUtils.toBean(updateReqVO, IotMaterialGroupDO.class);
        iotMaterialGroupMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotMaterialGroup(Long id) {
        // 校验存在
        validateIotMaterialGroupExists(id);
        // 删除
        iotMaterialGroupMapper.deleteById(id);
    }

    /**
     * A missing id raises IOT_MATERIAL_GROUP_NOT_EXISTS, so update and delete fail before touching
     * the table.
     */
    private void validateIotMaterialGroupExists(Long id) {
        if (iotMaterialGroupMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MATERIAL_GROUP_NOT_EXISTS);
        }
    }

    @Override
    public IotMaterialGroupDO getIotMaterialGroup(Long id) {
        return iotMaterialGroupMapper.selectById(id);
    }

    @Override
    public PageResult<IotMaterialGroupDO> getIotMaterialGroupPage(IotMaterialGroupPageReqVO pageReqVO) {
        return iotMaterialGroupMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotMaterialGroupDO> getMaterialGroupList(IotMaterialGroupListReqVO listReqVO) {
        // The rows are ordered after loading, in place and ascending by sort. For example, values
        // 3, 0, 1 come back as 0, 1, 3, so the list returned by the mapper must allow sorting.
        List<IotMaterialGroupDO> list = iotMaterialGroupMapper.selectList(listReqVO);
        // sort is NOT NULL DEFAULT 0 in the schema, so every row has a value to compare.
        list.sort(Comparator.comparing(IotMaterialGroupDO::getSort));
        return list;
    }

    @Override
    public List<IotMaterialGroupDO> getMaterialGroupList(Collection<Long> ids) {
        // Null or empty ids return an empty, unmodifiable list without running a query.
        if (CollUtil.isEmpty(ids)) {
            return Collections.emptyList();
        }
        return iotMaterialGroupMapper.selectBatchIds(ids);
    }

    @Override
    public List<IotMaterialGroupDO> getChildMaterialGroups(Collection<Long> ids) {
        // Holds descendants only; the starting ids themselves are never added.
        List<IotMaterialGroupDO> children = new LinkedList<>();
        // 遍历每一层
        Collection<Long> parentIds = ids;
        // Each pass loads one level of children, and Short.MAX_VALUE (32767) caps the number of
        // levels and so the number of queries.
        for (int i = 0; i < Short.MAX_VALUE; i++) {
            // 查询当前层，所有的子物料
            List<IotMaterialGroupDO> materialGroups = iotMaterialGroupMapper.selectListByParentId(parentIds);
            // 1. 不存在子物料，则结束遍历
            if (CollUtil.isEmpty(materialGroups)) {
                // An empty level ends the walk, so a leaf id costs one query and adds nothing.
                break;
            }
            // 2. 存在子物料，将结果添加到 children
            children.addAll(materialGroups);
            // 继续遍历下一层
            parentIds = CollectionUtils.convertSet(materialGroups, IotMaterialGroupDO::getId);
        }
        // Results come in level order. For example, starting from {1}, the first query finds 2 and
        // 3, the second finds 4 under 2, and the third, for {4}, finds nothing, giving [2, 3, 4].
        return children;
    }
}
