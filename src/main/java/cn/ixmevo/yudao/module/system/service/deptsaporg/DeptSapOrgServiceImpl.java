/*
 * Links departments to SAP organizations as a thin layer over DeptSapOrgMapper: save requests are
 * copied into DeptSapOrgDO objects with BeanUtils and written, while reads go straight to mapper
 * queries. Update and delete first call validateDeptSapOrgExists, so a missing id fails with
 * DEPT_SAP_ORG_NOT_EXISTS before any write happens. The injected mapper is the only state.
 */
package cn.ixmevo.yudao.module.system.service.deptsaporg;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.system.controller.admin.deptsaporg.vo.DeptSapOrgPageReqVO;
import cn.ixmevo.yudao.module.system.controller.admin.deptsaporg.vo.DeptSapOrgSaveReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.deptsaporg.DeptSapOrgDO;
import cn.ixmevo.yudao.module.system.dal.mysql.deptsaporg.DeptSapOrgMapper;
import cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 部门关联SAP组织 Service 实现类
 *
 */
@Service
@Validated
public class DeptSapOrgServiceImpl implements DeptSapOrgService {

    @Resource
    private DeptSapOrgMapper deptSapOrgMapper;

    @Override
    public Long createDeptSapOrg(DeptSapOrgSaveReqVO createReqVO) {
        // 插入
        DeptSapOrgDO deptSapOrg = BeanUtils.toBean(createReqVO, DeptSapOrgDO.class);
        // The id returned below is read from the object after the insert, so it depends on the
        // mapper writing the generated key back onto deptSapOrg.
        deptSapOrgMapper.insert(deptSapOrg);
        // 返回
        return deptSapOrg.getId();
    }

    @Override
    public void updateDeptSapOrg(DeptSapOrgSaveReqVO updateReqVO) {
        // 校验存在
        validateDeptSapOrgExists(updateReqVO.getId());
        // 更新
        DeptSapOrgDO updateObj = BeanUtils.toBean(updateReqVO, DeptSapOrgDO.class);
        // The row to change is chosen by the id copied from the request, the same id checked
        // above.
        deptSapOrgMapper.updateById(updateObj);
    }

    @Override
    public void deleteDeptSapOrg(Long id) {
        // 校验存在
        validateDeptSapOrgExists(id);
        // 删除
        deptSapOrgMapper.deleteById(id);
    }

    /**
     * Throws a service exception instead of returning a flag, which stops the caller's update or
     * delete.
     */
    private void validateDeptSapOrgExists(Long id) {
        if (deptSapOrgMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.DEPT_SAP_ORG_NOT_EXISTS);
        }
    }

    @Override
    public DeptSapOrgDO getDeptSapOrg(Long id) {
        return deptSapOrgMapper.selectById(id);
    }

    @Override
    public PageResult<DeptSapOrgDO> getDeptSapOrgPage(DeptSapOrgPageReqVO pageReqVO) {
        return deptSapOrgMapper.selectPage(pageReqVO);
    }

    @Override
    public List<DeptSapOrgDO> getDeptSapOrgList(DeptSapOrgPageReqVO pageReqVO) {
        // Only deptId from the request is used here; any paging fields it carries are ignored.
        return deptSapOrgMapper.selectListByDeptId(pageReqVO.getDeptId());
    }

    @Override
    public List<DeptSapOrgDO> getSapOrgListByDeptIds(DeptSapOrgPageReqVO deptSapOrgPageReqVO) {
        // Filters by the deptIds collection rather than the single deptId.
        return deptSapOrgMapper.selectListByDeptIds(deptSapOrgPageReqVO.getDeptIds());
    }

}
