/*
 * REST controller for device template attribute records under the /rq/iot-device-template-attrs
 * path, with create, update, delete, get, page and Excel export endpoints. Each handler first
 * passes a permission check through the ss bean's hasPermission, then delegates to the injected
 * service and wraps the outcome with success into a CommonResult. Read paths convert the data
 * objects into the response VO with BeanUtils.toBean. The export reuses the paged query with its
 * page limit lifted and streams the rows into the servlet response. The only state is the service
 * reference, shared by all handlers.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplateattrs;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplateattrs.vo.IotDeviceTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplateattrs.vo.IotDeviceTemplateAttrsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplateattrs.vo.IotDeviceTemplateAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicetemplateattrs.IotDeviceTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.service.iotdevicetemplateattrs.IotDeviceTemplateAttrsService;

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

@Tag(name = "管理后台 - PMS 功能优化 设备模板属性")
@RestController
@RequestMapping("/rq/iot-device-template-attrs")
@Validated
public class IotDeviceTemplateAttrsController {

    @Resource
    private IotDeviceTemplateAttrsService iotDeviceTemplateAttrsService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 功能优化 设备模板属性")
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template-attrs:create')")
    public CommonResult<Long> createIotDeviceTemplateAttrs(@Valid @RequestBody IotDeviceTemplateAttrsSaveReqVO createReqVO) {
        // The body is validated by @Valid before this runs, and the id returned by the service for
        // the new record is passed straight back to the caller.
        return success(iotDeviceTemplateAttrsService.createIotDeviceTemplateAttrs(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 功能优化 设备模板属性")
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template-attrs:update')")
    public CommonResult<Boolean> updateIotDeviceTemplateAttrs(@Valid @RequestBody IotDeviceTemplateAttrsSaveReqVO updateReqVO) {
        // The response is always true once the service call returns, so any failure has to reach
        // the client as an exception from the service.
        iotDeviceTemplateAttrsService.updateIotDeviceTemplateAttrs(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 功能优化 设备模板属性")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template-attrs:delete')")
    public CommonResult<Boolean> deleteIotDeviceTemplateAttrs(@RequestParam("id") Long id) {
        // The id comes from a required query parameter rather than a path or body, and, as with
        // update, success is reported whenever no exception is thrown.
        iotDeviceTemplateAttrsService.deleteIotDeviceTemplateAttrs(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 功能优化 设备模板属性")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template-attrs:query')")
    public CommonResult<IotDeviceTemplateAttrsRespVO> getIotDeviceTemplateAttrs(@RequestParam("id") Long id) {
        IotDeviceTemplateAttrsDO iotDeviceTemplateAttrs = iotDeviceTemplateAttrsService.getIotDeviceTemplateAttrs(id);
        // The data object from the service is converted into the response VO before it is wrapped.
        return success(BeanUtils.toBean(iotDeviceTemplateAttrs, IotDeviceTemplateAttrsRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 功能优化 设备模板属性分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template-attrs:query')")
    public CommonResult<PageResult<IotDeviceTemplateAttrsRespVO>> getIotDeviceTemplateAttrsPage(@Valid IotDeviceTemplateAttrsPageReqVO pageReqVO) {
        // Without @RequestBody, the filter and paging fields are bound from query parameters and
        // then validated.
        PageResult<IotDeviceTemplateAttrsDO> pageResult = iotDeviceTemplateAttrsService.getIotDeviceTemplateAttrsPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotDeviceTemplateAttrsRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 功能优化 设备模板属性 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template-attrs:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotDeviceTemplateAttrsExcel(@Valid IotDeviceTemplateAttrsPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // This mutates the incoming request object, so it must happen before the query below, and
        // it makes the same filtered query return the whole matching list instead of a single
        // page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the row list is kept for export, and the page total is discarded.
        List<IotDeviceTemplateAttrsDO> list = iotDeviceTemplateAttrsService.getIotDeviceTemplateAttrsPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 功能优化 设备模板属性.xls", "数据", IotDeviceTemplateAttrsRespVO.class,
                        BeanUtils.toBean(list, IotDeviceTemplateAttrsRespVO.class));
    }

}
