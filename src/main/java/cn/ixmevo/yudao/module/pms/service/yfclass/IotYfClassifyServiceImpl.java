/*
 * Manages classification rows through IotYfClassifyMapper. Create, update, delete and the lookups
 * are plain mapper calls; update and delete first check that the id exists. getCasCaderList loads
 * all rows once and links them in memory by parent id into a code/name tree. initClassify walks
 * down from each root, writing the root's code into the company field of its children and
 * grandchildren. Both methods treat a row with a null or zero parent id as a root.
 */
package cn.ixmevo.yudao.module.pms.service.yfclass;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo.IotYfCasCaderVo;
import cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo.IotYfClassifyPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo.IotYfClassifySaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.yfclass.IotYfClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.yfclass.IotYfClassifyMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * Iot彦梵分类 Service 实现类
 *
 */
@Service
@Validated
public class IotYfClassifyServiceImpl implements IotYfClassifyService {

    @Resource
    private IotYfClassifyMapper iotYfClassifyMapper;
    @Resource
    private IotDeviceMapper iotDeviceMapper;


    @Override
    public List<IotYfClassifyDO> getYfClassifyList(Collection<Long> ids) {
        // Null or empty input returns an immutable empty list and never reaches the database.
        if (CollUtil.isEmpty(ids)) {
            return Collections.emptyList();
        }
        return iotYfClassifyMapper.selectBatchIds(ids);
    }

    @Override
    public List<IotYfCasCaderVo> getCasCaderList() {
        // 获取所有的 node
        List<IotYfClassifyDO> nodes = iotYfClassifyMapper.selectList();

        // 创建Map，用于快速查找节点
        Map<Long, IotYfCasCaderVo> nodeMap = new HashMap<>();
        // First pass: build one tree node per row, keyed by row id, so the second pass can find
        // any parent whatever its position in the list.
        for (IotYfClassifyDO node : nodes) {
            // The tree node keeps only code and name; ids are used for linking and do not appear
            // in the output.
            IotYfCasCaderVo cascaderNode = new IotYfCasCaderVo(node.getCode(), node.getName());
            nodeMap.put(node.getId(), cascaderNode);
        }

        // 构建层级结构
        List<IotYfCasCaderVo> result = new ArrayList<>();
        for (IotYfClassifyDO node : nodes) {
            IotYfCasCaderVo currentNode = nodeMap.get(node.getId());
            Long parentId = node.getParentId();
            // Example: rows A (id 1, parent 0), B (id 2, parent 1) and C (id 3, parent 9, no row
            // 9) give the result [A, C], with B nested under A.
            if (parentId == null || parentId == 0) {
                // 根节点，直接添加到结果列表
                result.add(currentNode);
            } else {
                IotYfCasCaderVo parentNode = nodeMap.get(parentId);
                // A row whose parent id has no matching row is promoted to the top level rather
                // than dropped.
                if (parentNode != null) {
                    parentNode.addChild(currentNode); // 添加到父节点的子节点列表
                } else {
                    // 如果父节点不存在，也添加到结果列表
                    result.add(currentNode);
                }
            }
        }
        return result;
    }

    @Override
    public void initClassify() {
        // 彦梵设备级联更新操作
        List<IotYfClassifyDO> list = iotYfClassifyMapper.selectList();
        // Roots follow the same null-or-zero parent rule as getCasCaderList.
        List<IotYfClassifyDO> collect = list.stream().filter(e -> e.getParentId() == null || e.getParentId() == 0).collect(Collectors.toList());
        collect.stream().forEach(e->{
            // This is one select per root for its children, then one per child for grandchildren,
            // plus one update per touched row. For example, a root with 3 children that each have
            // 2 children costs 4 selects and 9 updates.
            List<IotYfClassifyDO> iotYfClassifyDOS = iotYfClassifyMapper.selectList("parent_id", e.getId());
            iotYfClassifyDOS.forEach(f->{
                f.setCompany(e.getCode());
                iotYfClassifyMapper.updateById(f);
                List<IotYfClassifyDO> iotYfClassifyDOS1 = iotYfClassifyMapper.selectList("parent_id", f.getId());
                // Grandchildren also get the root's code, not their parent's; rows three or more
                // levels down are never visited.
                iotYfClassifyDOS1.forEach(g->{
                    g.setCompany(e.getCode());
                    iotYfClassifyMapper.updateById(g);
                });
            });
        });
    }

    @Override
    public List<IotYfClassifyDO> getYfClassifyList(IotProductClassifyListReqVO reqVO) {
        List<IotYfClassifyDO> list = iotYfClassifyMapper.selectList(reqVO);
        // Sorting happens in memory after the query. A row with a null sort value makes
        // Comparator.comparing throw NullPointerException.
        list.sort(Comparator.comparing(IotYfClassifyDO::getSort));
        return list;
    }

    @Override
    public Long createIotYfClassify(IotYfClassifySaveReqVO createReqVO) {
        // 插入
        IotYfClassifyDO iotYfClassify = BeanUtils.toBean(createReqVO, IotYfClassifyDO.class);
        // insert writes the generated id back into the bean, which is why getId is read after it.
        iotYfClassifyMapper.insert(iotYfClassify);
        // 返回
        return iotYfClassify.getId();
    }

    @Override
    public void updateIotYfClassify(IotYfClassifySaveReqVO updateReqVO) {
        // 校验存在
        validateIotYfClassifyExists(updateReqVO.getId());
        // 更新
        IotYfClassifyDO updateObj = BeanUtils.toBean(updateReqVO, IotYfClassifyDO.class);
        iotYfClassifyMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotYfClassify(Long id) {
        // 校验存在
        validateIotYfClassifyExists(id);
        // 删除
        iotYfClassifyMapper.deleteById(id);
    }

    private void validateIotYfClassifyExists(Long id) {
        if (iotYfClassifyMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(new ErrorCode(1000,"编码分类不存在"));
        }
    }

    @Override
    public IotYfClassifyDO getIotYfClassify(Long id) {
        // Unlike update and delete, this read returns null for a missing id instead of throwing.
        return iotYfClassifyMapper.selectById(id);
    }

    @Override
    public PageResult<IotYfClassifyDO> getIotYfClassifyPage(IotYfClassifyPageReqVO pageReqVO) {
        return iotYfClassifyMapper.selectPage(pageReqVO);
    }

}
