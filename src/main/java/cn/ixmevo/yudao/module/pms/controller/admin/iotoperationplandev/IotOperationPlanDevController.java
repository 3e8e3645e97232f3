/*
 * Exposes admin HTTP endpoints under /rq/iot-operation-plan-dev to create, update, delete, fetch,
 * page through and export operation-record plan device records. Each handler passes its validated
 * request straight to the injected service and wraps what comes back in a CommonResult through
 * success, first converting stored IotOperationPlanDevDO objects into IotOperationPlanDevRespVO
 * with BeanUtils. The page and export handlers share one service query. Export differs only by
 * lifting the page size and writing the rows into a spreadsheet instead of returning JSON. The
 * controller keeps no state of its own beyond the service reference.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplandev;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplandev.vo.IotOperationPlanDevPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplandev.vo.IotOperationPlanDevRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplandev.vo.IotOperationPlanDevSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoperationplandev.IotOperationPlanDevDO;
import cn.ixmevo.yudao.module.pms.service.iotoperationplandev.IotOperationPlanDevService;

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

@Tag(name = "管理后台 - 运行记录计划设备")
@RestController
@RequestMapping("/rq/iot-operation-plan-dev")
@Validated
public class IotOperationPlanDevController {

    @Resource
    private IotOperationPlanDevService iotOperationPlanDevService;

    @PostMapping("/create")
    @Operation(summary = "创建运行记录计划设备")
    @PreAuthorize("@ss.hasPermission('rq:iot-operation-plan-dev:create')")
    public CommonResult<Long> createIotOperationPlanDev(@Valid @RequestBody IotOperationPlanDevSaveReqVO createReqVO) {
        // Create and update take the same save VO. The Long the service returns is handed back
        // unchanged as the result's data.
        return success(iotOperationPlanDevService.createIotOperationPlanDev(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新运行记录计划设备")
    @PreAuthorize("@ss.hasPermission('rq:iot-operation-plan-dev:update')")
    public CommonResult<Boolean> updateIotOperationPlanDev(@Valid @RequestBody IotOperationPlanDevSaveReqVO updateReqVO) {
        iotOperationPlanDevService.updateIotOperationPlanDev(updateReqVO);
        // Always reports true once the service call returns, so any failure inside the service
        // reaches the caller as an exception rather than as a false result.
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除运行记录计划设备")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-operation-plan-dev:delete')")
    public CommonResult<Boolean> deleteIotOperationPlanDev(@RequestParam("id") Long id) {
        iotOperationPlanDevService.deleteIotOperationPlanDev(id);
        // Same pattern as update: true on return, an exception otherwise.
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得运行记录计划设备")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-operation-plan-dev:query')")
    public CommonResult<IotOperationPlanDevRespVO> getIotOperationPlanDev(@RequestParam("id") Long id) {
        IotOperationPlanDevDO iotOperationPlanDev = iotOperationPlanDevService.getIotOperationPlanDev(id);
        // The entity is copied property by property into the response VO, so a stored field with
        // no matching property in IotOperationPlanDevRespVO never reaches the client.
        return success(BeanUtils.toBean(iotOperationPlanDev, IotOperationPlanDevRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得运行记录计划设备分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-operation-plan-dev:query')")
    public CommonResult<PageResult<IotOperationPlanDevRespVO>> getIotOperationPlanDevPage(@Valid IotOperationPlanDevPageReqVO pageReqVO) {
        PageResult<IotOperationPlanDevDO> pageResult = iotOperationPlanDevService.getIotOperationPlanDevPage(pageReqVO);
        // BeanUtils.toBean has an overload for PageResult, so the paging wrapper is kept and only
        // its rows are mapped to response VOs.
        return success(BeanUtils.toBean(pageResult, IotOperationPlanDevRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出运行记录计划设备 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-operation-plan-dev:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotOperationPlanDevExcel(@Valid IotOperationPlanDevPageReqVO pageReqVO,
                                               HttpServletResponse response) throws IOException {
        // Overwrites whatever page size the caller sent, so the export runs the same filtered
        // query as the page endpoint but writes out the whole matching list instead of a single
        // page. This mutates the bound request object, which is safe only because it is not reused
        // afterwards.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotOperationPlanDevDO> list = iotOperationPlanDevService.getIotOperationPlanDevPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "运行记录计划设备.xls", "数据", IotOperationPlanDevRespVO.class,
                        BeanUtils.toBean(list, IotOperationPlanDevRespVO.class));
    }

}
