/*
 * Serves the admin REST endpoints under /system/sap-org for SAP organisation records, whose type
 * parameter examples list factories, cost centres and storage locations. Each handler hands its
 * input to SapOrgService and turns the returned SapOrgDO objects into response VOs with BeanUtils.
 * The create, update, delete, get, page and export handlers carry permission checks, but the three
 * simple-list handlers do not. Those list handlers sort the service result in place by its sort
 * value. Two of them then pass it through buildSapOrgs, which prefixes cost-centre and
 * storage-location names with the factory name.
 */
package cn.ixmevo.yudao.module.system.controller.admin.saporg;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.system.controller.admin.saporg.vo.SapOrgPageReqVO;
import cn.ixmevo.yudao.module.system.controller.admin.saporg.vo.SapOrgRespVO;
import cn.ixmevo.yudao.module.system.controller.admin.saporg.vo.SapOrgSaveReqVO;
import cn.ixmevo.yudao.module.system.controller.admin.saporg.vo.SapOrgSimpleReqVO;
import cn.ixmevo.yudao.module.system.controller.admin.saporg.vo.SapOrgSimpleRespVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.saporg.SapOrgDO;
import cn.ixmevo.yudao.module.system.service.saporg.SapOrgService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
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

@Tag(name = "管理后台 - SAP中的组织主数据(工厂 成本中心)")
@RestController
@RequestMapping("/system/sap-org")
@Validated
public class SapOrgController {

	/**
	 * Every read and write in this controller goes through this service; the controller holds no
	 * state of its own.
	 */
	@Resource
	private SapOrgService sapOrgService;

	@PostMapping("/create")
	@Operation(summary = "创建SAP中的组织主数据(工厂 成本中心)")
	@PreAuthorize("@ss.hasPermission('system:sap-org:create')")
	public CommonResult<Long> createSapOrg(@Valid @RequestBody SapOrgSaveReqVO createReqVO) {
		// The response body is the Long id that the service returns for the new record.
		return success(sapOrgService.createSapOrg(createReqVO));
	}

	@PutMapping("/update")
	@Operation(summary = "更新SAP中的组织主数据(工厂 成本中心)")
	@PreAuthorize("@ss.hasPermission('system:sap-org:update')")
	public CommonResult<Boolean> updateSapOrg(@Valid @RequestBody SapOrgSaveReqVO updateReqVO) {
		// The service returns nothing here, so success(true) is sent whenever the call completes
		// without throwing.
		sapOrgService.updateSapOrg(updateReqVO);
		return success(true);
	}

	@DeleteMapping("/delete")
	@Operation(summary = "删除SAP中的组织主数据(工厂 成本中心)")
	@Parameter(name = "id", description = "编号", required = true)
	@PreAuthorize("@ss.hasPermission('system:sap-org:delete')")
	public CommonResult<Boolean> deleteSapOrg(@RequestParam("id") Long id) {
		sapOrgService.deleteSapOrg(id);
		return success(true);
	}

	@GetMapping("/get")
	@Operation(summary = "获得SAP中的组织主数据(工厂 成本中心)")
	@Parameter(name = "id", description = "编号", required = true, example = "1024")
	@PreAuthorize("@ss.hasPermission('system:sap-org:query')")
	public CommonResult<SapOrgRespVO> getSapOrg(@RequestParam("id") Long id) {
		SapOrgDO sapOrg = sapOrgService.getSapOrg(id);
		return success(BeanUtils.toBean(sapOrg, SapOrgRespVO.class));
	}

	@GetMapping("/page")
	@Operation(summary = "获得SAP中的组织主数据(工厂 成本中心)分页")
	@PreAuthorize("@ss.hasPermission('system:sap-org:query')")
	public CommonResult<PageResult<SapOrgRespVO>> getSapOrgPage(@Valid SapOrgPageReqVO pageReqVO) {
		PageResult<SapOrgDO> pageResult = sapOrgService.getSapOrgPage(pageReqVO);
		return success(BeanUtils.toBean(pageResult, SapOrgRespVO.class));
	}


	/**
	 * One handler answers both paths. The request must name a type, and the list is not filtered
	 * by department.
	 */
	@GetMapping({"/list-all-simple", "simple-list"})
	@Parameter(name = "type", description = "类型", required = true, example = "1工厂 2成本中心 3库存地点")
	@Operation(summary = "获取SAP工厂/成本中心/库存地点全列表", description = "只包含被开启的数据，主要用于前端的下拉选项")
	public CommonResult<List<SapOrgSimpleRespVO>> getSimpleSapOrgList(@RequestParam("type") Integer type) {
		// The null first argument, the given type and a status set holding only the enabled value
		// limit the list to enabled records. The list is then sorted in place, so the service must
		// return a mutable list, and every record needs a non-null sort, because the natural-order
		// comparator throws on null keys.
		List<SapOrgDO> list = sapOrgService.getSapOrgList(null, type, Collections.singleton(CommonStatusEnum.ENABLE.getStatus()));
		//排序
		list.sort(Comparator.comparing(SapOrgDO::getSort));

		return success(BeanUtils.toBean(list, SapOrgSimpleRespVO.class));
	}

	@GetMapping("filteredSimpleSapOrgList")
	@Parameters({
			@Parameter(name = "type", description = "类型", required = true, example = "1工厂 2成本中心 3库存地点"),
			@Parameter(name = "deptId", description = "部门id", required = true, example = "225")
	})
	@Operation(summary = "根据部门过滤 SAP工厂/成本中心/库存地点全列表", description = "只包含被开启的数据，主要用于前端的下拉选项")
	public CommonResult<List<SapOrgSimpleRespVO>> filteredSimpleSapOrgList(@RequestParam("type") Integer type, @RequestParam("deptId") Long deptId) {
		// Same as the plain simple list, except the department id is also passed to the service.
		// The sort, mutability and null-sort rules are the same.
		List<SapOrgDO> list = sapOrgService.filteredSapOrgList(deptId, type, Collections.singleton(CommonStatusEnum.ENABLE.getStatus()));
		//排序
		list.sort(Comparator.comparing(SapOrgDO::getSort));

		return success(buildSapOrgs(list));
	}

	@PostMapping("/selectedSimpleList")
	@Operation(summary = "根据已经选择的SAP工厂 查询下属的成本中心/库存地点全列表", description = "只包含被开启的数据，主要用于前端的下拉选项")
	public CommonResult<List<SapOrgSimpleRespVO>> selectedSimpleList(@RequestBody SapOrgSimpleReqVO reqVO) {
		// The service alone decides how the fields of reqVO select the records. This handler only
		// sorts and formats what comes back.
		List<SapOrgDO> list = sapOrgService.getSelectedList(reqVO);
		//排序
		list.sort(Comparator.comparing(SapOrgDO::getSort));

		return success(buildSapOrgs(list));
	}

	private List<SapOrgSimpleRespVO> buildSapOrgs(List<SapOrgDO> sapOrgs) {
		// A null or empty list returns an empty list at once, before any conversion.
		if (CollUtil.isEmpty(sapOrgs)) {
			return Collections.emptyList();
		}

		// The callback runs on each converted VO and rewrites its display names. For example,
		// factoryName "F1" with costCenterName "CC" becomes "F1-CC". Blank names stay as they are,
		// so a factory-type row keeps its plain factory name.
		return BeanUtils.toBean(sapOrgs, SapOrgSimpleRespVO.class, sapOrgVO -> {
			// The factory name is read before either setter runs, so both rewritten names use the
			// original factory name.
			String factoryName = sapOrgVO.getFactoryName();
			String costCenterName = sapOrgVO.getCostCenterName();
			String storageLocationName = sapOrgVO.getStorageLocationName();
			if (StrUtil.isNotBlank(costCenterName)) {
				sapOrgVO.setCostCenterName(StrUtil.join("-", factoryName, costCenterName));
			}
			if (StrUtil.isNotBlank(storageLocationName)) {
				sapOrgVO.setStorageLocationName(StrUtil.join("-", factoryName, storageLocationName));
			}
		});
	}

	@GetMapping("/export-excel")
	@Operation(summary = "导出SAP中的组织主数据(工厂 成本中心) Excel")
	@PreAuthorize("@ss.hasPermission('system:sap-org:export')")
	@ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
	public void exportSapOrgExcel(@Valid SapOrgPageReqVO pageReqVO,
	                              HttpServletResponse response) throws IOException {
		// Setting the page size to PAGE_SIZE_NONE makes the page query return every matching row,
		// not a single page. The caller's filters still apply.
		pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
		List<SapOrgDO> list = sapOrgService.getSapOrgPage(pageReqVO).getList();
		// 导出 Excel
		ExcelUtils.write(response, "SAP中的组织主数据(工厂 成本中心).xls", "数据", SapOrgRespVO.class,
				BeanUtils.toBean(list, SapOrgRespVO.class));
	}

}
