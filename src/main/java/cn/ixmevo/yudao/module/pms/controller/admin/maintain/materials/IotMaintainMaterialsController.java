/*
 * Serves the admin REST endpoints under /rq/iot-maintain-materials for the materials linked to
 * repair work orders: create, update, delete, fetch by id, page and Excel export. Each handler is
 * guarded by @PreAuthorize with a permission string checked through the `ss` bean, then hands the
 * work to the injected service and wraps what comes back with success. Reads convert data objects
 * to response VOs with BeanUtils.toBean, and the export runs the page query with paging disabled
 * before writing the rows to the servlet response.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.materials;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.materials.vo.IotMaintainMaterialsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.materials.vo.IotMaintainMaterialsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.materials.vo.IotMaintainMaterialsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainMaterialsDO;
import cn.ixmevo.yudao.module.pms.service.maintain.IotMaintainMaterialsService;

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

@Tag(name = "管理后台 - 维修工单对应物料")
@RestController
@RequestMapping("/rq/iot-maintain-materials")
@Validated
public class IotMaintainMaterialsController {

    /**
     * All reads and writes go through this service; the controller holds no other state.
     */
    @Resource
    private IotMaintainMaterialsService iotMaintainMaterialsService;

    @PostMapping("/create")
    @Operation(summary = "创建维修工单对应物料")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain-materials:create')")
    public CommonResult<Long> createIotMaintainMaterials(@Valid @RequestBody IotMaintainMaterialsSaveReqVO createReqVO) {
        // Bean validation on the request body runs before the service is reached, and the Long
        // returned is the id the service gives the created record.
        return success(iotMaintainMaterialsService.createIotMaintainMaterials(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新维修工单对应物料")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain-materials:update')")
    public CommonResult<Boolean> updateIotMaintainMaterials(@Valid @RequestBody IotMaintainMaterialsSaveReqVO updateReqVO) {
        // True is returned whenever the service call completes, so update failures surface only as
        // exceptions.
        iotMaintainMaterialsService.updateIotMaintainMaterials(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除维修工单对应物料")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain-materials:delete')")
    public CommonResult<Boolean> deleteIotMaintainMaterials(@RequestParam("id") Long id) {
        // The required id parameter is enforced by Spring binding, so this line never runs without
        // one.
        iotMaintainMaterialsService.deleteIotMaintainMaterials(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得维修工单对应物料")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain-materials:query')")
    public CommonResult<IotMaintainMaterialsRespVO> getIotMaintainMaterials(@RequestParam("id") Long id) {
        IotMaintainMaterialsDO iotMaintainMaterials = iotMaintainMaterialsService.getIotMaintainMaterials(id);
        // The data object is mapped into the response VO before it leaves the controller, keeping
        // storage fields separate from the API shape.
        return success(BeanUtils.toBean(iotMaintainMaterials, IotMaintainMaterialsRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得维修工单对应物料分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain-materials:query')")
    public CommonResult<PageResult<IotMaintainMaterialsRespVO>> getIotMaintainMaterialsPage(@Valid IotMaintainMaterialsPageReqVO pageReqVO) {
        PageResult<IotMaintainMaterialsDO> pageResult = iotMaintainMaterialsService.getIotMaintainMaterialsPage(pageReqVO);
        // Filters and paging come from the query object bound from request parameters and
        // validated by @Valid before the service runs.
        return success(BeanUtils.toBean(pageResult, IotMaintainMaterialsRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出维修工单对应物料 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain-materials:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotMaintainMaterialsExcel(@Valid IotMaintainMaterialsPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE tells the page query to return every matching row; it mutates the
        // request, so it has to precede the service call below.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the rows are taken from the result, since the exported sheet has no use for the
        // page total.
        List<IotMaintainMaterialsDO> list = iotMaintainMaterialsService.getIotMaintainMaterialsPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "维修工单对应物料.xls", "数据", IotMaintainMaterialsRespVO.class,
                        BeanUtils.toBean(list, IotMaintainMaterialsRespVO.class));
    }

}
