/*
 * Serves admin CRUD, paging and Excel export for supplier contact records at
 * /supplier/connect-record, each guarded by its own supplier:connect-record permission. Handlers
 * are thin: they pass the validated request object to ConnectRecordService and wrap the reply with
 * success, turning ConnectRecordDO into ConnectRecordRespVO on the way out. The page and export
 * handlers take the same ConnectRecordPageReqVO and call the same service method, the export only
 * lifting the page-size limit first.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ConnectRecordPageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ConnectRecordRespVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ConnectRecordSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ConnectRecordDO;
import cn.ixmevo.yudao.module.supplier.service.product.ConnectRecordService;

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

@Tag(name = "管理后台 - 供应商联系记录")
@RestController
@RequestMapping("/supplier/connect-record")
@Validated
public class ConnectRecordController {

    @Resource
    private ConnectRecordService connectRecordService;

    @PostMapping("/create")
    @Operation(summary = "创建供应商联系记录")
    @PreAuthorize("@ss.hasPermission('supplier:connect-record:create')")
    public CommonResult<Long> createConnectRecord(@Valid @RequestBody ConnectRecordSaveReqVO createReqVO) {
        // The new record's id from the service becomes the data field of the CommonResult.
        return success(connectRecordService.createConnectRecord(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新供应商联系记录")
    @PreAuthorize("@ss.hasPermission('supplier:connect-record:update')")
    public CommonResult<Boolean> updateConnectRecord(@Valid @RequestBody ConnectRecordSaveReqVO updateReqVO) {
        // Update reuses ConnectRecordSaveReqVO; which record changes is decided from the body, as
        // no id is passed separately.
        connectRecordService.updateConnectRecord(updateReqVO);
        // true is returned unconditionally once the service call completes, so any rejection must
        // surface as an exception.
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除供应商联系记录")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('supplier:connect-record:delete')")
    public CommonResult<Boolean> deleteConnectRecord(@RequestParam("id") Long id) {
        // Deletion is addressed by a required id query parameter on a DELETE request, not by a
        // path variable.
        connectRecordService.deleteConnectRecord(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得供应商联系记录")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('supplier:connect-record:query')")
    public CommonResult<ConnectRecordRespVO> getConnectRecord(@RequestParam("id") Long id) {
        ConnectRecordDO connectRecord = connectRecordService.getConnectRecord(id);
        // Mapping to the response VO happens here so callers only see the fields
        // ConnectRecordRespVO declares.
        return success(BeanUtils.toBean(connectRecord, ConnectRecordRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得供应商联系记录分页")
    @PreAuthorize("@ss.hasPermission('supplier:connect-record:query')")
    public CommonResult<PageResult<ConnectRecordRespVO>> getConnectRecordPage(@Valid ConnectRecordPageReqVO pageReqVO) {
        PageResult<ConnectRecordDO> pageResult = connectRecordService.getConnectRecordPage(pageReqVO);
        // BeanUtils.toBean converts the page of data objects into a page of response objects.
        return success(BeanUtils.toBean(pageResult, ConnectRecordRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出供应商联系记录 Excel")
    @PreAuthorize("@ss.hasPermission('supplier:connect-record:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportConnectRecordExcel(@Valid ConnectRecordPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // With the page size set to the no-paging value the export is not limited to one page; for
        // example, a filter matching 500 records writes all 500 rows rather than the first page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<ConnectRecordDO> list = connectRecordService.getConnectRecordPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "供应商联系记录.xls", "数据", ConnectRecordRespVO.class,
                        BeanUtils.toBean(list, ConnectRecordRespVO.class));
    }

}
