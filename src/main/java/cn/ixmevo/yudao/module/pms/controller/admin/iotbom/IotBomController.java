/*
 * Exposes BOM node management over REST under /rq/iot-bom. Create, update, copy, delete, get, page
 * and export hand the request VO or id to IotBomService and wrap the result in CommonResult,
 * converting data objects to response VOs. The tree list endpoint adds two lookups after fetching
 * the nodes: one batched query for the materials of all returned nodes, which are counted per
 * node, and one lookup for device category names. Each response VO is then filled from these two
 * maps. The simple list forces an enabled-status filter and returns nothing until a device
 * category is given.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotbom;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomSimpleRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo.IotCommonBomMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotbom.IotBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcommonbommaterial.IotCommonBomMaterialDO;
import cn.ixmevo.yudao.module.pms.service.IotProductClassifyService;
import cn.ixmevo.yudao.module.pms.service.iotbom.IotBomService;
import cn.ixmevo.yudao.module.pms.service.iotcommonbommaterial.IotCommonBomMaterialService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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

@Tag(name = "管理后台 - PMS BOM 关系")
@RestController
@RequestMapping("/rq/iot-bom")
@Validated
public class IotBomController {

    @Resource
    private IotBomService iotBomService;

    /**
     * Used only by getBomList, to count the materials attached to each BOM node.
     */
    @Resource
    private IotCommonBomMaterialService iotCommonBomMaterialService;

    /**
     * Used only by getBomList, to resolve device category ids into display names.
     */
    @Resource
    private IotProductClassifyService iotProductClassifyService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS BOM 关系")
    @PreAuthorize("@ss.hasPermission('rq:iot-bom:create')")
    public CommonResult<Long> createIotBom(@Valid @RequestBody IotBomSaveReqVO createReqVO) {
        // Returns the id the service assigns to the new BOM node.
        return success(iotBomService.createIotBom(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS BOM 关系")
    @PreAuthorize("@ss.hasPermission('rq:iot-bom:update')")
    public CommonResult<Boolean> updateIotBom(@Valid @RequestBody IotBomSaveReqVO updateReqVO) {
        iotBomService.updateIotBom(updateReqVO);
        return success(true);
    }

    @PutMapping("/copyCategoryBom")
    @Operation(summary = "拷贝已有设备分类的BOM")
    @PreAuthorize("@ss.hasPermission('rq:iot-bom:create')")
    public CommonResult<Boolean> copyCategoryBom(@Valid @RequestBody IotBomSaveReqVO updateReqVO) {
        // Copying adds BOM data, so it is guarded by the create permission even though it is
        // mapped as a PUT.
        iotBomService.copyCategoryBom(updateReqVO);
        return success(true);
    }

    @PutMapping("/updateAlone")
    @Operation(summary = "更新PMS BOM 关系 只同步没有BOM的设备")
    @PreAuthorize("@ss.hasPermission('rq:iot-bom:update')")
    public CommonResult<Boolean> updateAlone(@Valid @RequestBody IotBomSaveReqVO updateReqVO) {
        // Takes the same save VO as a normal update but calls a separate service method.
        iotBomService.updateIotBomAlone(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS BOM 关系")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-bom:delete')")
    public CommonResult<Boolean> deleteIotBom(@RequestParam("id") Long id) {
        iotBomService.deleteIotBom(id);
		return success(true);
    }

	@GetMapping("/get")
	@Operation(summary = "获得PMS BOM 关系")
	@Parameter(name = "id", description = "编号", required = true, example = "1024")
	@PreAuthorize("@ss.hasPermission('rq:iot-bom:query')")
	public CommonResult<IotBomRespVO> getIotBom(@RequestParam("id") Long id) {
        // Converts the stored data object straight to the response VO, with no enrichment, unlike
        // the tree list.
        IotBomDO iotBom = iotBomService.getIotBom(id);
        return success(BeanUtils.toBean(iotBom, IotBomRespVO.class));
	}

	@GetMapping("/page")
	@Operation(summary = "获得PMS BOM 关系分页")
	@PreAuthorize("@ss.hasPermission('rq:iot-bom:query')")
	public CommonResult<PageResult<IotBomRespVO>> getIotBomPage(@Valid IotBomPageReqVO pageReqVO) {
		PageResult<IotBomDO> pageResult = iotBomService.getIotBomPage(pageReqVO);
		// BeanUtils converts each row of the page while carrying the page's total over unchanged.
		return success(BeanUtils.toBean(pageResult, IotBomRespVO.class));
	}

	@GetMapping("/deviceAssociateBomPage")
	@Operation(summary = "获得PMS 设备关联-BOM 关系分页")
	@PreAuthorize("@ss.hasPermission('rq:iot-bom:query')")
	public CommonResult<PageResult<IotBomRespVO>> deviceAssociateBomPage(@Valid IotBomPageReqVO pageReqVO) {
		// Uses the same request and response types as the plain page, but calls a separate service
		// query for device-associated BOMs.
		PageResult<IotBomDO> pageResult = iotBomService.deviceAssociateBomPage(pageReqVO);
		return success(BeanUtils.toBean(pageResult, IotBomRespVO.class));
	}

    @GetMapping("/list")
    @Operation(summary ="获取 Bom树 列表")
    @PreAuthorize("@ss.hasPermission('rq:iot-bom:query')")
    public CommonResult<List<IotBomRespVO>> getBomList(IotBomListReqVO reqVO) {
        List<IotBomDO> list = iotBomService.getBomList(reqVO);
        // Returning early avoids sending a material query with an empty node id list and building
        // empty lookup maps.
        if(CollUtil.isEmpty(list)) {
            return success(Collections.emptyList());
        }
        // count bom material
        List<Long> bomNodeIds = list.stream().map(IotBomDO::getId).collect(Collectors.toList());
        // The material service takes its filter as a save VO, so only bomNodeIds is set. This
        // makes one query for every node in the list rather than one per node.
        IotCommonBomMaterialSaveReqVO bomMaterialSaveReqVO = new IotCommonBomMaterialSaveReqVO();
        bomMaterialSaveReqVO.setBomNodeIds(bomNodeIds);
        List<IotCommonBomMaterialDO> bomMaterials = iotCommonBomMaterialService.getIotCommonBomMaterials(bomMaterialSaveReqVO);

        // 帮前端记录bom节点的材料数量
        Map<Long, Integer> bomMaterialCount = new HashMap<>();
        if(CollUtil.isNotEmpty(bomMaterials)) {
            bomMaterials.forEach(obj -> {
                // Counts materials per node id. For example, materials whose bomNodeIds are 5, 5
                // and 7 yield {5=2, 7=1}.
                if(bomMaterialCount.containsKey(obj.getBomNodeId())) {
                    bomMaterialCount.put(obj.getBomNodeId(), bomMaterialCount.get(obj.getBomNodeId()) + 1);
                } else {
                    bomMaterialCount.put(obj.getBomNodeId(), 1);
                }
            });
        }

        // Fetches the categories for every node's deviceCategoryId in one call, keyed by category
        // id for the conversion below.
        Map<Long, IotProductClassifyDO> deviceCategoryMap = iotProductClassifyService.getIotProductClassifyMap(CollectionUtils.convertList(list, IotBomDO::getDeviceCategoryId));

        // 转换&返回
        return success(BeanUtils.toBean(list, IotBomRespVO.class, bom -> {
            // Nodes with no materials get 0 rather than null, so the front end always receives a
            // number.
            Integer materialCount = bomMaterialCount.getOrDefault(bom.getId(), 0);
            bom.setMaterials(materialCount);
            // The name is set only when the node has a category id and that id was found in the
            // map. Otherwise deviceCategoryName stays unset instead of causing a null dereference.
            if (ObjUtil.isNotEmpty(bom.getDeviceCategoryId()) && ObjUtil.isNotEmpty(deviceCategoryMap.get(bom.getDeviceCategoryId()))){
                bom.setDeviceCategoryName(deviceCategoryMap.get(bom.getDeviceCategoryId()).getName());
            }
        }));
    }


    @GetMapping({"/list-all-simple","/simple-list"})
    @Operation(summary = "获取Bom精简信息列表", description = "只包含被开启的Bom节点，主要用于前端的下拉选项")
    public CommonResult<List<IotBomSimpleRespVO>> getSimpleBomList(IotBomListReqVO reqVO) {
        // 未指定设备分类时返回空列表
        if(ObjectUtil.isEmpty(reqVO.getDeviceCategoryId())) {
            return CommonResult.success(CollectionUtil.newArrayList());
        }
        // Overwrites any status the caller sent, so the dropdown lists only enabled nodes. This
        // also changes the request object that is then passed on to the service.
        reqVO.setStatus(CommonStatusEnum.ENABLE.getStatus());
        // Reuses the same service query as the tree list, but skips the material counts and
        // category names.
        List<IotBomDO> list = iotBomService.getBomList(reqVO);
        return success(BeanUtils.toBean(list, IotBomSimpleRespVO.class));
    }


    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS BOM 关系 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-bom:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotBomExcel(@Valid IotBomPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // The no-paging page size makes the page query return every matching row, so the export is
        // not cut to one page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotBomDO> list = iotBomService.getIotBomPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS BOM 关系.xls", "数据", IotBomRespVO.class,
                        BeanUtils.toBean(list, IotBomRespVO.class));
    }

}
