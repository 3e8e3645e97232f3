/*
 * Exposes admin REST endpoints under /rq/iot-project-task-attrs to create, update, delete, read,
 * page, list and export project task extended attribute records. Each handler is gated by a
 * @PreAuthorize permission check. It then delegates to the injected IotProjectTaskAttrsService and
 * maps the returned data objects to IotProjectTaskAttrsRespVO with BeanUtils.toBean before
 * wrapping them in CommonResult. Writes take an IotProjectTaskAttrsSaveReqVO JSON body, while
 * reads and the export bind IotProjectTaskAttrsPageReqVO from query parameters as their filter.
 * The controller keeps no state beyond the service reference.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskattrs;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskattrs.vo.IotProjectTaskAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskattrs.vo.IotProjectTaskAttrsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskattrs.vo.IotProjectTaskAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotProjectTaskAttrsDO;
import cn.ixmevo.yudao.module.pms.service.iotprojecttaskattrs.IotProjectTaskAttrsService;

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

@Tag(name = "管理后台 - 项目任务扩展属性")
@RestController
@RequestMapping("/rq/iot-project-task-attrs")
@Validated
public class IotProjectTaskAttrsController {

    /**
     * Every handler in this class delegates to this single service reference, so the controller
     * itself does no querying or persistence.
     */
    @Resource
    private IotProjectTaskAttrsService iotProjectTaskAttrsService;

    /**
     * Requires the rq:iot-project-task-attrs:create permission; the JSON body is validated first,
     * and the Long the service returns from creation is passed back inside CommonResult.
     */
    @PostMapping("/create")
    @Operation(summary = "创建项目任务扩展属性")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-attrs:create')")
    public CommonResult<Long> createIotProjectTaskAttrs(@Valid @RequestBody IotProjectTaskAttrsSaveReqVO createReqVO) {
        return success(iotProjectTaskAttrsService.createIotProjectTaskAttrs(createReqVO));
    }

    /**
     * The result is a fixed true whenever the service call returns normally; nothing from the
     * service is checked, so any failure has to surface as an exception.
     */
    @PutMapping("/update")
    @Operation(summary = "更新项目任务扩展属性")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-attrs:update')")
    public CommonResult<Boolean> updateIotProjectTaskAttrs(@Valid @RequestBody IotProjectTaskAttrsSaveReqVO updateReqVO) {
        iotProjectTaskAttrsService.updateIotProjectTaskAttrs(updateReqVO);
        return success(true);
    }

    /**
     * The id comes from a required query parameter rather than the path; like update, success is
     * reported as a constant true once the service returns.
     */
    @DeleteMapping("/delete")
    @Operation(summary = "删除项目任务扩展属性")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-attrs:delete')")
    public CommonResult<Boolean> deleteIotProjectTaskAttrs(@RequestParam("id") Long id) {
        iotProjectTaskAttrsService.deleteIotProjectTaskAttrs(id);
        return success(true);
    }

    /**
     * Looks up a single data object by id and converts it to the response VO; shares the query
     * permission with /page, /attrs and the read paths.
     */
    @GetMapping("/get")
    @Operation(summary = "获得项目任务扩展属性")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-attrs:query')")
    public CommonResult<IotProjectTaskAttrsRespVO> getIotProjectTaskAttrs(@RequestParam("id") Long id) {
        IotProjectTaskAttrsDO iotProjectTaskAttrs = iotProjectTaskAttrsService.getIotProjectTaskAttrs(id);
        return success(BeanUtils.toBean(iotProjectTaskAttrs, IotProjectTaskAttrsRespVO.class));
    }

    /**
     * Query parameters bind into the page request VO; the whole PageResult is converted, so each
     * item in its list becomes an IotProjectTaskAttrsRespVO.
     */
    @GetMapping("/page")
    @Operation(summary = "获得项目任务扩展属性分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-attrs:query')")
    public CommonResult<PageResult<IotProjectTaskAttrsRespVO>> getIotProjectTaskAttrsPage(@Valid IotProjectTaskAttrsPageReqVO pageReqVO) {
        PageResult<IotProjectTaskAttrsDO> pageResult = iotProjectTaskAttrsService.getIotProjectTaskAttrsPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotProjectTaskAttrsRespVO.class));
    }

    /**
     * Takes the same page request type as /page but calls the service's list method and returns a
     * plain list, so the client gets no page wrapper around the results.
     */
    @GetMapping("/attrs")
    @Operation(summary = "获得项目任务扩展属性列表")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-attrs:query')")
    public CommonResult<List<IotProjectTaskAttrsRespVO>> attrs(@Valid IotProjectTaskAttrsPageReqVO pageReqVO) {
        List<IotProjectTaskAttrsDO> pageResult = iotProjectTaskAttrsService.getIotProjectTaskAttrsList(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotProjectTaskAttrsRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出项目任务扩展属性 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-attrs:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotProjectTaskAttrsExcel(@Valid IotProjectTaskAttrsPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Overwrites whatever page size the client sent with PageParam.PAGE_SIZE_NONE before
        // querying, so the exported rows depend on that constant and the filter fields, not on the
        // caller's paging; the VO passed in is mutated in place.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotProjectTaskAttrsDO> list = iotProjectTaskAttrsService.getIotProjectTaskAttrsPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "项目任务扩展属性.xls", "数据", IotProjectTaskAttrsRespVO.class,
                        BeanUtils.toBean(list, IotProjectTaskAttrsRespVO.class));
    }

}
