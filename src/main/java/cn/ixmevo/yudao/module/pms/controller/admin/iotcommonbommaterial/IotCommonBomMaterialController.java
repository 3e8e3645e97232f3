/*
 * Serves admin REST endpoints that create, batch-create, update, delete, fetch, page and export
 * links between BOM nodes and materials, each behind a permission check and each handing the work
 * to IotCommonBomMaterialService. The page endpoint is the only one that adds data: it gathers the
 * material codes on the returned page, loads the matching materials through IotMaterialService in
 * one query, and copies each material's unit onto the response rows by code. Export runs the same
 * page query with PAGE_SIZE_NONE as the page size and writes the rows to an Excel sheet without
 * that unit lookup.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.MapUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo.IotCommonBomMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo.IotCommonBomMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo.IotCommonBomMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.IotMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcommonbommaterial.IotCommonBomMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterial.IotMaterialDO;
import cn.ixmevo.yudao.module.pms.service.iotcommonbommaterial.IotCommonBomMaterialService;
import cn.ixmevo.yudao.module.pms.service.iotmaterial.IotMaterialService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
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

@Tag(name = "管理后台 - PMS 设备分类公共BOM挂载物料关联")
@RestController
@RequestMapping("/pms/iot-common-bom-material")
@Validated
public class IotCommonBomMaterialController {

    @Resource
    private IotCommonBomMaterialService iotCommonBomMaterialService;
    /**
     * Used only by buildBomMaterials, to look up material units by code.
     */
    @Resource
    private IotMaterialService iotMaterialService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 设备分类公共BOM挂载物料关联")
    @PreAuthorize("@ss.hasPermission('pms:iot-common-bom-material:create')")
    public CommonResult<Long> createIotCommonBomMaterial(@Valid @RequestBody IotCommonBomMaterialSaveReqVO createReqVO) {
        return success(iotCommonBomMaterialService.createIotCommonBomMaterial(createReqVO));
    }

    /**
     * Hands the whole list to the service in one call and returns whatever Long the service
     * produces for the batch.
     */
    @PostMapping("/addMaterials")
    @Operation(summary = "批量 创建PMS 设备分类公共BOM挂载物料关联")
    @PreAuthorize("@ss.hasPermission('pms:iot-common-bom-material:create')")
    public CommonResult<Long> addMaterials(@Valid @RequestBody List<IotCommonBomMaterialSaveReqVO> materials) {
        return success(iotCommonBomMaterialService.addMaterials(materials));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 设备分类公共BOM挂载物料关联")
    @PreAuthorize("@ss.hasPermission('pms:iot-common-bom-material:update')")
    public CommonResult<Boolean> updateIotCommonBomMaterial(@Valid @RequestBody IotCommonBomMaterialSaveReqVO updateReqVO) {
        iotCommonBomMaterialService.updateIotCommonBomMaterial(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 设备分类公共BOM挂载物料关联")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-common-bom-material:delete')")
    public CommonResult<Boolean> deleteIotCommonBomMaterial(@RequestParam("id") Long id) {
        iotCommonBomMaterialService.deleteIotCommonBomMaterial(id);
        return success(true);
    }

    /**
     * Deletes by the pair of BOM node id and material code rather than by the link's own id, so a
     * caller that only knows which material sits on which node can remove it.
     */
    @DeleteMapping("/deleteBomMaterial")
    @Operation(summary = "删除PMS 设备分类公共BOM挂载物料关联")
    @Parameters({
            @Parameter(name = "bomNodeId", description = "BOM节点id", required = true),
            @Parameter(name = "code", description = "物料编码", required = true)
    })
    @PreAuthorize("@ss.hasPermission('pms:iot-common-bom-material:delete')")
    public CommonResult<Boolean> deleteBomMaterial(@RequestParam("bomNodeId") Long bomNodeId,
                                                   @RequestParam("code") String code) {
        iotCommonBomMaterialService.deleteBomMaterial(bomNodeId, code);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 设备分类公共BOM挂载物料关联")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-common-bom-material:query')")
    public CommonResult<IotCommonBomMaterialRespVO> getIotCommonBomMaterial(@RequestParam("id") Long id) {
        IotCommonBomMaterialDO iotCommonBomMaterial = iotCommonBomMaterialService.getIotCommonBomMaterial(id);
        return success(BeanUtils.toBean(iotCommonBomMaterial, IotCommonBomMaterialRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 设备分类公共BOM挂载物料关联分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-common-bom-material:query')")
    public CommonResult<PageResult<IotCommonBomMaterialRespVO>> getIotCommonBomMaterialPage(@Valid IotCommonBomMaterialPageReqVO pageReqVO) {
        PageResult<IotCommonBomMaterialDO> pageResult = iotCommonBomMaterialService.getIotCommonBomMaterialPage(pageReqVO);

        // An empty page returns only the total, which skips the material query entirely; the total
        // can still be above zero when the requested page lies past the last row.
        if (CollUtil.isEmpty(pageResult.getList())) {
            return success(new PageResult<>(pageResult.getTotal()));
        }

        return success(new PageResult<>(buildBomMaterials(pageResult.getList()), pageResult.getTotal()));
    }

    /**
     * Turns link rows into response objects and fills in each row's unit from the material with
     * the same code, using a single material query for the whole list.
     */
    private List<IotCommonBomMaterialRespVO> buildBomMaterials(List<IotCommonBomMaterialDO> bomMaterials) {
        // The page endpoint already returns early on an empty list; this check covers any other
        // caller.
        if (CollUtil.isEmpty(bomMaterials)) {
            return Collections.emptyList();
        }
        IotMaterialPageReqVO reqVO = new IotMaterialPageReqVO();
        // Every row's code goes into one filter, so a page of 10 rows costs one material query
        // instead of 10; repeated codes are passed on as they are.
        reqVO.setCodes(convertList(bomMaterials, IotCommonBomMaterialDO::getCode));
        List<IotMaterialDO> materials = iotMaterialService.getIotMaterials(reqVO);
        // Maps material code to unit; if two materials share a code, the later one in the returned
        // list overwrites the earlier one's unit.
        Map<String, String> materialUnitPair = new HashMap<>();
        if (CollUtil.isNotEmpty(materials)) {
            materials.forEach(material -> materialUnitPair.put(material.getCode(), material.getUnit()));
        }
        return BeanUtils.toBean(bomMaterials, IotCommonBomMaterialRespVO.class, materialVO -> {
            // The unit is set only when the row's code is a key in the map, so with rows A and B
            // and only material A found with unit kg, row A gets kg and row B keeps whatever the
            // bean copy gave it.
            MapUtils.findAndThen(materialUnitPair, materialVO.getCode(), material -> materialVO.setUnit(material));
        });
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 设备分类公共BOM挂载物料关联 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-common-bom-material:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotCommonBomMaterialExcel(@Valid IotCommonBomMaterialPageReqVO pageReqVO,
                                                HttpServletResponse response) throws IOException {
        // Changes the incoming filter object before the query so the page call asks for every
        // matching row instead of one page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the row list is kept; the total is not needed for the sheet.
        List<IotCommonBomMaterialDO> list = iotCommonBomMaterialService.getIotCommonBomMaterialPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 设备分类公共BOM挂载物料关联.xls", "数据", IotCommonBomMaterialRespVO.class,
                        BeanUtils.toBean(list, IotCommonBomMaterialRespVO.class));
    }

}
