/*
 * Serves the admin HTTP endpoints that create, update, delete, read, page, list and export
 * device-category template attributes, each after its own permission check. Each request goes to
 * the single injected service: bodies and query objects are validated first, and the data objects
 * that come back are copied into response objects with BeanUtils.toBean. Results are wrapped in
 * CommonResult, except the export, which writes an Excel file straight to the servlet response.
 * The controller keeps no state of its own, so no endpoint depends on another having been called
 * first.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo.IotDeviceCategoryTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo.IotDeviceCategoryTemplateAttrsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo.IotDeviceCategoryTemplateAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecategorytemplateattrs.IotDeviceCategoryTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.service.iotdevicecategorytemplateattrs.IotDeviceCategoryTemplateAttrsService;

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

/**
 * Admin REST endpoints for the attributes of shared device-category templates; each action has its
 * own permission check.
 */
@Tag(name = "管理后台 - 设备分类公共模板属性")
@RestController
@RequestMapping("/pms/iot-device-category-template-attrs")
@Validated
public class IotDeviceCategoryTemplateAttrsController {

    /**
     * This is the only dependency, and every endpoint delegates its storage work to it.
     */
    @Resource
    private IotDeviceCategoryTemplateAttrsService iotDeviceCategoryTemplateAttrsService;

    /**
     * Create checks the request body with bean validation before the method runs and responds with
     * the id the service returns.
     */
    @PostMapping("/create")
    @Operation(summary = "创建设备分类公共模板属性")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template-attrs:create')")
    public CommonResult<Long> createIotDeviceCategoryTemplateAttrs(@Valid @RequestBody IotDeviceCategoryTemplateAttrsSaveReqVO createReqVO) {
        // The new id goes back as the data of the result, for example 1024 for a newly stored row.
        return success(iotDeviceCategoryTemplateAttrsService.createIotDeviceCategoryTemplateAttrs(createReqVO));
    }

    /**
     * Update reuses the save object from create; any rule about a required id or an existing row
     * lives in the service, not in this controller.
     */
    @PutMapping("/update")
    @Operation(summary = "更新设备分类公共模板属性")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template-attrs:update')")
    public CommonResult<Boolean> updateIotDeviceCategoryTemplateAttrs(@Valid @RequestBody IotDeviceCategoryTemplateAttrsSaveReqVO updateReqVO) {
        // Any exception the service throws propagates out of this method, so the success line
        // below is not reached.
        iotDeviceCategoryTemplateAttrsService.updateIotDeviceCategoryTemplateAttrs(updateReqVO);
        // The result is always true once the service call has returned normally; failures come
        // back as exceptions, never as false.
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除设备分类公共模板属性")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template-attrs:delete')")
    public CommonResult<Boolean> deleteIotDeviceCategoryTemplateAttrs(@RequestParam("id") Long id) {
        // Whether deleting an id that is not stored is an error is decided by the service.
        iotDeviceCategoryTemplateAttrsService.deleteIotDeviceCategoryTemplateAttrs(id);
        return success(true);
    }

    /**
     * All read endpoints in this controller share the query permission, so one grant opens get,
     * page and the category list.
     */
    @GetMapping("/get")
    @Operation(summary = "获得设备分类公共模板属性")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template-attrs:query')")
    public CommonResult<IotDeviceCategoryTemplateAttrsRespVO> getIotDeviceCategoryTemplateAttrs(@RequestParam("id") Long id) {
        // The service result is copied as is; this controller does no not-found check.
        IotDeviceCategoryTemplateAttrsDO iotDeviceCategoryTemplateAttrs = iotDeviceCategoryTemplateAttrsService.getIotDeviceCategoryTemplateAttrs(id);
        return success(BeanUtils.toBean(iotDeviceCategoryTemplateAttrs, IotDeviceCategoryTemplateAttrsRespVO.class));
    }

    /**
     * Paging and filter values are bound from query-string parameters into the request object and
     * validated before the query.
     */
    @GetMapping("/page")
    @Operation(summary = "获得设备分类公共模板属性分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template-attrs:query')")
    public CommonResult<PageResult<IotDeviceCategoryTemplateAttrsRespVO>> getIotDeviceCategoryTemplateAttrsPage(@Valid IotDeviceCategoryTemplateAttrsPageReqVO pageReqVO) {
        // The service applies both the filters and the page bounds; the controller passes the
        // request object through unchanged.
        PageResult<IotDeviceCategoryTemplateAttrsDO> pageResult = iotDeviceCategoryTemplateAttrsService.getIotDeviceCategoryTemplateAttrsPage(pageReqVO);
        // The whole page is copied to response objects in one call, keeping its total; no related
        // data is looked up here.
        return success(BeanUtils.toBean(pageResult, IotDeviceCategoryTemplateAttrsRespVO.class));
    }

    /**
     * The permission string here uses the "pms:" query permission, like the other read endpoints
     * in this controller.
     */
    @GetMapping("/list-by-device-category-id")
    @Operation(summary = "根据设备分类id获取模板属性列表")
    @Parameter(name = "deviceCategoryId", description = "设备分类id", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template-attrs:query')")
    public CommonResult<List<IotDeviceCategoryTemplateAttrsRespVO>> getAttrsByDeviceCategoryId(@RequestParam("deviceCategoryId") Long deviceCategoryId) {
        // Returns all template attributes for the given device category as a list, without paging.
        List<IotDeviceCategoryTemplateAttrsDO> deviceTemplateAttrs = iotDeviceCategoryTemplateAttrsService.getTemplateAttrsByDeviceCategoryId(deviceCategoryId);
        return success(BeanUtils.toBean(deviceTemplateAttrs, IotDeviceCategoryTemplateAttrsRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出设备分类公共模板属性 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template-attrs:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotDeviceCategoryTemplateAttrsExcel(@Valid IotDeviceCategoryTemplateAttrsPageReqVO pageReqVO,
                                                          HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE turns off paging, so the file holds every attribute row that matches the
        // filters. It changes the request object before the query.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // The export runs the same query as the page endpoint, so both use the same filters, but
        // only the row list is kept here and the total is dropped.
        List<IotDeviceCategoryTemplateAttrsDO> list = iotDeviceCategoryTemplateAttrsService.getIotDeviceCategoryTemplateAttrsPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "设备分类公共模板属性.xls", "数据", IotDeviceCategoryTemplateAttrsRespVO.class,
                        BeanUtils.toBean(list, IotDeviceCategoryTemplateAttrsRespVO.class));
    }

}
