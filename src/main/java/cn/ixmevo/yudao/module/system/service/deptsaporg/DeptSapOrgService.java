package cn.ixmevo.yudao.module.system.service.deptsaporg;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.system.controller.admin.deptsaporg.vo.DeptSapOrgPageReqVO;
import cn.ixmevo.yudao.module.system.controller.admin.deptsaporg.vo.DeptSapOrgSaveReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.deptsaporg.DeptSapOrgDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 部门关联SAP组织 Service 接口
 *
 */
public interface DeptSapOrgService {

    /**
     * 创建部门关联SAP组织
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createDeptSapOrg(@Valid DeptSapOrgSaveReqVO createReqVO);

    /**
     * 更新部门关联SAP组织
     *
     * @param updateReqVO 更新信息
     */
    void updateDeptSapOrg(@Valid DeptSapOrgSaveReqVO updateReqVO);

    /**
     * 删除部门关联SAP组织
     *
     * @param id 编号
     */
    void deleteDeptSapOrg(Long id);

    /**
     * 获得部门关联SAP组织
     *
     * @param id 编号
     * @return 部门关联SAP组织
     */
    DeptSapOrgDO getDeptSapOrg(Long id);

    /**
     * 获得部门关联SAP组织分页
     *
     * @param pageReqVO 分页查询
     * @return 部门关联SAP组织分页
     */
    PageResult<DeptSapOrgDO> getDeptSapOrgPage(DeptSapOrgPageReqVO pageReqVO);

    /**
     * Only the request's single dept id is used. Its paging fields are not applied, so every
     * mapping for that department is returned.
     */
    List<DeptSapOrgDO> getDeptSapOrgList(DeptSapOrgPageReqVO pageReqVO);

    /**
     * Only the request's dept id list is used, so one query covers several departments instead of
     * one lookup per department.
     */
    List<DeptSapOrgDO> getSapOrgListByDeptIds(DeptSapOrgPageReqVO deptSapOrgPageReqVO);
}
