/*
 * Serves DeptApi by loading DeptDO rows through DeptService or DeptMapper and turning them into
 * DeptRespDTO through toDTOs, which adds each department's SAP factory, cost center and stock
 * location ids. The methods differ in whether the load runs inside
 * DataPermissionUtils.executeIgnore, which lifts the data-permission filter for that call. Each
 * call reads the SAP links with one batched query rather than one query per department.
 */
package cn.ixmevo.yudao.module.system.api.dept;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.datapermission.core.util.DataPermissionUtils;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.deptsaporg.DeptSapOrgDO;
import cn.ixmevo.yudao.module.system.dal.mysql.dept.DeptMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.deptsaporg.DeptSapOrgMapper;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 部门 API 实现类
 */
@Service
public class DeptApiImpl implements DeptApi {

    @Resource
    private DeptService deptService;
    @Resource
    private DeptMapper deptMapper;
    @Resource
    private DeptSapOrgMapper deptSapOrgMapper;

    /**
     * 转为 DTO，并填入各部门关联的 SAP 组织
     */
    private List<DeptRespDTO> toDTOs(List<DeptDO> depts) {
        // Copies the plain department fields first; the three SAP id sets are filled in below.
        List<DeptRespDTO> list = BeanUtils.toBean(depts, DeptRespDTO.class);
        // Null or empty input returns a fresh empty list early, so no link query is sent with an
        // empty id set.
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        // One query fetches the links of every department in the batch, then groups them by
        // deptId. For example, departments 1 and 2 with two link rows for department 1 give a map
        // holding only key 1, so department 2 falls to the default below.
        Map<Long, List<DeptSapOrgDO>> links = deptSapOrgMapper.selectListByDeptIds(CollectionUtils.convertSet(list, DeptRespDTO::getId))
                .stream().collect(Collectors.groupingBy(DeptSapOrgDO::getDeptId));
        list.forEach(dept -> {
            // getOrDefault gives departments without links an empty list, so their three sets end
            // up empty rather than null.
            List<DeptSapOrgDO> own = links.getOrDefault(dept.getId(), Collections.emptyList());
            // Each id kind is gathered separately and nulls are dropped. For example, rows
            // (factory 5, cost center null) and (factory 5, cost center 9) give factoryIds {5} and
            // costCenterIds {9}.
            dept.setFactoryIds(collect(own, DeptSapOrgDO::getFactoryId));
            dept.setCostCenterIds(collect(own, DeptSapOrgDO::getCostCenterId));
            dept.setStockLocationIds(collect(own, DeptSapOrgDO::getStockLocationId));
        });
        return list;
    }

    /**
     * Maps each link to one id, drops nulls and removes duplicates into a new mutable HashSet.
     */
    private static HashSet<Long> collect(List<DeptSapOrgDO> links, Function<DeptSapOrgDO, Long> field) {
        return links.stream().map(field).filter(Objects::nonNull).collect(Collectors.toCollection(HashSet::new));
    }

    private DeptRespDTO toDTO(DeptDO dept) {
        // Reuses the batch path by wrapping one department in a single-item list; a null
        // department returns null without sending a link query.
        return dept == null ? null : toDTOs(Collections.singletonList(dept)).get(0);
    }

    @Override
    public DeptRespDTO getDept(Long id) {
        return toDTO(deptService.getDept(id));
    }

    @Override
    public DeptRespDTO getDeptNoPermission(Long id) {
        // Wraps getDept in executeIgnore, so both DeptService.getDept and the SAP link query run
        // with data permission lifted.
        return DataPermissionUtils.executeIgnore(() -> getDept(id));
    }

    private List<DeptDO> selectByName(String name) {
        // Builds the LIKE condition on name through likeIfPresent; getDeptByName and
        // getDeptByNamePermission share this query and differ only in whether data permission is
        // lifted.
        return deptMapper.selectList(new LambdaQueryWrapperX<DeptDO>().likeIfPresent(DeptDO::getName, name));
    }

    @Override
    public List<DeptRespDTO> getDeptByName(String name) {
        return DataPermissionUtils.executeIgnore(() -> toDTOs(selectByName(name)));
    }

    @Override
    public List<DeptRespDTO> getDeptByNamePermission(String name) {
        // Runs under the caller's data permission, so the result may be a subset of what
        // getDeptByName returns.
        return toDTOs(selectByName(name));
    }

    @Override
    public List<DeptRespDTO> getChildDeptList(Long id) {
        // Both the child lookup and the link query run with data permission lifted.
        return DataPermissionUtils.executeIgnore(() -> toDTOs(deptService.getChildDeptList(id)));
    }

    @Override
    public List<DeptRespDTO> getDeptList() {
        // No executeIgnore here, so the caller's data permission applies to the list.
        return toDTOs(deptMapper.selectList());
    }

    @Override
    public List<DeptRespDTO> ignoredTenantDepts() {
        // Uses the same query as getDeptList, but runs inside executeIgnore.
        return DataPermissionUtils.executeIgnore(() -> toDTOs(deptMapper.selectList()));
    }

}
