/*
 * Exposes admin HTTP endpoints that create, update, delete, fetch, page, list and export
 * work-order BOM material records, each guarded by its own Spring Security permission. Every
 * endpoint calls the injected service first and then only shapes its result. Plain reads copy data
 * objects into response VOs. The list and work-order-materials endpoints also collect factory,
 * cost center and storage location IDs from the returned rows, resolve them through SapOrgApi into
 * three lookup maps, and pass those maps to a converter. The export endpoint reuses the paged
 * query with paging switched off and writes the rows as an Excel sheet.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.convert.iotmainworkorderbommaterial.IotWorkOrderBomMaterialConvert;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbommaterial.IotMainWorkOrderBomMaterialDO;
import cn.ixmevo.yudao.module.pms.service.iotmainworkorderbommaterial.IotMainWorkOrderBomMaterialService;
import cn.ixmevo.yudao.module.system.api.saporg.SapOrgApi;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;
import java.util.Map;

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

@Tag(name = "管理后台 - PMS 保养工单明细设备BOM挂载物料关联")
@RestController
@RequestMapping("/pms/iot-main-work-order-bom-material")
@Validated
public class IotMainWorkOrderBomMaterialController {

    /**
     * Owns persistence and querying; every endpoint reaches it before anything else, so its
     * results decide what each response contains.
     */
    @Resource
    private IotMainWorkOrderBomMaterialService iotMainWorkOrderBomMaterialService;
    /**
     * Resolves organisation IDs to SapOrgRespDTO entries; only /list and /workOrderMaterials use
     * it, with one lookup per ID kind.
     */
    @Resource
    private SapOrgApi sapOrgApi;

    /**
     * Validates the body, hands it to the service and returns the ID the service reports for the
     * new record, wrapped in CommonResult.
     */
    @PostMapping("/create")
    @Operation(summary = "创建PMS 保养工单明细设备BOM挂载物料关联")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom-material:create')")
    public CommonResult<Long> createIotMainWorkOrderBomMaterial(@Valid @RequestBody IotMainWorkOrderBomMaterialSaveReqVO createReqVO) {
        return success(iotMainWorkOrderBomMaterialService.createIotMainWorkOrderBomMaterial(createReqVO));
    }

    /**
     * Answers true whenever the service call returns normally, so a failure can reach the client
     * only as an exception thrown by the service, never as false.
     */
    @PutMapping("/update")
    @Operation(summary = "更新PMS 保养工单明细设备BOM挂载物料关联")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom-material:update')")
    public CommonResult<Boolean> updateIotMainWorkOrderBomMaterial(@Valid @RequestBody IotMainWorkOrderBomMaterialSaveReqVO updateReqVO) {
        iotMainWorkOrderBomMaterialService.updateIotMainWorkOrderBomMaterial(updateReqVO);
        return success(true);
    }

    /**
     * The id is a required query parameter; the true result means only that the service raised no
     * exception, so any not-found handling rests with the service.
     */
    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 保养工单明细设备BOM挂载物料关联")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom-material:delete')")
    public CommonResult<Boolean> deleteIotMainWorkOrderBomMaterial(@RequestParam("id") Long id) {
        iotMainWorkOrderBomMaterialService.deleteIotMainWorkOrderBomMaterial(id);
        return success(true);
    }

    /**
     * Fetches one data object and copies its matching properties into the response VO through
     * BeanUtils.toBean.
     */
    @GetMapping("/get")
    @Operation(summary = "获得PMS 保养工单明细设备BOM挂载物料关联")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom-material:query')")
    public CommonResult<IotMainWorkOrderBomMaterialRespVO> getIotMainWorkOrderBomMaterial(@RequestParam("id") Long id) {
        IotMainWorkOrderBomMaterialDO iotMainWorkOrderBomMaterial = iotMainWorkOrderBomMaterialService.getIotMainWorkOrderBomMaterial(id);
        return success(BeanUtils.toBean(iotMainWorkOrderBomMaterial, IotMainWorkOrderBomMaterialRespVO.class));
    }

    /**
     * Returns the service's page with each row copied to a response VO; unlike /list, no factory,
     * cost center or storage location data is resolved here.
     */
    @GetMapping("/page")
    @Operation(summary = "获得PMS 保养工单明细设备BOM挂载物料关联分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom-material:query')")
    public CommonResult<PageResult<IotMainWorkOrderBomMaterialRespVO>> getIotMainWorkOrderBomMaterialPage(@Valid IotMainWorkOrderBomMaterialPageReqVO pageReqVO) {
        PageResult<IotMainWorkOrderBomMaterialDO> pageResult = iotMainWorkOrderBomMaterialService.getIotMainWorkOrderBomMaterialPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotMainWorkOrderBomMaterialRespVO.class));
    }

    /**
     * Takes the same filter object as /page but returns the service's whole matching list,
     * enriched with organisation data.
     */
    @GetMapping("/list")
    @Operation(summary = "获得PMS 保养工单明细BOM挂载物料关联列表")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom-material:query')")
    public CommonResult<List<IotMainWorkOrderBomMaterialRespVO>> getIotMainWorkOrderBomMaterialList(@Valid IotMainWorkOrderBomMaterialPageReqVO pageReqVO) {
        List<IotMainWorkOrderBomMaterialDO> list = iotMainWorkOrderBomMaterialService.getIotMainWorkOrderBomMaterialList(pageReqVO);

        // Makes three separate lookups, one per ID kind: factory, cost center and storage location
        // IDs are each collected from the rows and passed to getSapOrgMap, which returns maps
        // keyed by ID. These lookups must run after the list query, because the IDs come from its
        // rows.
        Map<Long, SapOrgRespDTO> factoryMap = sapOrgApi.getSapOrgMap(CollectionUtils.convertList(list,
                IotMainWorkOrderBomMaterialDO::getFactoryId));
        Map<Long, SapOrgRespDTO> costCenterMap = sapOrgApi.getSapOrgMap(CollectionUtils.convertList(list,
                IotMainWorkOrderBomMaterialDO::getCostCenterId));
        Map<Long, SapOrgRespDTO> storageLocationMap = sapOrgApi.getSapOrgMap(CollectionUtils.convertList(list,
                IotMainWorkOrderBomMaterialDO::getStorageLocationId));

        // The three maps are passed to convertList1, which works on data objects, in factory, cost
        // center, storage location order.
        return CommonResult.success(IotWorkOrderBomMaterialConvert.INSTANCE.convertList1(list,
                factoryMap, costCenterMap, storageLocationMap));
    }

    /**
     * Serves a paged material list that the service's selectMaterialsByDept already returns as
     * response VOs, then attaches organisation data the same way /list does.
     */
    @GetMapping("/workOrderMaterials")
    @Operation(summary = "获得保养工单物料")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom-material:query')")
    public CommonResult<PageResult<IotMainWorkOrderBomMaterialRespVO>> getMainWorkOrderMaterials(@Valid IotMainWorkOrderBomMaterialPageReqVO pageReqVO) {
        PageResult<IotMainWorkOrderBomMaterialRespVO> iotMaintainMaterials = iotMainWorkOrderBomMaterialService.selectMaterialsByDept(pageReqVO);
        // Each map is built only from the current page's rows, so the lookups cover just the IDs
        // that appear on this page.
        Map<Long, SapOrgRespDTO> factoryMap = sapOrgApi.getSapOrgMap(CollectionUtils.convertList(iotMaintainMaterials.getList(),
                IotMainWorkOrderBomMaterialRespVO::getFactoryId));
        Map<Long, SapOrgRespDTO> costCenterMap = sapOrgApi.getSapOrgMap(CollectionUtils.convertList(iotMaintainMaterials.getList(),
                IotMainWorkOrderBomMaterialRespVO::getCostCenterId));
        Map<Long, SapOrgRespDTO> storageLocationMap = sapOrgApi.getSapOrgMap(CollectionUtils.convertList(iotMaintainMaterials.getList(),
                IotMainWorkOrderBomMaterialRespVO::getStorageLocationId));

        // A new PageResult is built from the converted rows plus the service's original total, so
        // the client's page count still reflects all matching records and not just this page.
        return CommonResult.success(new PageResult<>(IotWorkOrderBomMaterialConvert.INSTANCE.convertList(iotMaintainMaterials.getList(),
                factoryMap, costCenterMap, storageLocationMap), iotMaintainMaterials.getTotal()));
    }

    /**
     * Exports the rows that /page would return for the same filters, but without paging, writing
     * them to the HTTP response as a single-sheet .xls file.
     */
    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 保养工单明细设备BOM挂载物料关联 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom-material:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotMainWorkOrderBomMaterialExcel(@Valid IotMainWorkOrderBomMaterialPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Overrides the caller's page size with PAGE_SIZE_NONE so the export is not cut to one
        // page; this must happen before the service call to take effect.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the row list is kept, and the organisation lookups used by /list are not applied,
        // so the sheet holds whatever the plain bean copy fills in.
        List<IotMainWorkOrderBomMaterialDO> list = iotMainWorkOrderBomMaterialService.getIotMainWorkOrderBomMaterialPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 保养工单明细设备BOM挂载物料关联.xls", "数据", IotMainWorkOrderBomMaterialRespVO.class,
                        BeanUtils.toBean(list, IotMainWorkOrderBomMaterialRespVO.class));
    }

}
