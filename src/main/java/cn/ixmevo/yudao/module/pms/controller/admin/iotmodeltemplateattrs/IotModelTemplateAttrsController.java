/*
 * Serves the REST endpoints under /rq/iot-model-template-attrs for creating, updating, deleting,
 * reading, paging and exporting device template attribute records, plus two lookups of attribute
 * lists. Each handler passes its input straight to the injected service and wraps the outcome with
 * CommonResult.success. Where data objects come back, BeanUtils.toBean copies them into response
 * VOs or lists before returning. Six handlers check a named permission through the ss bean's
 * hasPermission, while the two attribute lookups carry PermitAll instead.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotModelTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotThingsModelDO;
import cn.ixmevo.yudao.module.pms.service.iotmodeltemplateattrs.IotModelTemplateAttrsService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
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

@Tag(name = "管理后台 - PMS 功能优化 设备模板属性")
@RestController
@RequestMapping("/rq/iot-model-template-attrs")
@Validated
public class IotModelTemplateAttrsController {

    /**
     * Single service instance that every handler delegates to; the controller holds no other
     * state.
     */
    @Resource
    private IotModelTemplateAttrsService iotDeviceTemplateAttrsService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 功能优化 设备模板属性")
    @PreAuthorize("@ss.hasPermission('rq:iot-model-template-attrs:create')")
    public CommonResult<Long> createIotDeviceTemplateAttrs(@Valid @RequestBody IotModelTemplateAttrsSaveReqVO createReqVO) {
        // The service returns the id of the new record, which becomes the response data.
        return success(iotDeviceTemplateAttrsService.createIotDeviceTemplateAttrs(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 功能优化 设备模板属性")
    @PreAuthorize("@ss.hasPermission('rq:iot-model-template-attrs:update')")
    public CommonResult<Boolean> updateIotDeviceTemplateAttrs(@Valid @RequestBody IotModelTemplateAttrsSaveReqVO updateReqVO) {
        // The result is true whenever the service call returns. Beyond @Valid on the body, the
        // controller does no checks of its own, so any failure must come from the service as an
        // exception.
        iotDeviceTemplateAttrsService.updateIotDeviceTemplateAttrs(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 功能优化 设备模板属性")
	@Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-model-template-attrs:delete')")
    public CommonResult<Boolean> deleteIotDeviceTemplateAttrs(@RequestParam("id") Long id) {
        // As with update, true is returned once deletion completes without an exception.
        iotDeviceTemplateAttrsService.deleteIotDeviceTemplateAttrs(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 功能优化 设备模板属性")
	@Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-model-template-attrs:query')")
    public CommonResult<IotModelTemplateAttrsRespVO> getIotDeviceTemplateAttrs(@RequestParam("id") Long id) {
        IotModelTemplateAttrsDO iotDeviceTemplateAttrs = iotDeviceTemplateAttrsService.getIotDeviceTemplateAttrs(id);
        // Copies matching properties of the stored object into the response VO, so the client
        // receives the VO shape rather than the data object.
        return success(BeanUtils.toBean(iotDeviceTemplateAttrs, IotModelTemplateAttrsRespVO.class));
    }

    /**
     * No PreAuthorize is present, so this lookup is not gated by a permission check, unlike the
     * CRUD endpoints.
     */
    @GetMapping("/getAttrs")
    @PermitAll
    @Operation(summary = "获得PMS 功能优化 设备模板属性")
    @Parameter(name = "deviceCategoryName", description = "名称", required = true, example = "1024")
    public CommonResult<List<IotThingsModelDO>> getModelAttrs(@RequestParam("deviceCategoryName") String deviceCategoryName) {
        // The lookup is keyed by the category name string, not by an id.
        List<IotThingsModelDO> list = iotDeviceTemplateAttrsService.getAttrsByName(deviceCategoryName);
        // Converting to the same class yields a list of IotThingsModelDO copies of the service
        // results.
        return success(BeanUtils.toBean(list, IotThingsModelDO.class));
    }

    @GetMapping("/getAttrs1")
    @PermitAll
    @Operation(summary = "获得PMS 功能优化 设备模板属性")
    @Parameter(name = "deviceCategoryName", description = "名称", required = true, example = "1024")
    public CommonResult<List<IotModelTemplateAttrsDO>> getModelAttrs1(@RequestParam("id") Long id) {
        List<IotModelTemplateAttrsDO> list = iotDeviceTemplateAttrsService.getAttrsByDeviceId(id);
        return success(BeanUtils.toBean(list, IotModelTemplateAttrsDO.class));
    }

    /**
     * Page number, size and filters are bound from query parameters into the request VO.
     */
    @GetMapping("/page")
    @Operation(summary = "获得PMS 功能优化 设备模板属性分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-model-template-attrs:query')")
    public CommonResult<PageResult<IotModelTemplateAttrsRespVO>> getIotDeviceTemplateAttrsPage(@Valid IotModelTemplateAttrsPageReqVO pageReqVO) {
        PageResult<IotModelTemplateAttrsDO> pageResult = iotDeviceTemplateAttrsService.getIotDeviceTemplateAttrsPage(pageReqVO);
        // Converts the page's records to response VOs while keeping the page's total.
        return success(BeanUtils.toBean(pageResult, IotModelTemplateAttrsRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 功能优化 设备模板属性 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-model-template-attrs:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotDeviceTemplateAttrsExcel(@Valid IotModelTemplateAttrsPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Setting the page size to PAGE_SIZE_NONE before the service call makes the query return
        // every matching row as one list rather than a single page. It must happen first because
        // the paging query reads the size from this same VO.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the record list is kept; the total count is not needed for the file.
        List<IotModelTemplateAttrsDO> list = iotDeviceTemplateAttrsService.getIotDeviceTemplateAttrsPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 功能优化 设备模板属性.xls", "数据", IotModelTemplateAttrsRespVO.class,
                        BeanUtils.toBean(list, IotModelTemplateAttrsRespVO.class));
    }

}
