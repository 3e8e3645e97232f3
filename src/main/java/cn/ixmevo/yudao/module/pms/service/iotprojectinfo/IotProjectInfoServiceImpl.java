/*
 * Maintains project records and, on create and update, adds the project's location as a label in
 * the request's dictionary type when that label is new. It also limits what the login user sees:
 * companyLevelDepts walks the user's department chain to find the departments sitting directly
 * under a top-level department, and projectList and getIotProjectInfoPage1 use the ids of those
 * departments as their filter. DictDataService is used only by saveDictData, and the user and
 * department mappers only by companyLevelDepts.
 */
package cn.ixmevo.yudao.module.pms.service.iotprojectinfo;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.datapermission.core.util.DataPermissionUtils;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo.IotProjectInfoPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo.IotProjectInfoSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectinfo.IotProjectInfoDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotprojectinfo.IotProjectInfoMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.system.controller.admin.dict.vo.data.DictDataSaveReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictDataDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.dal.mysql.dept.DeptMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.user.AdminUserMapper;
import cn.ixmevo.yudao.module.system.service.dict.DictDataService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 项目信息 Service 实现类
 */
@Service
@Validated
public class IotProjectInfoServiceImpl implements IotProjectInfoService {

    @Resource
    private IotProjectInfoMapper iotProjectInfoMapper;

    @Resource
    private DeptMapper deptMapper;

    @Resource
    private AdminUserMapper userMapper;

    @Resource
    private DictDataService dictDataService;

    @Override
    public Long createIotProjectInfo(IotProjectInfoSaveReqVO createReqVO) {
        // 插入
        IotProjectInfoDO iotProjectInfo = BeanUtils.toBean(createReqVO, IotProjectInfoDO.class);
        // 插入字典表数据
        saveDictData(createReqVO.getDictType(), createReqVO.getLocation());

        // saveDictData has already run at this point; it reads only the request's dictType and
        // location and does not touch iotProjectInfo.
        iotProjectInfoMapper.insert(iotProjectInfo);
        // 返回
        return iotProjectInfo.getId();
    }

    @Override
    public void updateIotProjectInfo(IotProjectInfoSaveReqVO updateReqVO) {
        // 校验存在
        validateIotProjectInfoExists(updateReqVO.getId());
        // 插入字典表数据
        saveDictData(updateReqVO.getDictType(), updateReqVO.getLocation());
        // 更新
        IotProjectInfoDO updateObj = BeanUtils.toBean(updateReqVO, IotProjectInfoDO.class);
        // The existence check runs before the dictionary step, so an unknown id throws before any
        // dictionary entry is added.
        iotProjectInfoMapper.updateById(updateObj);
    }

    @Override
    public void saveDictData(String dictType, String label) {
        // Both a dict type and a label are needed; with either blank nothing is looked up or
        // written.
        if (StrUtil.isBlank(dictType) || StrUtil.isBlank(label)) {
            return;
        }
        // AtomicBoolean gives the forEach lambda a flag it can set, since a plain local variable
        // cannot be reassigned inside it.
        AtomicBoolean existFlag = new AtomicBoolean(false);
        List<DictDataDO> dictDatas = dictDataService.getDictDataListByDictType(dictType);
        // A dict type with no entries yet gets no new entry; only dictionaries that already hold
        // data are extended.
        if (CollUtil.isEmpty(dictDatas)) {
            return;
        }
        // Numeric values and the sorts are gathered so the new entry can take the next number
        // after each maximum.
        Set<Integer> dataValues = new HashSet<>();
        Set<Integer> dataSorts = new HashSet<>();
        dictDatas.forEach(data -> {
            // Only strings of digits with an optional leading minus count; a value such as "abc"
            // is left out of the maximum.
            if (data.getValue().matches("-?\\d+")){//属性是数字
                dataValues.add(Integer.valueOf(data.getValue()));
            }
            if (ObjUtil.isNotEmpty(data.getSort())){
                dataSorts.add(data.getSort());
            }
            // A blank label returns earlier, so only a non-blank label is compared here.
            if (StrUtil.isNotBlank(label) && label.equals(data.getLabel())){
                existFlag.set(true);
            }
        });
        // Example: existing values "1", "2" and "abc" with sorts 1 and 5, and no entry labelled
        // with label, give a new entry with value "3" and sort 6. The label test is an exact
        // equals, so any difference in case or spacing makes a new entry.
        if (!existFlag.get()){
            DictDataSaveReqVO reqVO = new DictDataSaveReqVO();
            // When no existing value is numeric the value is left unset on the request; the sort
            // below is handled the same way.
            if (CollUtil.isNotEmpty(dataValues)){
                Optional<Integer> maxValue = dataValues.stream()
                        .max(Comparator.naturalOrder());
                reqVO.setValue(String.valueOf(maxValue.get() + 1));
            }
            if (CollUtil.isNotEmpty(dataSorts)){
                Optional<Integer> maxSort = dataSorts.stream()
                        .max(Comparator.naturalOrder());
                reqVO.setSort(maxSort.get() + 1);
            }
            reqVO.setDictType(dictType);
            reqVO.setLabel(label);
            dictDataService.createDictData(reqVO);
        }
    }

    @Override
    public void deleteIotProjectInfo(Long id) {
        // 校验存在
        validateIotProjectInfoExists(id);
        // 删除
        iotProjectInfoMapper.deleteById(id);
    }

    private void validateIotProjectInfoExists(Long id) {
        if (iotProjectInfoMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_PROJECT_INFO_NOT_EXISTS);
        }
    }

    @Override
    public IotProjectInfoDO getIotProjectInfo(Long id) {
        return iotProjectInfoMapper.selectById(id);
    }

    @Override
    public PageResult<IotProjectInfoDO> getIotProjectInfoPage(IotProjectInfoPageReqVO pageReqVO) {
        return iotProjectInfoMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotProjectInfoDO> getIotProjectInfos(IotProjectInfoPageReqVO pageReqVO) {
        // Same filter object as the page query, but every matching row comes back with no paging.
        return iotProjectInfoMapper.selectList(pageReqVO);
    }

    @Override
    public PageResult<IotProjectInfoDO> getIotProjectInfoPage1(IotProjectInfoPageReqVO pageReqVO, Collection<Long> deptIds) {
        List<DeptDO> depts = companyLevelDepts();
        Set<Long> departmentIds = new HashSet<>();
        if (CollUtil.isNotEmpty(depts)){
            depts.forEach(dept -> {
                departmentIds.add(dept.getId());
            });
        }
        // The department filter is rebuilt from companyLevelDepts on every call, and the set is
        // passed on even when it is empty.
        return iotProjectInfoMapper.selectPage1(pageReqVO, departmentIds);
    }

    @Override
    public List<IotProjectInfoDO> projectList() {
        // Allowed department ids are found first, then the full project list is filtered in
        // memory.
        List<DeptDO> companyLevelDepts = companyLevelDepts();
        Set<Long> deptIds = new HashSet<>();
        if (CollUtil.isNotEmpty(companyLevelDepts)){
            companyLevelDepts.forEach(dept -> {
                deptIds.add(dept.getId());
            });
        }
        List<IotProjectInfoDO> allProjects = iotProjectInfoMapper.projectList();
        List<IotProjectInfoDO> resultProjects = new ArrayList<>();
        if (CollUtil.isNotEmpty(allProjects)) {
            allProjects.forEach(project -> {
                // A project whose deptId is not in the set is dropped, so a user with no
                // company-level departments gets an empty list.
                if (deptIds.contains(project.getDeptId())) {
                    resultProjects.add(project);
                }
            });
        }
        return resultProjects;
    }

    @Override
    public List<DeptDO> companyLevelDepts() {
        // The set starts with only the root parent id, so the first query below returns the
        // top-level departments; it is later reused as the filter for one top-level department's
        // children.
        Set<Long> parentIds = new HashSet<>();
        parentIds.add(DeptDO.PARENT_ID_ROOT);
        Long userId = SecurityFrameworkUtils.getLoginUserId();
        // Fails with a NullPointerException if the login user cannot be found; a user without a
        // department record gets an empty list.
        AdminUserDO user = userMapper.selectById(userId);
        Long deptId = user.getDeptId();
        // A null deptId skips the lookup, and either that or a missing department row yields an
        // empty list.
        DeptDO dept = deptId == null ? null : deptMapper.selectById(deptId);
        if (dept == null) {
            return new ArrayList<>();
        }
        System.out.println("当前登录用户所属部门：" + dept.getName());
        List<DeptDO> resultDepts = new ArrayList<>();
        // The lookups run inside the callback given to DataPermissionUtils.executeIgnore, which
        // fills resultDepts; that list is declared outside so the result survives the callback.
        DataPermissionUtils.executeIgnore(() -> {
            List<DeptDO> theFirstLevelDepts = deptMapper.selectListByParentId(parentIds);
            System.out.println("顶级部门数量：" + theFirstLevelDepts.size());
            if (CollUtil.isNotEmpty(theFirstLevelDepts)){
                for (DeptDO department : theFirstLevelDepts){
                    // 当前登录用户所属部门是第二级部门情况
                    if (dept.getId().equals(department.getId())){
                        // Clearing and reusing parentIds is harmless here because the top-level
                        // list being looped over was fetched already.
                        parentIds.clear();
                        parentIds.add(department.getId());
                        List<DeptDO> theSecondLevelDepts = deptMapper.selectListByParentId(parentIds);
                        System.out.println("二级部门数量：" + theSecondLevelDepts.size());
                        resultDepts.addAll(theSecondLevelDepts);
                    }

                    // 当前登录用户所属部门是第三级部门情况
                    if (!dept.getId().equals(department.getId())){
                        // Here the user's department is not this top-level one, so its chain is
                        // checked for a department whose parent is this top-level department.
                        DeptDO currentDept = dept;
                        // 当前登录用户所属部门是第三级部门
                        if (currentDept.getParentId().equals(department.getId())){
                            // A user department directly under this top-level department is itself
                            // the answer; the contains test keeps it from being added twice.
                            if (!resultDepts.contains(dept)){
                                resultDepts.add(dept);
                            }
                        }
                        // Climbs one parent per step and stops at a department directly under the
                        // root. Example: user department C with parent B, B under top-level T, T
                        // under the root. For T, C's parent is B, not T, so the loop loads B, sees
                        // that B's parent is T, adds B and stops, giving [B].
                        while (ObjUtil.isNotNull(currentDept) && !currentDept.getParentId().equals(DeptDO.PARENT_ID_ROOT)){
                            currentDept = deptMapper.selectById(currentDept.getParentId());
                            // A parent id with no department row ends the climb and adds nothing.
                            if (ObjUtil.isNull(currentDept)){
                                break;
                            }
                            if (currentDept.getParentId().equals(department.getId())){
                                if (!resultDepts.contains(dept)){
                                    resultDepts.add(currentDept);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });
        // Holds all direct children of the user's department when that department is top-level;
        // otherwise it holds the department in the user's chain that sits directly under a
        // top-level department.
        return resultDepts;
    }
}
