/*
 * Serves admin REST endpoints under /rq/iot-daily-report-attrs that create, update, delete, fetch,
 * page, list and export daily-report extension template attributes, each behind a permission check
 * and each handing the work to IotDailyReportAttrsService. Rows come back from the service as data
 * objects and are converted to response objects with BeanUtils before being wrapped in
 * CommonResult. The page and list endpoints take the same filter object but call different service
 * methods, and the list endpoint returns a plain list with no total. Export runs the page query
 * with PAGE_SIZE_NONE as the page size and writes the resulting rows to an Excel sheet.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreportattrs;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreportattrs.vo.IotDailyReportAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreportattrs.vo.IotDailyReportAttrsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreportattrs.vo.IotDailyReportAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdailyreportattrs.IotDailyReportAttrsDO;
import cn.ixmevo.yudao.module.pms.service.iotdailyreportattrs.IotDailyReportAttrsService;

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

import static cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum.EXPORT;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 日报扩展模板属性")
@RestController
@RequestMapping("/rq/iot-daily-report-attrs")
@Validated
public class IotDailyReportAttrsController {

    @Resource
    private IotDailyReportAttrsService iotDailyReportAttrsService;

    @PostMapping("/create")
    @Operation(summary = "创建日报扩展模板属性")
    @PreAuthorize("@ss.hasPermission('rq:iot-daily-report-attrs:create')")
    public CommonResult<Long> createIotDailyReportAttrs(@Valid @RequestBody IotDailyReportAttrsSaveReqVO createReqVO) {
        // Returns the Long that the service's create call produces.
        return success(iotDailyReportAttrsService.createIotDailyReportAttrs(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新日报扩展模板属性")
    @PreAuthorize("@ss.hasPermission('rq:iot-daily-report-attrs:update')")
    public CommonResult<Boolean> updateIotDailyReportAttrs(@Valid @RequestBody IotDailyReportAttrsSaveReqVO updateReqVO) {
        // The endpoint never answers false: it returns true once the service returns, and any
        // failure reaches the caller only through what the service throws.
        iotDailyReportAttrsService.updateIotDailyReportAttrs(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除日报扩展模板属性")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-daily-report-attrs:delete')")
    public CommonResult<Boolean> deleteIotDailyReportAttrs(@RequestParam("id") Long id) {
        // Deletes by the row's id alone; as with update, the answer is always true when the
        // service returns.
        iotDailyReportAttrsService.deleteIotDailyReportAttrs(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得日报扩展模板属性")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-daily-report-attrs:query')")
    public CommonResult<IotDailyReportAttrsRespVO> getIotDailyReportAttrs(@RequestParam("id") Long id) {
        // Uses the id overload of getIotDailyReportAttrs, unlike the list endpoint, which passes a
        // filter object.
        IotDailyReportAttrsDO iotDailyReportAttrs = iotDailyReportAttrsService.getIotDailyReportAttrs(id);
        return success(BeanUtils.toBean(iotDailyReportAttrs, IotDailyReportAttrsRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得日报扩展模板属性分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-daily-report-attrs:query')")
    public CommonResult<PageResult<IotDailyReportAttrsRespVO>> getIotDailyReportAttrsPage(@Valid IotDailyReportAttrsPageReqVO pageReqVO) {
        PageResult<IotDailyReportAttrsDO> pageResult = iotDailyReportAttrsService.getIotDailyReportAttrsPage(pageReqVO);
        // Converts the page's rows to response objects while the result keeps the PageResult shape
        // that carries the total.
        return success(BeanUtils.toBean(pageResult, IotDailyReportAttrsRespVO.class));
    }

    @GetMapping("/dailyReportAttrs")
    @Operation(summary = "获得日报扩展模板属性列表")
    @PreAuthorize("@ss.hasPermission('rq:iot-daily-report-attrs:query')")
    public CommonResult<List<IotDailyReportAttrsRespVO>> dailyReportAttrs(@Valid IotDailyReportAttrsPageReqVO pageReqVO) {
        // Passes the same filter type the page endpoint takes to the filter overload of
        // getIotDailyReportAttrs and returns the converted rows as a bare list, so callers get no
        // page total.
        List<IotDailyReportAttrsDO> dailyReportAttrs = iotDailyReportAttrsService.getIotDailyReportAttrs(pageReqVO);
        return success(BeanUtils.toBean(dailyReportAttrs, IotDailyReportAttrsRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出日报扩展模板属性 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-daily-report-attrs:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotDailyReportAttrsExcel(@Valid IotDailyReportAttrsPageReqVO pageReqVO,
                                               HttpServletResponse response) throws IOException {
        // Changes the incoming filter object before the query so the page call asks for every
        // matching row rather than a single page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the row list is kept for the sheet; the page total is dropped.
        List<IotDailyReportAttrsDO> list = iotDailyReportAttrsService.getIotDailyReportAttrsPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "日报扩展模板属性.xls", "数据", IotDailyReportAttrsRespVO.class,
                        BeanUtils.toBean(list, IotDailyReportAttrsRespVO.class));
    }

}
