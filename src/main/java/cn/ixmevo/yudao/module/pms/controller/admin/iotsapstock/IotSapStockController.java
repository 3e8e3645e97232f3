/*
 * Serves admin REST endpoints for PMS SAP stock records and passes every request to
 * IotSapStockService. Each of the seven endpoints is guarded by an @ss.hasPermission check on a
 * create, update, delete, query or export permission. The create, update and batch endpoints
 * validate request bodies with @Valid before the service is called. The paging endpoint runs two
 * queries with the same filters, one for the current page and one for the full list, and stamps
 * grand totals onto every row of the page. The export endpoint reuses the paging query and writes
 * the rows to an Excel file.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock.vo.IotSapStockPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock.vo.IotSapStockRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock.vo.IotSapStockSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstock.IotSapStockDO;
import cn.ixmevo.yudao.module.pms.service.iotsapstock.IotSapStockService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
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

import static cn.hutool.core.util.ObjUtil.isNotEmpty;
import static cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum.EXPORT;
import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.IOT_SAP_STOCK_NOT_EXISTS;

/**
 * PMS SAP 库存(通用库存/项目部库存) Controller
 */
@Tag(name = "管理后台 - PMS SAP 库存(通用库存/项目部库存)")
@RestController
@RequestMapping("/pms/iot-sap-stock")
@Validated
public class IotSapStockController {

    /**
     * The only collaborator; every endpoint delegates its persistence and lookup work to this
     * service.
     */
    @Resource
    private IotSapStockService iotSapStockService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS SAP 库存(通用库存/项目部库存)")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-stock:create')")
    public CommonResult<Long> createIotSapStock(@Valid @RequestBody IotSapStockSaveReqVO createReqVO) {
        // Wraps whatever Long the service returns in a success result without checking it.
        return success(iotSapStockService.createIotSapStock(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS SAP 库存(通用库存/项目部库存)")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-stock:update')")
    public CommonResult<Boolean> updateIotSapStock(@Valid @RequestBody IotSapStockSaveReqVO updateReqVO) {
        // The service decides how a missing or invalid record is handled; the controller always
        // answers true if no exception escapes.
        iotSapStockService.updateIotSapStock(updateReqVO);
        return success(true);
    }


    @PostMapping("/batchSetSafetyStock")
    @Operation(summary = "批量设置安全库存")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-stock:update')")
    public CommonResult<Long> batchSetSafetyStock(@Valid @RequestBody List<IotSapStockSaveReqVO> sapStocks) {
        // CollUtil.isEmpty treats both a null body and an empty array as empty, so neither reaches
        // the service and both raise the IOT_SAP_STOCK_NOT_EXISTS error.
        if (CollUtil.isEmpty(sapStocks)) {
            throw exception(IOT_SAP_STOCK_NOT_EXISTS);
        }
        // The response carries the Long count or value returned by the service's batch update.
        return success(iotSapStockService.batchSetSafetyStock(sapStocks));
    }


    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS SAP 库存(通用库存/项目部库存)")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-stock:delete')")
    public CommonResult<Boolean> deleteIotSapStock(@RequestParam("id") Long id) {
        iotSapStockService.deleteIotSapStock(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS SAP 库存(通用库存/项目部库存)")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-stock:query')")
    public CommonResult<IotSapStockRespVO> getIotSapStock(@RequestParam("id") Long id) {
        // The record is converted to the response VO as returned by the service, with no existence
        // check in this method.
        IotSapStockDO iotSapStock = iotSapStockService.getIotSapStock(id);
        return success(BeanUtils.toBean(iotSapStock, IotSapStockRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS SAP 库存(通用库存/项目部库存)分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-stock:query')")
    public CommonResult<PageResult<IotSapStockRespVO>> getIotSapStockPage(@Valid IotSapStockPageReqVO pageReqVO) {
        // Only this result decides which rows and which total count the client receives.
        PageResult<IotSapStockDO> pageResult = iotSapStockService.getIotSapStockPage(pageReqVO);
        // Takes the same filter object as the page query, so the totals cover every matching row
        // and not just the current page.
        List<IotSapStockDO> sapStockList = iotSapStockService.getIotSapStockList(pageReqVO);
        BigDecimal totalQuantity, totalAmount;
        if (CollUtil.isNotEmpty(sapStockList)) {
            // 按全部查询结果汇总总数量、总金额
            totalQuantity = sapStockList.stream().map(IotSapStockDO::getQuantity).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add);
            // A row counts toward the amount only if both its quantity and its unit price are set;
            // with rows (2, 5) and (3, null), totalQuantity is 5 but totalAmount is 10.
            totalAmount = sapStockList.stream()
                    .filter(stock -> isNotEmpty(stock.getQuantity()) && isNotEmpty(stock.getUnitPrice()))
                    .map(stock -> stock.getQuantity().multiply(stock.getUnitPrice()))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
        } else {
            // With no matching rows, both totals are zero rather than null.
            totalQuantity = BigDecimal.ZERO;
            totalAmount = BigDecimal.ZERO;
        }
        PageResult<IotSapStockRespVO> respPage = BeanUtils.toBean(pageResult, IotSapStockRespVO.class);
        // On an empty page no row exists to carry the totals, so the client receives none.
        if (CollUtil.isNotEmpty(respPage.getList())) {
            respPage.getList().forEach(record -> {
                // Every row on the page gets the same grand totals, so the client can read them
                // from any single row.
                record.setTotalAmount(totalAmount);
                record.setTotalQuantity(totalQuantity);
            });
        }
        return success(respPage);
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS SAP 库存(通用库存/项目部库存) Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-stock:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotSapStockExcel(@Valid IotSapStockPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Changes the caller's request object before the query, so the export uses PAGE_SIZE_NONE
        // instead of the page size sent by the client.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Reuses the paging query, so the export applies the same filters as the page view but
        // adds no totals.
        List<IotSapStockDO> list = iotSapStockService.getIotSapStockPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS SAP 库存(通用库存/项目部库存).xls", "数据", IotSapStockRespVO.class,
                        BeanUtils.toBean(list, IotSapStockRespVO.class));
    }

}
