/*
 * Serves admin HTTP endpoints under /pms/iot-material-requisition that create, add, update,
 * delete, fetch, page and export material requisition records. Every handler hands its input to
 * IotMaterialRequisitionService and wraps the outcome with CommonResult.success. Reads and exports
 * convert IotMaterialRequisitionDO entities to IotMaterialRequisitionRespVO. There are two write
 * paths: create takes IotMaterialRequisitionSaveReqVO and returns the new id, while
 * addMaterialRequisition takes IotMaterialRequisitionSaveVO and returns only true. No state is
 * kept besides the service reference.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo.IotMaterialRequisitionPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo.IotMaterialRequisitionRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo.IotMaterialRequisitionSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo.IotMaterialRequisitionSaveVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialrequisition.IotMaterialRequisitionDO;
import cn.ixmevo.yudao.module.pms.service.iotmaterialrequisition.IotMaterialRequisitionService;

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

@Tag(name = "管理后台 - 物料领用")
@RestController
@RequestMapping("/pms/iot-material-requisition")
@Validated
public class IotMaterialRequisitionController {

    /**
     * All handlers delegate through this single injected service.
     */
    @Resource
    private IotMaterialRequisitionService iotMaterialRequisitionService;

    @PostMapping("/create")
    @Operation(summary = "创建物料领用")
    @PreAuthorize("@ss.hasPermission('pms:iot-material-requisition:create')")
    public CommonResult<Long> createIotMaterialRequisition(@Valid @RequestBody IotMaterialRequisitionSaveReqVO createReqVO) {
        // The id the service returns for the new requisition becomes the response data.
        return success(iotMaterialRequisitionService.createIotMaterialRequisition(createReqVO));
    }

    /**
     * This endpoint is mapped as PUT even though it adds records. It is guarded by the
     * pms:iot-main-work-order:create permission rather than a requisition permission, so a caller
     * holding only pms:iot-material-requisition:create is refused here.
     */
    @PutMapping("/addMaterialRequisition")
    @Operation(summary = "新增物料领用")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:create')")
    public CommonResult<Boolean> addMaterialRequisition(@Valid @RequestBody IotMaterialRequisitionSaveVO saveVO) {
        // The service returns nothing, so true signals only that it finished without throwing.
        iotMaterialRequisitionService.addMaterialRequisition(saveVO);
        return success(true);
    }

    @PutMapping("/update")
    @Operation(summary = "更新物料领用")
    @PreAuthorize("@ss.hasPermission('pms:iot-material-requisition:update')")
    public CommonResult<Boolean> updateIotMaterialRequisition(@Valid @RequestBody IotMaterialRequisitionSaveReqVO updateReqVO) {
        // As with add, the response is true whenever the update call returns normally.
        iotMaterialRequisitionService.updateIotMaterialRequisition(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除物料领用")
	@Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-material-requisition:delete')")
    public CommonResult<Boolean> deleteIotMaterialRequisition(@RequestParam("id") Long id) {
        // The id is a required query parameter. Whatever the service does with an unknown id
        // decides whether this endpoint still answers true.
        iotMaterialRequisitionService.deleteIotMaterialRequisition(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得物料领用")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-material-requisition:query')")
    public CommonResult<IotMaterialRequisitionRespVO> getIotMaterialRequisition(@RequestParam("id") Long id) {
        IotMaterialRequisitionDO iotMaterialRequisition = iotMaterialRequisitionService.getIotMaterialRequisition(id);
        // The entity is converted so that only the fields declared on IotMaterialRequisitionRespVO
        // reach the client.
        return success(BeanUtils.toBean(iotMaterialRequisition, IotMaterialRequisitionRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得物料领用分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-material-requisition:query')")
    public CommonResult<PageResult<IotMaterialRequisitionRespVO>> getIotMaterialRequisitionPage(@Valid IotMaterialRequisitionPageReqVO pageReqVO) {
        // Filters and paging values bind from query parameters and are validated. The PageResult
        // is converted as a whole into response VOs.
        PageResult<IotMaterialRequisitionDO> pageResult = iotMaterialRequisitionService.getIotMaterialRequisitionPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotMaterialRequisitionRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出物料领用 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-material-requisition:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotMaterialRequisitionExcel(@Valid IotMaterialRequisitionPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // The bound request's page size is replaced with PageParam.PAGE_SIZE_NONE before querying,
        // so the export ignores the page size the client supplied.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the records are kept from the page result. They are converted to
        // IotMaterialRequisitionRespVO, which also serves as the Excel column model in the write
        // call below.
        List<IotMaterialRequisitionDO> list = iotMaterialRequisitionService.getIotMaterialRequisitionPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "物料领用.xls", "数据", IotMaterialRequisitionRespVO.class,
                        BeanUtils.toBean(list, IotMaterialRequisitionRespVO.class));
    }
}
