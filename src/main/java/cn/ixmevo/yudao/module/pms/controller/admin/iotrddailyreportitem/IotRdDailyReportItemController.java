/*
 * Exposes REST endpoints under /pms/iot-rd-daily-report-item to create, update, delete, read, page
 * and export daily report item records. Each handler is guarded by its own permission string,
 * passes the request to the injected service, and wraps the outcome with success. Write handlers
 * pass the save request object straight to the service. Read handlers turn the returned data
 * objects into response VOs with BeanUtils.toBean. Export reuses the paging request and service
 * call, then writes the rows to the HTTP response as an Excel file instead of returning a
 * CommonResult.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreportitem;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreportitem.vo.IotRdDailyReportItemPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreportitem.vo.IotRdDailyReportItemRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreportitem.vo.IotRdDailyReportItemSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreportitem.IotRdDailyReportItemDO;
import cn.ixmevo.yudao.module.pms.service.iotrddailyreportitem.IotRdDailyReportItemService;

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

@Tag(name = "管理后台 - 星岚日报 (工作量)明细")
@RestController
@RequestMapping("/pms/iot-rd-daily-report-item")
@Validated
public class IotRdDailyReportItemController {

    /**
     * Injected service that every handler delegates to; the controller holds no other state.
     */
    @Resource
    private IotRdDailyReportItemService iotRdDailyReportItemService;

    @PostMapping("/create")
    @Operation(summary = "创建星岚日报 (工作量)明细")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report-item:create')")
    public CommonResult<Long> createIotRdDailyReportItem(@Valid @RequestBody IotRdDailyReportItemSaveReqVO createReqVO) {
        // @Valid runs bean validation on the body before this line, so the service only sees
        // requests that pass those constraints; the Long the service returns becomes the response
        // data.
        return success(iotRdDailyReportItemService.createIotRdDailyReportItem(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新星岚日报 (工作量)明细")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report-item:update')")
    public CommonResult<Boolean> updateIotRdDailyReportItem(@Valid @RequestBody IotRdDailyReportItemSaveReqVO updateReqVO) {
        // The service call returns nothing here, so the fixed true is sent only if it completes
        // without throwing.
        iotRdDailyReportItemService.updateIotRdDailyReportItem(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除星岚日报 (工作量)明细")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report-item:delete')")
    public CommonResult<Boolean> deleteIotRdDailyReportItem(@RequestParam("id") Long id) {
        // The id comes from a required request parameter, so Spring rejects a request without it
        // before this handler runs.
        iotRdDailyReportItemService.deleteIotRdDailyReportItem(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得星岚日报 (工作量)明细")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report-item:query')")
    public CommonResult<IotRdDailyReportItemRespVO> getIotRdDailyReportItem(@RequestParam("id") Long id) {
        // Only the data object comes back from the service; the next line maps it to the response
        // VO so the persistence type never reaches the client.
        IotRdDailyReportItemDO iotRdDailyReportItem = iotRdDailyReportItemService.getIotRdDailyReportItem(id);
        return success(BeanUtils.toBean(iotRdDailyReportItem, IotRdDailyReportItemRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得星岚日报 (工作量)明细分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report-item:query')")
    public CommonResult<PageResult<IotRdDailyReportItemRespVO>> getIotRdDailyReportItemPage(@Valid IotRdDailyReportItemPageReqVO pageReqVO) {
        PageResult<IotRdDailyReportItemDO> pageResult = iotRdDailyReportItemService.getIotRdDailyReportItemPage(pageReqVO);
        // The PageResult overload of toBean is used so the whole page wrapper is returned, not
        // just its list of rows.
        return success(BeanUtils.toBean(pageResult, IotRdDailyReportItemRespVO.class));
    }

    /**
     * Tagged as an export in the access log; it writes to the HttpServletResponse directly, so it
     * returns void and an IOException from writing propagates out.
     */
    @GetMapping("/export-excel")
    @Operation(summary = "导出星岚日报 (工作量)明细 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report-item:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotRdDailyReportItemExcel(@Valid IotRdDailyReportItemPageReqVO pageReqVO,
                                       HttpServletResponse response) throws IOException {
        // The client's page size is overwritten with PageParam.PAGE_SIZE_NONE before the call, so
        // the export ignores whatever size was sent and the same request type can serve both
        // paging and export.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the row list is kept; the file needs the rows themselves, not the page wrapper
        // around them.
        List<IotRdDailyReportItemDO> list = iotRdDailyReportItemService.getIotRdDailyReportItemPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "星岚日报 (工作量)明细.xls", "数据", IotRdDailyReportItemRespVO.class,
                        BeanUtils.toBean(list, IotRdDailyReportItemRespVO.class));
    }

}
