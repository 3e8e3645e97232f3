/*
 * Exposes admin HTTP endpoints to create, update, delete, fetch, page and export records that map
 * an organization department to SAP organization ids. Every handler is gated by a Spring Security
 * permission expression on the ss bean and delegates to DeptSapOrgService, which owns persistence
 * and business rules. Stored DeptSapOrgDO objects are copied into DeptSapOrgRespVO before
 * returning, so the fields in the response come from the VO. Results are wrapped with
 * CommonResult.success, so failures reach the client only as exceptions thrown by the service.
 */
package cn.ixmevo.yudao.module.system.controller.admin.deptsaporg;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.system.controller.admin.deptsaporg.vo.DeptSapOrgPageReqVO;
import cn.ixmevo.yudao.module.system.controller.admin.deptsaporg.vo.DeptSapOrgRespVO;
import cn.ixmevo.yudao.module.system.controller.admin.deptsaporg.vo.DeptSapOrgSaveReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.deptsaporg.DeptSapOrgDO;
import cn.ixmevo.yudao.module.system.service.deptsaporg.DeptSapOrgService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - PMS 组织部门与SAP工厂/成本中心 对应关系")
@RestController
@RequestMapping("/system/dept-sap-org")
@Validated
public class DeptSapOrgController {

    @Resource
    private DeptSapOrgService deptSapOrgService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 组织部门与SAP工厂/成本中心 对应关系")
    @PreAuthorize("@ss.hasPermission('system:dept-sap-org:create')")
    public CommonResult<Long> createDeptSapOrg(@Valid @RequestBody DeptSapOrgSaveReqVO createReqVO) {
        // The service returns the id of the new record, which becomes the response data.
        return success(deptSapOrgService.createDeptSapOrg(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 组织部门与SAP工厂/成本中心 对应关系")
    @PreAuthorize("@ss.hasPermission('system:dept-sap-org:update')")
    public CommonResult<Boolean> updateDeptSapOrg(@Valid @RequestBody DeptSapOrgSaveReqVO updateReqVO) {
        // True is returned whenever the service returns normally, so a missing or invalid record
        // can only be reported by the service throwing.
        deptSapOrgService.updateDeptSapOrg(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 组织部门与SAP工厂/成本中心 对应关系")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('system:dept-sap-org:delete')")
    public CommonResult<Boolean> deleteDeptSapOrg(@RequestParam("id") Long id) {
        deptSapOrgService.deleteDeptSapOrg(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 组织部门与SAP工厂/成本中心 对应关系")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('system:dept-sap-org:query')")
    public CommonResult<DeptSapOrgRespVO> getDeptSapOrg(@RequestParam("id") Long id) {
        DeptSapOrgDO deptSapOrg = deptSapOrgService.getDeptSapOrg(id);
        // BeanUtils.toBean copies the matching properties of the DO into the response VO.
        return success(BeanUtils.toBean(deptSapOrg, DeptSapOrgRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 组织部门与SAP工厂/成本中心 对应关系分页")
    @PreAuthorize("@ss.hasPermission('system:dept-sap-org:query')")
    public CommonResult<PageResult<DeptSapOrgRespVO>> getDeptSapOrgPage(@Valid DeptSapOrgPageReqVO pageReqVO) {
        PageResult<DeptSapOrgDO> pageResult = deptSapOrgService.getDeptSapOrgPage(pageReqVO);
        // The page of DOs is converted to a page of response VOs, so the client receives the same
        // paging wrapper as the service produced.
        return success(BeanUtils.toBean(pageResult, DeptSapOrgRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 组织部门与SAP工厂/成本中心 对应关系 Excel")
    @PreAuthorize("@ss.hasPermission('system:dept-sap-org:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportDeptSapOrgExcel(@Valid DeptSapOrgPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Setting the page size on the bound request object overrides whatever page size the
        // caller sent. The page query is then reused with PageParam.PAGE_SIZE_NONE, so the same
        // filters apply as on /page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the record list of the returned page is used, and any paging totals are dropped.
        List<DeptSapOrgDO> list = deptSapOrgService.getDeptSapOrgPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 组织部门与SAP工厂/成本中心 对应关系.xls", "数据", DeptSapOrgRespVO.class,
                        BeanUtils.toBean(list, DeptSapOrgRespVO.class));
    }

}
