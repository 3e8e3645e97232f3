/*
 * Exposes admin REST endpoints for local stock records under /pms/iot-lock-stock. Each endpoint
 * checks its permission, passes the request to IotLockStockService and wraps the result in
 * CommonResult. The read endpoints add factory and cost-center names from SapOrgApi. Get looks up
 * each of its two ids on its own. Page builds batch maps for the rows on the current page and
 * attaches quantity and value totals, which are taken from a second service query built from the
 * same request. Export asks the page query for every matching row and copies them into the Excel
 * sheet.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo.IotLockStockPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo.IotLockStockRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo.IotLockStockSaveReqVO;
import cn.ixmevo.yudao.module.pms.convert.iotlockstock.IotLockStockConvert;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.iotlockstock.IotLockStockService;
import cn.ixmevo.yudao.module.system.api.saporg.SapOrgApi;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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

@Tag(name = "管理后台 - PMS 本地 库存")
@RestController
@RequestMapping("/pms/iot-lock-stock")
@Validated
public class IotLockStockController {

    /**
     * Owns the stock records: every create, update, delete and query in this controller goes
     * through it.
     */
    @Resource
    private IotLockStockService iotLockStockService;
    /**
     * Resolves organization ids to display names. Get calls it once per id, and page calls it once
     * per kind of id for the whole page.
     */
    @Resource
    private SapOrgApi sapOrgApi;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 本地 库存")
    @PreAuthorize("@ss.hasPermission('pms:iot-lock-stock:create')")
    public CommonResult<Long> createIotLockStock(@Valid @RequestBody IotLockStockSaveReqVO createReqVO) {
        // A single record is created here, while manualWarehouse below takes a whole list under
        // the same create permission.
        return success(iotLockStockService.createIotLockStock(createReqVO));
    }

    @PostMapping("/manualWarehouse")
    @Operation(summary = "手动新增入库")
    @PreAuthorize("@ss.hasPermission('pms:iot-lock-stock:create')")
    public CommonResult<Long> manualWarehouse(@Valid @RequestBody List<IotLockStockSaveReqVO> reqVO) {
        // An empty or missing list is rejected before the service is called, using the not-exists
        // error code rather than a validation error.
        if (CollUtil.isEmpty(reqVO)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_LOCK_STOCK_NOT_EXISTS);
        }
        // The Long the service returns is passed to the client unchanged. Any per-item checks on
        // the list happen inside the service, not here.
        return success(iotLockStockService.manualWarehouse(reqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 本地 库存")
    @PreAuthorize("@ss.hasPermission('pms:iot-lock-stock:update')")
    public CommonResult<Boolean> updateIotLockStock(@Valid @RequestBody IotLockStockSaveReqVO updateReqVO) {
        // The response is true whenever the service returns normally. A failure in the service
        // reaches the client as the exception it throws.
        iotLockStockService.updateIotLockStock(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 本地 库存")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-lock-stock:delete')")
    public CommonResult<Boolean> deleteIotLockStock(@RequestParam("id") Long id) {
        // As with update, success is reported as true as long as the service call does not throw.
        iotLockStockService.deleteIotLockStock(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 本地 库存")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-lock-stock:query')")
    public CommonResult<IotLockStockRespVO> getIotLockStock(@RequestParam("id") Long id) {
        IotLockStockDO iotLockStock = iotLockStockService.getIotLockStock(id);
        // A missing record ends the request here, before any organization lookup is made.
        if (iotLockStock == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_LOCK_STOCK_NOT_EXISTS);
        }
        // The factory and cost-center names are looked up one id at a time. A missing or
        // unresolved id leaves that name unset.
        SapOrgRespDTO factoryRespDTO = iotLockStock.getFactoryId() == null ? null : sapOrgApi.getSapOrg(iotLockStock.getFactoryId());
        SapOrgRespDTO costCenterRespDTO = iotLockStock.getCostCenterId() == null ? null : sapOrgApi.getSapOrg(iotLockStock.getCostCenterId());
        if (factoryRespDTO != null) {
            // The factory DTO supplies factoryName, while the cost-center DTO below supplies
            // costCenterName, although both come from the same getSapOrg call.
            iotLockStock.setFactory(factoryRespDTO.getFactoryName());
        }
        if (costCenterRespDTO != null) {
            iotLockStock.setCostCenter(costCenterRespDTO.getCostCenterName());
        }
        // Bean copying carries the names just set on the data object over to the response, so they
        // must be set before this conversion.
        return success(BeanUtils.toBean(iotLockStock, IotLockStockRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 本地 库存分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-lock-stock:query')")
    public CommonResult<PageResult<IotLockStockRespVO>> getIotLockStockPage(@Valid IotLockStockPageReqVO pageReqVO) {
        // This result decides which rows the response shows and the total count the client pages
        // through.
        PageResult<IotLockStockDO> pageResult = iotLockStockService.getIotLockStockPage(pageReqVO);
        // 获取库存列表计算库存总数量 & 总价值
        List<IotLockStockDO> lockStockList = iotLockStockService.getIotLockStocks(pageReqVO);
        // The totals are worked out from the getIotLockStocks result, not from the page. For
        // example, a page of 10 rows out of 35 matches gets totals summed over whatever that query
        // returns for the same filters.
        BigDecimal totalQuantity;
        BigDecimal totalAmount;
        if (CollUtil.isNotEmpty(lockStockList)) {
            // Null quantities are skipped, and starting the reduce at ZERO gives 0 rather than an
            // empty result when every quantity is null.
            totalQuantity = lockStockList.stream()
                    .map(IotLockStockDO::getQuantity)
                    .filter(Objects::nonNull)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            // Rows missing a quantity or a unit price add nothing to the amount. For example, rows
            // of 2 × 5.00 and 3 × null give 10.00, while the quantity total is still 5.
            totalAmount = lockStockList.stream()
                    .filter(stock -> ObjUtil.isNotEmpty(stock.getQuantity()) && ObjUtil.isNotEmpty(stock.getUnitPrice()))
                    .map(stock -> stock.getQuantity().multiply(stock.getUnitPrice()))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
        } else {
            // A null or empty result from the totals query gives zero for both totals, so the
            // converter never receives null totals.
            totalQuantity = BigDecimal.ZERO;
            totalAmount = BigDecimal.ZERO;
        }
        // 获取组织id
        Map<Long, SapOrgRespDTO> factoryMap = sapOrgApi.getSapOrgMap(
                CollectionUtils.convertList(pageResult.getList(), IotLockStockDO::getFactoryId)
        );

        // Like the factory map above, this map is keyed by id and built only from the current
        // page's rows. A page therefore costs two batch lookups instead of two calls per row as in
        // get.
        Map<Long, SapOrgRespDTO> costCenterMap = sapOrgApi.getSapOrgMap(
                CollectionUtils.convertList(pageResult.getList(), IotLockStockDO::getCostCenterId)
        );
        // The converter receives the same totals for every row, and the page total is carried over
        // from the paged query.
        return success(new PageResult<>(
                IotLockStockConvert.INSTANCE.convertList(pageResult.getList(), factoryMap, costCenterMap, totalQuantity, totalAmount),
                pageResult.getTotal())
        );
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 本地 库存 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-lock-stock:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotLockStockExcel(@Valid IotLockStockPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // This export goes through plain bean copying, so unlike the page endpoint it fills in no
        // factory or cost-center names and no totals.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Setting PAGE_SIZE_NONE on the line above overwrites the client's page size, so this
        // single query returns every row that matches the filters.
        List<IotLockStockDO> list = iotLockStockService.getIotLockStockPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 本地 库存.xls", "数据", IotLockStockRespVO.class,
                        BeanUtils.toBean(list, IotLockStockRespVO.class));
    }

}
