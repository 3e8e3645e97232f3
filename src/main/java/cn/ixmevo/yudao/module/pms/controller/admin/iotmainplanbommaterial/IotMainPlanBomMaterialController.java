/*
 * Exposes REST endpoints under /pms/iot-main-plan-bom-material that create, update, delete, fetch,
 * page and export these association records, delegating every action to one injected service.
 * Request bodies and query objects go straight to the service. Returned data objects are copied
 * into IotMainPlanBomMaterialRespVO with BeanUtils.toBean, and JSON results are wrapped in
 * CommonResult through success. The controller keeps no state of its own beyond the service
 * reference.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainplanbommaterial;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainplanbommaterial.vo.IotMainPlanBomMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainplanbommaterial.vo.IotMainPlanBomMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainplanbommaterial.vo.IotMainPlanBomMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainplanbommaterial.IotMainPlanBomMaterialDO;
import cn.ixmevo.yudao.module.pms.service.iotmainplanbommaterial.IotMainPlanBomMaterialService;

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

/**
 * Each endpoint carries its own PreAuthorize permission string, so access is granted per action;
 * get, page and export differ, with get and page sharing the query permission.
 */
@Tag(name = "管理后台 - PMS 保养计划明细设备BOM挂载物料关联")
@RestController
@RequestMapping("/pms/iot-main-plan-bom-material")
@Validated
public class IotMainPlanBomMaterialController {

    /**
     * The single collaborator; every endpoint reads or writes only through it.
     */
    @Resource
    private IotMainPlanBomMaterialService iotMainPlanBomMaterialService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 保养计划明细设备BOM挂载物料关联")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-plan-bom-material:create')")
    public CommonResult<Long> createIotMainPlanBomMaterial(@Valid @RequestBody IotMainPlanBomMaterialSaveReqVO createReqVO) {
        // The Long handed back by the service is returned to the caller unchanged inside the
        // success wrapper.
        return success(iotMainPlanBomMaterialService.createIotMainPlanBomMaterial(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 保养计划明细设备BOM挂载物料关联")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-plan-bom-material:update')")
    public CommonResult<Boolean> updateIotMainPlanBomMaterial(@Valid @RequestBody IotMainPlanBomMaterialSaveReqVO updateReqVO) {
        // The method has no result to inspect, so a failed update can only surface as an exception
        // thrown out of this call.
        iotMainPlanBomMaterialService.updateIotMainPlanBomMaterial(updateReqVO);
        // True is reached only when the service call above returned normally.
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 保养计划明细设备BOM挂载物料关联")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-main-plan-bom-material:delete')")
    public CommonResult<Boolean> deleteIotMainPlanBomMaterial(@RequestParam("id") Long id) {
        // The id is a required request parameter, so a request without it is refused before this
        // line runs.
        iotMainPlanBomMaterialService.deleteIotMainPlanBomMaterial(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 保养计划明细设备BOM挂载物料关联")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-plan-bom-material:query')")
    public CommonResult<IotMainPlanBomMaterialRespVO> getIotMainPlanBomMaterial(@RequestParam("id") Long id) {
        // The entity is fetched first and converted afterwards, so the response never exposes the
        // data-object type directly.
        IotMainPlanBomMaterialDO iotMainPlanBomMaterial = iotMainPlanBomMaterialService.getIotMainPlanBomMaterial(id);
        return success(BeanUtils.toBean(iotMainPlanBomMaterial, IotMainPlanBomMaterialRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 保养计划明细设备BOM挂载物料关联分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-plan-bom-material:query')")
    public CommonResult<PageResult<IotMainPlanBomMaterialRespVO>> getIotMainPlanBomMaterialPage(@Valid IotMainPlanBomMaterialPageReqVO pageReqVO) {
        PageResult<IotMainPlanBomMaterialDO> pageResult = iotMainPlanBomMaterialService.getIotMainPlanBomMaterialPage(pageReqVO);
        // The page result is converted as a whole, so the page data and the element type change
        // together.
        return success(BeanUtils.toBean(pageResult, IotMainPlanBomMaterialRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 保养计划明细设备BOM挂载物料关联 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-plan-bom-material:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotMainPlanBomMaterialExcel(@Valid IotMainPlanBomMaterialPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // The page size the client sent is overwritten with PageParam.PAGE_SIZE_NONE before
        // querying, so the filters in pageReqVO still apply but any paging the caller requested is
        // ignored.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only getList() is kept; the page total is discarded because the spreadsheet needs just
        // the rows.
        List<IotMainPlanBomMaterialDO> list = iotMainPlanBomMaterialService.getIotMainPlanBomMaterialPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 保养计划明细设备BOM挂载物料关联.xls", "数据", IotMainPlanBomMaterialRespVO.class,
                        BeanUtils.toBean(list, IotMainPlanBomMaterialRespVO.class));
    }

}
