/*
 * REST endpoints under /rq/iot-td-params to create, update, delete, read, page and export device
 * model parameter records, each guarded by a permission expression that Spring Security evaluates
 * on the ss bean before the method runs. Every handler passes its input to IotTdParamsService.
 * Most wrap the outcome in CommonResult via success; the export instead writes to the servlet
 * response. Read paths convert IotTdParamsDO entities to IotTdParamsRespVO with BeanUtils.toBean,
 * so responses and Excel columns follow the fields that view object declares.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.tdparams;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.tdparams.vo.IotTdParamsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.tdparams.vo.IotTdParamsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.tdparams.vo.IotTdParamsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.tdparams.IotTdParamsDO;
import cn.ixmevo.yudao.module.pms.service.tdparams.IotTdParamsService;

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

@Tag(name = "管理后台 - 设备模型参数")
@RestController
@RequestMapping("/rq/iot-td-params")
@Validated
public class IotTdParamsController {

    /**
     * The controller's only collaborator, resolved by field name first and then by type. It keeps
     * no per-request state.
     */
    @Resource
    private IotTdParamsService iotTdParamsService;

    @PostMapping("/create")
    @Operation(summary = "创建设备模型参数")
    @PreAuthorize("@ss.hasPermission('rq:iot-td-params:create')")
    public CommonResult<Long> createIotTdParams(@Valid @RequestBody IotTdParamsSaveReqVO createReqVO) {
        // Valid triggers bean validation of the body before this line runs. Whatever Long the
        // service returns becomes the result's data.
        return success(iotTdParamsService.createIotTdParams(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新设备模型参数")
    @PreAuthorize("@ss.hasPermission('rq:iot-td-params:update')")
    public CommonResult<Boolean> updateIotTdParams(@Valid @RequestBody IotTdParamsSaveReqVO updateReqVO) {
        // Uses the same save VO as create. The service call returns nothing, so true only means no
        // exception escaped.
        iotTdParamsService.updateIotTdParams(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除设备模型参数")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-td-params:delete')")
    public CommonResult<Boolean> deleteIotTdParams(@RequestParam("id") Long id) {
        // id is a required query parameter. As with update, true reports only that the call
        // returned without throwing.
        iotTdParamsService.deleteIotTdParams(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得设备模型参数")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-td-params:query')")
    public CommonResult<IotTdParamsRespVO> getIotTdParams(@RequestParam("id") Long id) {
        IotTdParamsDO iotTdParams = iotTdParamsService.getIotTdParams(id);
        // Copies the entity into the response VO, so the client sees just the fields
        // IotTdParamsRespVO declares.
        return success(BeanUtils.toBean(iotTdParams, IotTdParamsRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得设备模型参数分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-td-params:query')")
    public CommonResult<PageResult<IotTdParamsRespVO>> getIotTdParamsPage(@Valid IotTdParamsPageReqVO pageReqVO) {
        // Without RequestBody the page request binds from query parameters, including the paging
        // fields inherited from PageParam.
        PageResult<IotTdParamsDO> pageResult = iotTdParamsService.getIotTdParamsPage(pageReqVO);
        // Converts the page into one typed with IotTdParamsRespVO.
        return success(BeanUtils.toBean(pageResult, IotTdParamsRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出设备模型参数 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-td-params:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotTdParamsExcel(@Valid IotTdParamsPageReqVO pageReqVO,
                                      HttpServletResponse response) throws IOException {
        // The export reuses the paged query. Overwriting pageSize on this request object discards
        // any size the caller sent, while its filters still apply.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the entry list is kept; the page's other data goes unused.
        List<IotTdParamsDO> list = iotTdParamsService.getIotTdParamsPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "设备模型参数.xls", "数据", IotTdParamsRespVO.class,
                        BeanUtils.toBean(list, IotTdParamsRespVO.class));
    }

}
