/*
 * Exposes admin HTTP endpoints to create, update, delete, fetch and page-query picking-list
 * records, plus an Excel export of them. Before each handler runs, the ss bean checks the caller's
 * permission string. Each handler then delegates to the injected service and wraps the outcome in
 * CommonResult. Read paths convert stored DOs to response VOs with BeanUtils, so callers only
 * receive response fields. The export reuses the page query with paging switched off, so one
 * filter object drives both views.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotsappickinglist;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsappickinglist.vo.IotSapPickingListPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsappickinglist.vo.IotSapPickingListRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsappickinglist.vo.IotSapPickingListSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsappickinglist.IotSapPickingListDO;
import cn.ixmevo.yudao.module.pms.service.iotsappickinglist.IotSapPickingListService;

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

@Tag(name = "管理后台 - PMS SAP 领料单")
@RestController
@RequestMapping("/pms/iot-sap-picking-list")
@Validated
public class IotSapPickingListController {

    @Resource
    private IotSapPickingListService iotSapPickingListService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS SAP 领料单")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-picking-list:create')")
    public CommonResult<Long> createIotSapPickingList(@Valid @RequestBody IotSapPickingListSaveReqVO createReqVO) {
        return success(iotSapPickingListService.createIotSapPickingList(createReqVO));
    }

    /**
     * Update takes the same save VO as create. The handler always answers true, so any failure has
     * to reach the caller as an exception thrown by the service.
     */
    @PutMapping("/update")
    @Operation(summary = "更新PMS SAP 领料单")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-picking-list:update')")
    public CommonResult<Boolean> updateIotSapPickingList(@Valid @RequestBody IotSapPickingListSaveReqVO updateReqVO) {
        iotSapPickingListService.updateIotSapPickingList(updateReqVO);
        return success(true);
    }

    /**
     * The id comes from a required query parameter rather than the path. The handler returns true
     * once the service call finishes without throwing.
     */
    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS SAP 领料单")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-picking-list:delete')")
    public CommonResult<Boolean> deleteIotSapPickingList(@RequestParam("id") Long id) {
        iotSapPickingListService.deleteIotSapPickingList(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS SAP 领料单")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-picking-list:query')")
    public CommonResult<IotSapPickingListRespVO> getIotSapPickingList(@RequestParam("id") Long id) {
        // The DO is copied into the response VO, so only fields declared on the VO are sent back.
        IotSapPickingListDO iotSapPickingList = iotSapPickingListService.getIotSapPickingList(id);
        return success(BeanUtils.toBean(iotSapPickingList, IotSapPickingListRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS SAP 领料单分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-picking-list:query')")
    public CommonResult<PageResult<IotSapPickingListRespVO>> getIotSapPickingListPage(@Valid IotSapPickingListPageReqVO pageReqVO) {
        PageResult<IotSapPickingListDO> pageResult = iotSapPickingListService.getIotSapPickingListPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotSapPickingListRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS SAP 领料单 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-picking-list:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotSapPickingListExcel(@Valid IotSapPickingListPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE makes the page query return every matching row, so the spreadsheet covers
        // the whole filtered set instead of a single page. This overwrites any page size the
        // caller sent.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the row list is used; the page total is dropped. The rows are converted to response
        // VOs so the sheet's columns come from that class.
        List<IotSapPickingListDO> list = iotSapPickingListService.getIotSapPickingListPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS SAP 领料单.xls", "数据", IotSapPickingListRespVO.class,
                        BeanUtils.toBean(list, IotSapPickingListRespVO.class));
    }

}
