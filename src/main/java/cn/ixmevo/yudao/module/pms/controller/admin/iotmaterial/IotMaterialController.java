/*
 * Exposes admin HTTP endpoints under /rq/iot-material for creating, updating, changing status,
 * deleting, reading, paging and exporting materials, and for listing materials tied to BOM nodes.
 * Each handler passes its input to the material service and wraps the outcome in a CommonResult.
 * Access is checked per endpoint through the ss permission bean, except on the simple list. The
 * paged and simple lists fetch material groups by the group ids of the returned rows and merge
 * them in through the converter. The BOM lists, the single get and the export copy fields bean to
 * bean and attach no group data.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.IotMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.IotMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.IotMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.IotMaterialSimpleRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.MaterialUpdateStatusReqVO;
import cn.ixmevo.yudao.module.pms.convert.iotmaterial.IotMaterialConvert;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterial.IotMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialgroup.IotMaterialGroupDO;
import cn.ixmevo.yudao.module.pms.service.iotmaterial.IotMaterialService;
import cn.ixmevo.yudao.module.pms.service.iotmaterialgroup.IotMaterialGroupService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;
import java.util.Map;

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
import static cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils.convertList;

@Tag(name = "管理后台 - PMS 功能优化 物料")
@RestController
@RequestMapping("/rq/iot-material")
@Validated
public class IotMaterialController {

    /**
     * Backs every endpoint in this controller; all reads, writes and queries on materials go
     * through it.
     */
    @Resource
    private IotMaterialService iotMaterialService;
    /**
     * Used only by the paged and simple lists, to turn the group ids of the fetched materials into
     * group records.
     */
    @Resource
    private IotMaterialGroupService iotMaterialGroupService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 功能优化 物料")
    @PreAuthorize("@ss.hasPermission('rq:iot-material:create')")
    public CommonResult<Long> createIotMaterial(@Valid @RequestBody IotMaterialSaveReqVO createReqVO) {
        // @Valid on the body runs bean validation before the service is reached; the response
        // carries the id the service returns for the new material.
        return success(iotMaterialService.createIotMaterial(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 功能优化 物料")
    @PreAuthorize("@ss.hasPermission('rq:iot-material:update')")
    public CommonResult<Boolean> updateIotMaterial(@Valid @RequestBody IotMaterialSaveReqVO updateReqVO) {
        iotMaterialService.updateIotMaterial(updateReqVO);
        return success(true);
    }

    /**
     * Changes only the status of one material, and is guarded by the same update permission as a
     * full update.
     */
    @PutMapping("/update-status")
    @Operation(summary = "修改物料状态")
    @PreAuthorize("@ss.hasPermission('rq:iot-material:update')")
    public CommonResult<Boolean> updateMaterialStatus(@Valid @RequestBody MaterialUpdateStatusReqVO reqVO) {
        iotMaterialService.updateMaterialStatus(reqVO.getId(), reqVO.getStatus());
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 功能优化 物料")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-material:delete')")
    public CommonResult<Boolean> deleteIotMaterial(@RequestParam("id") Long id) {
        iotMaterialService.deleteIotMaterial(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 功能优化 物料")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-material:query')")
    public CommonResult<IotMaterialRespVO> getIotMaterial(@RequestParam("id") Long id) {
        IotMaterialDO iotMaterial = iotMaterialService.getIotMaterial(id);
        // BeanUtils.toBean copies matching properties into the response VO, so group details are
        // not filled in here, unlike on the page endpoint.
        return success(BeanUtils.toBean(iotMaterial, IotMaterialRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 功能优化 物料分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-material:query')")
    public CommonResult<PageResult<IotMaterialRespVO>> getIotMaterialPage(@Valid IotMaterialPageReqVO pageReqVO) {
        // The group id of each row on this page is gathered with convertList and sent to the group
        // service in one call, and the converter then joins each material to its group through the
        // returned map.
        PageResult<IotMaterialDO> pageResult = iotMaterialService.getIotMaterialPage(pageReqVO);
        // 处理空数据的情况
        if (CollUtil.isEmpty(pageResult.getList())) {
            // An empty page returns only the total and skips the group lookup entirely.
            return success(new PageResult(pageResult.getTotal()));
        }
        // 查询物料分组表
        Map<Long, IotMaterialGroupDO> materialGroupMap = iotMaterialGroupService.getMaterialGroupMap(
                convertList(pageResult.getList(), IotMaterialDO::getMaterialGroupId));
        // 最终拼接
        return success(new PageResult(IotMaterialConvert.INSTANCE.convertList(pageResult.getList(), materialGroupMap),
                pageResult.getTotal()));
    }

    /**
     * Served at two paths and carries no PreAuthorize check of its own; only materials whose
     * status equals the enabled value are listed.
     */
    @GetMapping({"/list-all-simple", "/simple-list"})
    @Operation(summary = "获取物料精简信息列表", description = "只包含被开启的物料，主要用于前端的下拉选项")
    public CommonResult<List<IotMaterialSimpleRespVO>> getSimpleMaterialList() {
        // 1. 获得物料列表，只要开启状态的
        List<IotMaterialDO> list = iotMaterialService.getMaterialListByStatus(CommonStatusEnum.ENABLE.getStatus());
        // 2.查询物料分组表
        Map<Long, IotMaterialGroupDO> materialGroupMap = iotMaterialGroupService.getMaterialGroupMap(
                convertList(list, IotMaterialDO::getMaterialGroupId));
        // Unlike the page endpoint, an empty material list is not cut short here, so the group
        // service is called with an empty id list.
        return success(IotMaterialConvert.INSTANCE.convertSimpleList(list, materialGroupMap));
    }

    @GetMapping("/list-by-bom-id")
    @Operation(summary = "根据设备分类bom节点id获取物料列表")
    @PreAuthorize("@ss.hasPermission('rq:iot-material:query')")
    public CommonResult<PageResult<IotMaterialRespVO>> getMaterialsByBomId(@Valid IotMaterialPageReqVO reqVO) {
        // The BOM node filter travels inside the page request VO and is read by the service. Rows
        // pass through buildMaterialVOPageResult, so no group data is attached.
        PageResult<IotMaterialDO> bomMaterials = iotMaterialService.getMaterialsByBomId(reqVO);
        return success(buildMaterialVOPageResult(bomMaterials));
    }

    @GetMapping("/list-by-device-bom-id")
    @Operation(summary = "根据设备bom节点id获取物料列表")
    @PreAuthorize("@ss.hasPermission('rq:iot-material:query')")
    public CommonResult<PageResult<IotMaterialRespVO>> getMaterialsByDeviceBomId(@Valid IotMaterialPageReqVO reqVO) {
        // Same flow as the category BOM lookup, but the service filters by a device BOM node; the
        // result also carries no group data.
        PageResult<IotMaterialDO> deviceMaterials = iotMaterialService.getMaterialsByDeviceBomId(reqVO);
        return success(buildMaterialVOPageResult(deviceMaterials));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 功能优化 物料 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-material:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotMaterialExcel(@Valid IotMaterialPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE overrides the requested page size so the page query returns the whole
        // filtered set, not just one page, and the spreadsheet holds every matching row.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotMaterialDO> list = iotMaterialService.getIotMaterialPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 功能优化 物料.xls", "数据", IotMaterialRespVO.class,
                        BeanUtils.toBean(list, IotMaterialRespVO.class));
    }

    /**
     * 构建物料列表分页结果
     *
     * @param pageResult 分页结果
     * @return 物料列表分页结果
     */
    private PageResult<IotMaterialRespVO> buildMaterialVOPageResult(PageResult<IotMaterialDO> pageResult) {
        // 处理空数据情况
        if (CollUtil.isEmpty(pageResult.getList())) {
            // Keeps the total reported by the query while returning no rows, so a caller can still
            // tell a filtered-out page from a missing one.
            return PageResult.empty(pageResult.getTotal());
        }
        // 转换为VO
        return BeanUtils.toBean(pageResult, IotMaterialRespVO.class);
    }

}
