/*
 * Serves the admin REST endpoints under /rq/iot-maintain-material for work-order material records:
 * create, update, delete, fetch by id, page, Excel export and a "choose" listing. Every handler
 * first passes a @PreAuthorize check through the `ss` bean with its own permission string, then
 * delegates to the injected service and wraps the outcome with success. Single-record and page
 * reads convert data objects to response VOs with BeanUtils.toBean, while /choose returns the data
 * objects as they are. Export reuses the page query with paging switched off and streams the rows
 * to the servlet response as a spreadsheet.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.material;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.material.vo.IotMaintainMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.material.vo.IotMaintainMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.material.vo.IotMaintainMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.material.IotMaintainMaterialDO;
import cn.ixmevo.yudao.module.pms.service.maintain.material.IotMaintainMaterialService;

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

@Tag(name = "管理后台 - 工单物料")
@RestController
@RequestMapping("/rq/iot-maintain-material")
@Validated
public class IotMaintainMaterialController {

    /**
     * The service is the controller's only field, so handlers keep no per-request state here and
     * all persistence logic lives behind this interface.
     */
    @Resource
    private IotMaintainMaterialService iotMaintainMaterialService;

    @PostMapping("/create")
    @Operation(summary = "创建工单物料")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain-material:create')")
    public CommonResult<Long> createIotMaintainMaterial(@Valid @RequestBody IotMaintainMaterialSaveReqVO createReqVO) {
        // @Valid on the body means a request failing bean validation is rejected before the
        // service is called; the Long returned is the id the service reports for the new record.
        return success(iotMaintainMaterialService.createIotMaintainMaterial(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新工单物料")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain-material:update')")
    public CommonResult<Boolean> updateIotMaintainMaterial(@Valid @RequestBody IotMaintainMaterialSaveReqVO updateReqVO) {
        // The reply is always true once the service returns, so a failed update can only reach the
        // client as an exception, never as false.
        iotMaintainMaterialService.updateIotMaintainMaterial(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除工单物料")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain-material:delete')")
    public CommonResult<Boolean> deleteIotMaintainMaterial(@RequestParam("id") Long id) {
        // The id is a required request parameter, so a call without it is rejected by Spring
        // before this line runs.
        iotMaintainMaterialService.deleteIotMaintainMaterial(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得工单物料")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain-material:query')")
    public CommonResult<IotMaintainMaterialRespVO> getIotMaintainMaterial(@RequestParam("id") Long id) {
        IotMaintainMaterialDO iotMaintainMaterial = iotMaintainMaterialService.getIotMaintainMaterial(id);
        // The data object is turned into the response VO rather than returned directly, which
        // keeps the API shape independent of the storage class.
        return success(BeanUtils.toBean(iotMaintainMaterial, IotMaintainMaterialRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得工单物料分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain-material:query')")
    public CommonResult<PageResult<IotMaintainMaterialRespVO>> getIotMaintainMaterialPage(@Valid IotMaintainMaterialPageReqVO pageReqVO) {
        PageResult<IotMaintainMaterialDO> pageResult = iotMaintainMaterialService.getIotMaintainMaterialPage(pageReqVO);
        // The converted page keeps the same request filters and paging that the query object
        // carried into the service.
        return success(BeanUtils.toBean(pageResult, IotMaintainMaterialRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出工单物料 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain-material:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotMaintainMaterialExcel(@Valid IotMaintainMaterialPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Setting PAGE_SIZE_NONE makes the page query return all matching rows instead of one
        // page; it changes the request object, so it must happen before the service call or the
        // export would hold only one page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the row list is kept; the page total is not needed for the spreadsheet.
        List<IotMaintainMaterialDO> list = iotMaintainMaterialService.getIotMaintainMaterialPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "工单物料.xls", "数据", IotMaintainMaterialRespVO.class,
                        BeanUtils.toBean(list, IotMaintainMaterialRespVO.class));
    }


    /**
     * Filters for this listing are bound from the same page request VO as /page, and the service's
     * getIotMaintainMaterials decides how they are applied.
     */
    @GetMapping("/choose")
    @Operation(summary = "获得工单物料")
    @Parameter(name = "deptId", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain-material:query')")
    public CommonResult<PageResult<IotMaintainMaterialDO>> getIotMaintainMaterials(@Valid IotMaintainMaterialPageReqVO pageReqVO) {
        PageResult<IotMaintainMaterialDO> iotMaintainMaterials = iotMaintainMaterialService.getIotMaintainMaterials(pageReqVO);
        // Unlike /page, no VO conversion happens here, so the client receives every field of the
        // data objects.
        return success(iotMaintainMaterials);
    }

}
