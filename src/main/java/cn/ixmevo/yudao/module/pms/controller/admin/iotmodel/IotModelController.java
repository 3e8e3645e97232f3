/*
 * Exposes REST endpoints under /rq/iot-model to create, update, delete, fetch, page and export
 * specification and model records. Each endpoint checks a permission string and then hands its
 * request VO or id to IotModelService. Results come back as IotModelDO data objects, and the
 * controller copies them into IotModelRespVO before wrapping them in CommonResult. Export reuses
 * the page query and streams the rows as an Excel file.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmodel;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodel.vo.IotModelPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodel.vo.IotModelRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodel.vo.IotModelSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodel.IotModelDO;
import cn.ixmevo.yudao.module.pms.service.iotmodel.IotModelService;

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

@Tag(name = "管理后台 - PMS 功能优化 规格型号")
@RestController
@RequestMapping("/rq/iot-model")
@Validated
public class IotModelController {

    /**
     * Every endpoint delegates to this service, which owns persistence and any business checks;
     * the controller only maps between VOs and data objects.
     */
    @Resource
    private IotModelService iotModelService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 功能优化 规格型号")
    @PreAuthorize("@ss.hasPermission('rq:iot-model:create')")
    public CommonResult<Long> createIotModel(@Valid @RequestBody IotModelSaveReqVO createReqVO) {
        // The service's return value, the new record's id, becomes the response data.
        return success(iotModelService.createIotModel(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 功能优化 规格型号")
    @PreAuthorize("@ss.hasPermission('rq:iot-model:update')")
    public CommonResult<Boolean> updateIotModel(@Valid @RequestBody IotModelSaveReqVO updateReqVO) {
        // The same IotModelSaveReqVO type serves both create and update, so the service must pick
        // the target record from the VO's own fields.
        iotModelService.updateIotModel(updateReqVO);
        // Success is always true here, so a failure only reaches the caller as an exception thrown
        // by the service.
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 功能优化 规格型号")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-model:delete')")
    public CommonResult<Boolean> deleteIotModel(@RequestParam("id") Long id) {
        // The id comes from a query parameter rather than the path, for example DELETE
        // /rq/iot-model/delete?id=1024.
        iotModelService.deleteIotModel(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 功能优化 规格型号")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-model:query')")
    public CommonResult<IotModelRespVO> getIotModel(@RequestParam("id") Long id) {
        IotModelDO iotModel = iotModelService.getIotModel(id);
        // Copies matching properties by name from the data object into the response VO, so only
        // fields that both classes share are returned.
        return success(BeanUtils.toBean(iotModel, IotModelRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 功能优化 规格型号分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-model:query')")
    public CommonResult<PageResult<IotModelRespVO>> getIotModelPage(@Valid IotModelPageReqVO pageReqVO) {
        PageResult<IotModelDO> pageResult = iotModelService.getIotModelPage(pageReqVO);
        // Converts each item in the page into IotModelRespVO and returns it as a PageResult.
        return success(BeanUtils.toBean(pageResult, IotModelRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 功能优化 规格型号 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-model:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotModelExcel(@Valid IotModelPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // This overrides whatever page size the client sent with the framework's PAGE_SIZE_NONE
        // constant, so the export is not bound to one client-chosen page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotModelDO> list = iotModelService.getIotModelPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 功能优化 规格型号.xls", "数据", IotModelRespVO.class,
                        BeanUtils.toBean(list, IotModelRespVO.class));
    }

}
