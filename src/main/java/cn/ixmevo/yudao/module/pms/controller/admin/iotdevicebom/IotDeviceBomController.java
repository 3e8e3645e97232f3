/*
 * Serves the admin HTTP endpoints for device BOM nodes: create, update, delete, single lookup,
 * paged and unpaged listing, a simplified enabled-only list, and Excel export. Each endpoint
 * delegates to IotDeviceBomService and converts the returned data objects into response VOs. The
 * paged and tree-list endpoints enrich each node with a material count. They collect the node ids,
 * fetch all device materials for those ids in one call to IotDeviceMaterialService, and tally them
 * per bomNodeId in a map. The converter then reads that map, so nothing is shared between requests
 * beyond the two injected services.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomSimpleRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicebom.IotDeviceBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicematerial.IotDeviceMaterialDO;
import cn.ixmevo.yudao.module.pms.service.iotdevicebom.IotDeviceBomService;
import cn.ixmevo.yudao.module.pms.service.iotdevicematerial.IotDeviceMaterialService;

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

import static cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum.EXPORT;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * 设备BOM 关系 Controller，提供 IoT 设备关联 BOM 树的基本增删改查操作
 */
@Tag(name = "管理后台 - PMS 设备BOM 关系")
@RestController
@RequestMapping("/pms/iot-device-bom")
@Validated
public class IotDeviceBomController {

  /**
   * Supplies the BOM nodes themselves; every endpoint reads or writes through it.
   */
  @Resource private IotDeviceBomService iotDeviceBomService;
  /**
   * Used only by the page and list endpoints to fetch materials for counting, never to modify
   * them.
   */
  @Resource private IotDeviceMaterialService iotDeviceMaterialService;

  @PostMapping("/create")
  @Operation(summary = "创建PMS 设备BOM 关系")
  @PreAuthorize("@ss.hasPermission('pms:iot-device-bom:create')")
  public CommonResult<Long> createIotDeviceBom(
      @Valid @RequestBody IotDeviceBomSaveReqVO createReqVO) {
    // Returns the id the service assigns to the new node.
    return success(iotDeviceBomService.createIotDeviceBom(createReqVO));
  }

  @PutMapping("/update")
  @Operation(summary = "更新PMS 设备BOM 关系")
  @PreAuthorize("@ss.hasPermission('pms:iot-device-bom:update')")
  public CommonResult<Boolean> updateIotDeviceBom(
      @Valid @RequestBody IotDeviceBomSaveReqVO updateReqVO) {
    // The response is always true when the service call returns normally; the outcome depends only
    // on whether it throws.
    iotDeviceBomService.updateIotDeviceBom(updateReqVO);
    return success(true);
  }

  @DeleteMapping("/delete")
  @Operation(summary = "删除PMS 设备BOM 关系")
  @Parameter(name = "id", description = "编号", required = true)
  @PreAuthorize("@ss.hasPermission('pms:iot-device-bom:delete')")
  public CommonResult<Boolean> deleteIotDeviceBom(@RequestParam("id") Long id) {
    iotDeviceBomService.deleteIotDeviceBom(id);
    return success(true);
  }

  @GetMapping("/get")
  @Operation(summary = "获得PMS 设备BOM 关系")
  @Parameter(name = "id", description = "编号", required = true, example = "1024")
  @PreAuthorize("@ss.hasPermission('pms:iot-device-bom:query')")
  public CommonResult<IotDeviceBomRespVO> getIotDeviceBom(@RequestParam("id") Long id) {
    // The data object is mapped field by field into the response VO with no material count
    // attached, unlike the page and list endpoints.
    IotDeviceBomDO iotDeviceBom = iotDeviceBomService.getIotDeviceBom(id);
    return success(BeanUtils.toBean(iotDeviceBom, IotDeviceBomRespVO.class));
  }

  /**
   * 获得 设备BOM树的分页
   *
   * @param pageReqVO 分页传参
   * @return CommonResult<PageResult<IotDeviceBomRespVO>> 设备BOM树的分页信息
   */
  @GetMapping("/page")
  @Operation(summary = "获得PMS 设备BOM 关系分页")
  @PreAuthorize("@ss.hasPermission('pms:iot-device-bom:query')")
  public CommonResult<PageResult<IotDeviceBomRespVO>> getIotDeviceBomPage(
      @Valid IotDeviceBomPageReqVO pageReqVO) {
    PageResult<IotDeviceBomDO> pageResult = iotDeviceBomService.getIotDeviceBomPage(pageReqVO);
    // With no rows on this page, the early return skips the material query but still keeps the
    // total reported by the service.
    if (CollUtil.isEmpty(pageResult.getList())) return success(PageResult.empty(pageResult.getTotal()));

    // 获得对应的节点，查询对应数量
    List<Long> bomNodeIds =
        pageResult.getList().stream().map(IotDeviceBomDO::getId).collect(Collectors.toList());
    // The save VO is reused only as a query carrier: setting bomNodeIds limits the material lookup
    // to the nodes on this page in a single call instead of one per node.
    IotDeviceMaterialSaveReqVO saveReqVO = new IotDeviceMaterialSaveReqVO();
    saveReqVO.setBomNodeIds(bomNodeIds);
    List<IotDeviceMaterialDO> bomMaterials =
        iotDeviceMaterialService.getIotDeviceMaterials(saveReqVO);
    // The map holds the number of material rows per BOM node id. For example, materials whose
    // bomNodeIds are 5, 5 and 7 produce {5=2, 7=1}.
    Map<Long, Integer> bomMaterialCount = new HashMap<>();
    // An empty or null material result leaves the map empty, so every node later reports 0.
    if (CollUtil.isNotEmpty(bomMaterials)) {
      bomMaterials.forEach(
          m -> {
            if (bomMaterialCount.containsKey(m.getBomNodeId())) {
              bomMaterialCount.put(m.getBomNodeId(), bomMaterialCount.get(m.getBomNodeId()) + 1);
            } else {
              bomMaterialCount.put(m.getBomNodeId(), 1);
            }
          });
    }

    // The page's total is carried over while each converted item receives its count through the
    // callback.
    return success(
        BeanUtils.toBean(
            pageResult,
            IotDeviceBomRespVO.class,
            bom -> {
              // A node with no material rows is absent from the map, so getOrDefault yields 0
              // rather than null.
              Integer materialCount = bomMaterialCount.getOrDefault(bom.getId(), 0);
              bom.setMaterials(materialCount);
            }));
  }

  /**
   * 获取 设备BOM树 列表，主要用于前端的下拉选项
   *
   * @param reqVO 查询条件，status 会被设为开启，只查询被开启的BOM树
   * @return CommonResult<List<IotDeviceBomSimpleRespVO>> 精简设备BOM树的信息
   */
  @GetMapping({"/list-all-simple", "/simple-list"})
  @Operation(
      summary = "获取 设备BOM树 精简信息列表",
      description = "只包含被开启的BOM树节点，主要用于前端的下拉选项")
  public CommonResult<List<IotDeviceBomSimpleRespVO>> getSimpleDeviceBomList(
      IotDeviceBomListReqVO reqVO) {
    // Any status the caller sent is overwritten, so only enabled nodes are returned, whatever the
    // request asked for. This endpoint carries no PreAuthorize annotation.
    reqVO.setStatus(CommonStatusEnum.ENABLE.getStatus());
    List<IotDeviceBomDO> list = iotDeviceBomService.getDeviceBomList(reqVO);
    // The simple VO is what the dropdown consumes; no material counts are computed here.
    return success(BeanUtils.toBean(list, IotDeviceBomSimpleRespVO.class));
  }

  /**
   * 获取 设备BOM 列表 树
   *
   * @param reqVO 查询条件
   * @return CommonResult<List<IotDeviceBomRespVO>> 设备BOM树的信息，包含各节点的物料数量
   */
  @GetMapping("/list")
  @Operation(summary = "获取 设备BOM 列表 树")
  @PreAuthorize("@ss.hasPermission('pms:iot-device-bom:query')")
  public CommonResult<List<IotDeviceBomRespVO>> getDeviceBomList(IotDeviceBomListReqVO reqVO) {
    // Unlike the page endpoint, the same filter returns every matching node unpaged, so the
    // material lookup below covers the whole result set.
    List<IotDeviceBomDO> list = iotDeviceBomService.getDeviceBomList(reqVO);
    // An empty result returns an empty list immediately, avoiding a material query with an empty
    // id list.
    if (CollUtil.isEmpty(list)) return success(Collections.emptyList());

    // 获得对应的节点，查询对应数量
    List<Long> bomNodeIds =
        list.stream().map(IotDeviceBomDO::getId).collect(Collectors.toList());
    // Same single-call lookup as the page endpoint, keyed by the ids of all listed nodes.
    IotDeviceMaterialSaveReqVO saveReqVO = new IotDeviceMaterialSaveReqVO();
    saveReqVO.setBomNodeIds(bomNodeIds);
    List<IotDeviceMaterialDO> deviceMaterials =
        iotDeviceMaterialService.getIotDeviceMaterials(saveReqVO);
    // Counting works exactly as in the page endpoint. Nodes sharing an id with several material
    // rows get the total, e.g. three rows for node 12 give 12=3.
    Map<Long, Integer> bomMaterialCount = new HashMap<>();
    if (CollUtil.isNotEmpty(deviceMaterials)) {
      deviceMaterials.forEach(
          m -> {
            if (bomMaterialCount.containsKey(m.getBomNodeId())) {
              bomMaterialCount.put(m.getBomNodeId(), bomMaterialCount.get(m.getBomNodeId()) + 1);
            } else {
              bomMaterialCount.put(m.getBomNodeId(), 1);
            }
          });
    }

    // The callback sets materials on each converted node; nodes missing from the map get 0.
    return success(
        BeanUtils.toBean(
            list,
            IotDeviceBomRespVO.class,
            bom -> {
              Integer materialCount = bomMaterialCount.getOrDefault(bom.getId(), 0);
              bom.setMaterials(materialCount);
            }));
  }

  @GetMapping("/export-excel")
  @Operation(summary = "导出PMS 设备BOM 关系 Excel")
  @PreAuthorize("@ss.hasPermission('pms:iot-device-bom:export')")
  @ApiAccessLog(operateType = EXPORT)
  public void exportIotDeviceBomExcel(
      @Valid IotDeviceBomPageReqVO pageReqVO, HttpServletResponse response) throws IOException {
    // Whatever page size the client sent is replaced with PageParam.PAGE_SIZE_NONE before the
    // query, so the client's page size does not limit the exported rows.
    pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
    // The same filter as the page endpoint is applied, but no material counts are computed, so the
    // exported VOs leave materials unset.
    List<IotDeviceBomDO> list = iotDeviceBomService.getIotDeviceBomPage(pageReqVO).getList();
    // 导出 Excel
    ExcelUtils.write(
        response,
        "PMS 设备BOM 关系.xls",
        "数据",
        IotDeviceBomRespVO.class,
        BeanUtils.toBean(list, IotDeviceBomRespVO.class));
  }
}
