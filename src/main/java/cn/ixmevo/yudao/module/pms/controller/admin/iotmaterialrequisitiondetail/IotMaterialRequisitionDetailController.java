/*
 * Admin REST endpoints for material requisition detail rows under
 * /pms/iot-material-requisition-detail, each gated by its own permission check. Create, update,
 * delete, get and page hand their input to the detail service and convert the result with
 * BeanUtils. The list endpoint does more: it loads the rows, resolves factory and cost center ids
 * through the SAP organisation API, fetches lock-stock quantities for the same cost centers and
 * material codes, and merges everything in one converter call. Export reuses the page query with
 * paging switched off. The endpoints keep no state of their own, so they can be called in any
 * order.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo.IotLockStockPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail.vo.IotMaterialRequisitionDetailPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail.vo.IotMaterialRequisitionDetailRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail.vo.IotMaterialRequisitionDetailSaveReqVO;
import cn.ixmevo.yudao.module.pms.convert.iotmaterialreq.IotMaterialReqConvert;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialrequisitiondetail.IotMaterialRequisitionDetailDO;
import cn.ixmevo.yudao.module.pms.service.iotlockstock.IotLockStockService;
import cn.ixmevo.yudao.module.pms.service.iotmaterialrequisitiondetail.IotMaterialRequisitionDetailService;
import cn.ixmevo.yudao.module.system.api.saporg.SapOrgApi;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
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

import static cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum.EXPORT;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;
import static cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils.convertList;

@Tag(name = "管理后台 - PMS 物料领用明细")
@RestController
@RequestMapping("/pms/iot-material-requisition-detail")
@Validated
public class IotMaterialRequisitionDetailController {

    /**
     * Every endpoint here calls this service for its reads or writes; the controller only adapts
     * inputs and outputs around those calls.
     */
    @Resource
    private IotMaterialRequisitionDetailService iotMaterialRequisitionDetailService;

    /**
     * Used only by the list endpoint, to turn factory and cost center ids into organisation
     * records.
     */
    @Resource
    private SapOrgApi sapOrgApi;

    /**
     * Used only by the list endpoint, to fetch stock quantities as a String-keyed map for the rows
     * being returned.
     */
    @Resource
    private IotLockStockService iotLockStockService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 物料领用明细")
    @PreAuthorize("@ss.hasPermission('pms:iot-material-requisition-detail:create')")
    public CommonResult<Long> createIotMaterialRequisitionDetail(@Valid @RequestBody IotMaterialRequisitionDetailSaveReqVO createReqVO) {
        // Returns the id the service gives the new detail row; @Valid checks the body before the
        // service sees it.
        return success(iotMaterialRequisitionDetailService.createIotMaterialRequisitionDetail(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 物料领用明细")
    @PreAuthorize("@ss.hasPermission('pms:iot-material-requisition-detail:update')")
    public CommonResult<Boolean> updateIotMaterialRequisitionDetail(@Valid @RequestBody IotMaterialRequisitionDetailSaveReqVO updateReqVO) {
        iotMaterialRequisitionDetailService.updateIotMaterialRequisitionDetail(updateReqVO);
        // The service result is not inspected, so this always answers true and a failed update can
        // only reach the caller as an exception.
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 物料领用明细")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-material-requisition-detail:delete')")
    public CommonResult<Boolean> deleteIotMaterialRequisitionDetail(@RequestParam("id") Long id) {
        iotMaterialRequisitionDetailService.deleteIotMaterialRequisitionDetail(id);
        // As with update, success is reported without checking anything the service returns.
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 物料领用明细")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-material-requisition-detail:query')")
    public CommonResult<IotMaterialRequisitionDetailRespVO> getIotMaterialRequisitionDetail(@RequestParam("id") Long id) {
        IotMaterialRequisitionDetailDO iotMaterialRequisitionDetail = iotMaterialRequisitionDetailService.getIotMaterialRequisitionDetail(id);
        // This is a plain property copy into the response VO, with no factory, cost center or
        // stock data added, unlike /list.
        return success(BeanUtils.toBean(iotMaterialRequisitionDetail, IotMaterialRequisitionDetailRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 物料领用明细分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-material-requisition-detail:query')")
    public CommonResult<PageResult<IotMaterialRequisitionDetailRespVO>> getIotMaterialRequisitionDetailPage(@Valid IotMaterialRequisitionDetailPageReqVO pageReqVO) {
        PageResult<IotMaterialRequisitionDetailDO> pageResult = iotMaterialRequisitionDetailService.getIotMaterialRequisitionDetailPage(pageReqVO);
        // Page results get the same plain copy, so they also lack the factory, cost center and
        // stock data that /list adds.
        return success(BeanUtils.toBean(pageResult, IotMaterialRequisitionDetailRespVO.class));
    }

    @GetMapping("/list")
    @Operation(summary = "获得PMS 物料领用明细列表")
    @PreAuthorize("@ss.hasPermission('pms:iot-material-requisition-detail:query')")
    public CommonResult<List<IotMaterialRequisitionDetailRespVO>> getIotMaterialRequisitionDetailList(@Valid IotMaterialRequisitionDetailPageReqVO pageReqVO) {
        // Takes the same filter VO as /page but asks the service for a flat list, which the steps
        // below then enrich.
        List<IotMaterialRequisitionDetailDO> list = iotMaterialRequisitionDetailService.getIotMaterialRequisitionDetailList(pageReqVO);

        //查询工厂
        Map<Long, SapOrgRespDTO> factoryMap = sapOrgApi.getSapOrgMap(convertList(list, IotMaterialRequisitionDetailDO::getFactoryId));
        // Factory ids and cost center ids go through the same getSapOrgMap call, which gives two
        // separate id-to-record maps for the converter.
        Map<Long, SapOrgRespDTO> costCenterMap = sapOrgApi.getSapOrgMap(convertList(list, IotMaterialRequisitionDetailDO::getCostCenterId));

        //查询锁存表
        IotLockStockPageReqVO reqVO = new IotLockStockPageReqVO();
        // The HashSet drops repeats, so three detail rows that share cost center 5 and material
        // code A send one id and one code to the stock query.
        reqVO.setCostCenterIds(new HashSet<>(convertList(list, IotMaterialRequisitionDetailDO::getCostCenterId)));
        reqVO.setMaterialCodes(new HashSet<>(convertList(list, IotMaterialRequisitionDetailDO::getMaterialCode)));
        // The stock lookup is limited to the cost centers and material codes in this result, not
        // the whole lock-stock table.
        Map<String, BigDecimal> stockQuantityPair = iotLockStockService.getIotLockStockList(reqVO);

        // The converter joins each detail row with its factory record, cost center record and
        // stock quantity from the three maps built above.
        return success(IotMaterialReqConvert.INSTANCE.convertList(list, factoryMap, costCenterMap, stockQuantityPair));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 物料领用明细 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-material-requisition-detail:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotMaterialRequisitionDetailExcel(@Valid IotMaterialRequisitionDetailPageReqVO pageReqVO,
                                                        HttpServletResponse response) throws IOException {
        // This changes the incoming request so the page query runs with PAGE_SIZE_NONE, and the
        // export uses the same filters as /page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the list from the returned page is used; its total is ignored, and the rows are
        // written without the enrichment that /list adds.
        List<IotMaterialRequisitionDetailDO> list = iotMaterialRequisitionDetailService.getIotMaterialRequisitionDetailPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 物料领用明细.xls", "数据", IotMaterialRequisitionDetailRespVO.class,
                BeanUtils.toBean(list, IotMaterialRequisitionDetailRespVO.class));
    }

}
