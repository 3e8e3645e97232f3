/*
 * REST endpoints under /pms/iot-device-material manage the links between device BOM nodes and
 * materials: creating one or many, updating, deleting by id or by BOM node and material code,
 * reading one, paging, listing by BOM node, and exporting to Excel. Every endpoint first passes a
 * @PreAuthorize permission check through the ss bean, then delegates to IotDeviceMaterialService
 * and wraps the outcome with success into a CommonResult. Read endpoints turn IotDeviceMaterialDO
 * records into IotDeviceMaterialRespVO through BeanUtils.toBean. The export reuses the paging
 * query with paging switched off, and the injected service is the only state the controller holds.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicematerial.IotDeviceMaterialDO;
import cn.ixmevo.yudao.module.pms.service.iotdevicematerial.IotDeviceMaterialService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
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

@Tag(name = "管理后台 - PMS 设备BOM物料关联")
@RestController
@RequestMapping("/pms/iot-device-material")
@Validated
public class IotDeviceMaterialController {

    /**
     * The single collaborator, injected by the container; every endpoint forwards its work here.
     */
    @Resource
    private IotDeviceMaterialService iotDeviceMaterialService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 设备BOM物料关联")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-material:create')")
    public CommonResult<Long> createIotDeviceMaterial(@Valid @RequestBody IotDeviceMaterialSaveReqVO createReqVO) {
        // The body is validated before the service is called, and the Long the service returns is
        // sent back as the response data.
        return success(iotDeviceMaterialService.createIotDeviceMaterial(createReqVO));
    }

    @PostMapping("/addMaterials")
    @Operation(summary = "批量 创建PMS 设备BOM挂载物料关联")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-material:create')")
    public CommonResult<Long> addMaterials(@Valid @RequestBody List<IotDeviceMaterialSaveReqVO> materials) {
        // The batch is handed to the service in one call, and whatever Long the service produces
        // for it is passed through unchanged.
        return success(iotDeviceMaterialService.addMaterials(materials));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 设备BOM物料关联")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-material:update')")
    public CommonResult<Boolean> updateIotDeviceMaterial(@Valid @RequestBody IotDeviceMaterialSaveReqVO updateReqVO) {
        // Update reports no value of its own, so the response is always true once the service
        // returns; any failure reaches the caller as an exception instead.
        iotDeviceMaterialService.updateIotDeviceMaterial(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 设备BOM物料关联")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-device-material:delete')")
    public CommonResult<Boolean> deleteIotDeviceMaterial(@RequestParam("id") Long id) {
        // Removes a single link by its primary id; as with update, success is reported only when
        // the service call does not throw.
        iotDeviceMaterialService.deleteIotDeviceMaterial(id);
        return success(true);
    }

    @DeleteMapping("/deleteDeviceMaterial")
    @Operation(summary = "删除PMS 设备BOM挂载物料关联")
    @Parameters({
            @Parameter(name = "bomNodeId", description = "BOM节点id", required = true),
            @Parameter(name = "code", description = "物料编码", required = true)
    })
    @PreAuthorize("@ss.hasPermission('pms:iot-device-material:delete')")
    public CommonResult<Boolean> deleteDeviceMaterial(@RequestParam("bomNodeId") Long bomNodeId,
                                                      @RequestParam("code") String code) {
        // Targets a link by BOM node and material code rather than by id; both request parameters
        // are required, so a missing one fails binding before this method runs.
        iotDeviceMaterialService.deleteDeviceMaterial(bomNodeId, code);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 设备BOM物料关联")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-material:query')")
    public CommonResult<IotDeviceMaterialRespVO> getIotDeviceMaterial(@RequestParam("id") Long id) {
        IotDeviceMaterialDO iotDeviceMaterial = iotDeviceMaterialService.getIotDeviceMaterial(id);
        // The single record is mapped to the response VO so the DO type is not exposed to the
        // client.
        return success(BeanUtils.toBean(iotDeviceMaterial, IotDeviceMaterialRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 设备BOM物料关联分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-material:query')")
    public CommonResult<PageResult<IotDeviceMaterialRespVO>> getIotDeviceMaterialPage(@Valid IotDeviceMaterialPageReqVO pageReqVO) {
        PageResult<IotDeviceMaterialDO> pageResult = iotDeviceMaterialService.getIotDeviceMaterialPage(pageReqVO);
        // The page of DO records is mapped to response VOs while keeping the page's total.
        return success(BeanUtils.toBean(pageResult, IotDeviceMaterialRespVO.class));
    }

    @GetMapping("/list-by-bom-id")
    @Operation(summary = "根据设备分类bom节点id获取物料列表")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-material:query')")
    public CommonResult<PageResult<IotDeviceMaterialRespVO>> getDeviceMaterialsByBomId(@Valid IotDeviceMaterialPageReqVO reqVO) {
        // This query is driven by the BOM node in the request VO instead of the generic paging
        // filters.
        PageResult<IotDeviceMaterialDO> deviceTemplateAttrs = iotDeviceMaterialService.getDeviceMaterialsByBomId(reqVO);
        // Conversion goes through the helper below so that empty pages skip the bean mapping.
        return success(buildDeviceMaterialVOPageResult(deviceTemplateAttrs));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 设备BOM物料关联 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-material:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotDeviceMaterialExcel(@Valid IotDeviceMaterialPageReqVO pageReqVO,
                                             HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE tells the paging query not to cut the result into pages, so the list
        // below holds every row matching the filters rather than only the first page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotDeviceMaterialDO> list = iotDeviceMaterialService.getIotDeviceMaterialPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 设备BOM物料关联.xls", "数据", IotDeviceMaterialRespVO.class,
                        BeanUtils.toBean(list, IotDeviceMaterialRespVO.class));
    }
    private PageResult<IotDeviceMaterialRespVO> buildDeviceMaterialVOPageResult(PageResult<IotDeviceMaterialDO> pageResult) {
        // CollUtil.isEmpty treats a null list the same as an empty one, so both take this
        // shortcut.
        if (CollUtil.isEmpty(pageResult.getList())) {
            // The original total is kept, so a request for page 5 when only 12 rows match returns
            // an empty list with total 12, leaving client paging consistent.
            return PageResult.empty(pageResult.getTotal());
        }
        return BeanUtils.toBean(pageResult, IotDeviceMaterialRespVO.class);
    }


}
