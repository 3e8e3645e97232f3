/*
 * Adapts DeptSapOrgService to the API: each method wraps its argument in a DeptSapOrgPageReqVO and
 * copies the rows the service returns into DeptSapOrgRespDTO with BeanUtils.
 */
package cn.ixmevo.yudao.module.system.api.dept;

import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptSapOrgRespDTO;
import cn.ixmevo.yudao.module.system.controller.admin.deptsaporg.vo.DeptSapOrgPageReqVO;
import cn.ixmevo.yudao.module.system.service.deptsaporg.DeptSapOrgService;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.util.Collection;
import java.util.List;

/**
 * 部门与 SAP 组织对应关系的 API 实现类
 */
@Service
public class DeptSapOrgApiImpl implements DeptSapOrgApi {

    @Resource
    private DeptSapOrgService deptSapOrgService;

    @Override
    public List<DeptSapOrgRespDTO> getSapOrgListByDeptIds(Collection<Long> deptIds) {
        // Only deptIds is set on the request object, so the service receives that filter alone,
        // covering several departments in one call.
        return BeanUtils.toBean(deptSapOrgService.getSapOrgListByDeptIds(new DeptSapOrgPageReqVO().setDeptIds(deptIds)),
                DeptSapOrgRespDTO.class);
    }

    @Override
    public List<DeptSapOrgRespDTO> getDeptSapOrgList(Long deptId) {
        // Only deptId is set here, the single-department form of the same lookup.
        return BeanUtils.toBean(deptSapOrgService.getDeptSapOrgList(new DeptSapOrgPageReqVO().setDeptId(deptId)),
                DeptSapOrgRespDTO.class);
    }

}
