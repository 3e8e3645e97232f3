/*
 * Serves admin REST endpoints under /pms/iot-shelves for shelf records, passing create, update,
 * delete and get straight to IotShelvesService. The paged query goes further: after the service
 * returns a page, the storage location ids and storage area ids on its rows are resolved through
 * SapOrgApi and IotStorageAreaService, and IotShelvesConvert combines the rows with both maps. A
 * simple list endpoint returns enabled shelves sorted by their sort field for dropdowns. The Excel
 * export reruns the page query with the page size overridden and copies rows without either
 * lookup.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotshelves;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotshelves.vo.IotShelvesPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotshelves.vo.IotShelvesRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotshelves.vo.IotShelvesSaveReqVO;
import cn.ixmevo.yudao.module.pms.convert.shelves.IotShelvesConvert;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotshelves.IotShelvesDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotstoragearea.IotStorageAreaDO;
import cn.ixmevo.yudao.module.pms.service.iotshelves.IotShelvesService;
import cn.ixmevo.yudao.module.pms.service.iotstoragearea.IotStorageAreaService;
import cn.ixmevo.yudao.module.system.api.saporg.SapOrgApi;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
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

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - PMS 货架")
@RestController
@RequestMapping("/pms/iot-shelves")
@Validated
public class IotShelvesController {

    @Resource
    private IotShelvesService iotShelvesService;
    /**
     * Used by the paged endpoint only, together with the storage area service below, to resolve
     * what each shelf references by id.
     */
    @Resource
    private SapOrgApi sapOrgApi;
    @Resource
    private IotStorageAreaService iotStorageAreaService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 货架")
    @PreAuthorize("@ss.hasPermission('pms:iot-shelves:create')")
    public CommonResult<Long> createIotShelves(@Valid @RequestBody IotShelvesSaveReqVO createReqVO) {
        // The result data is the id the service returns for the new shelf.
        return success(iotShelvesService.createIotShelves(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 货架")
    @PreAuthorize("@ss.hasPermission('pms:iot-shelves:update')")
    public CommonResult<Boolean> updateIotShelves(@Valid @RequestBody IotShelvesSaveReqVO updateReqVO) {
        // True is returned only once the service call comes back without throwing.
        iotShelvesService.updateIotShelves(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 货架")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-shelves:delete')")
    public CommonResult<Boolean> deleteIotShelves(@RequestParam("id") Long id) {
        // Requires the id query parameter; true follows only a delete that does not throw.
        iotShelvesService.deleteIotShelves(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 货架")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-shelves:query')")
    public CommonResult<IotShelvesRespVO> getIotShelves(@RequestParam("id") Long id) {
        IotShelvesDO iotShelves = iotShelvesService.getIotShelves(id);
        return success(BeanUtils.toBean(iotShelves, IotShelvesRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 货架分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-shelves:query')")
    public CommonResult<PageResult<IotShelvesRespVO>> getIotShelvesPage(@Valid IotShelvesPageReqVO pageReqVO) {
        // Each lookup below collects ids from this page's rows only, so the enrichment work
        // follows the page size, not the table size. Each call gets the whole id list at once and
        // returns a map keyed by id.
        PageResult<IotShelvesDO> pageResult = iotShelvesService.getIotShelvesPage(pageReqVO);
        // 补全信息
        Map<Long, SapOrgRespDTO> storageLocationMap = sapOrgApi.getSapOrgMap(CollectionUtils.convertList(pageResult.getList(), IotShelvesDO::getStorageLocationId));
        // 查询库区信息
        Map<Long, IotStorageAreaDO> storageAreaMap = iotStorageAreaService.getStorageAreaMap(CollectionUtils.convertList(pageResult.getList(), IotShelvesDO::getStorageAreaId));
        // The total comes from the original page result, so the lookups never change the count
        // reported to the client.
        return success(new PageResult<>(IotShelvesConvert.INSTANCE.convertList(pageResult.getList(),
                storageLocationMap, storageAreaMap), pageResult.getTotal()));
    }

    /**
     * Mapped to two paths. The ENABLE filter happens in the service query; sorting is in memory
     * and ascending by getSort. Comparator.comparing throws NullPointerException if any shelf's
     * sort is null, and List.sort is stable, so shelves with equal sort values keep the service's
     * order. Sorting in place needs the returned list to be modifiable.
     */
    @GetMapping(value = {"/list-all-simple", "simple-list"})
    @Operation(summary = "获取货架全列表", description = "只包含被开启的数据，主要用于前端的下拉选项")
    public CommonResult<List<IotShelvesRespVO>> getSimpleShelvesList() {
        // 只要开启状态的
        List<IotShelvesDO> list = iotShelvesService.getShelvesListByStatus(Collections.singleton(CommonStatusEnum.ENABLE.getStatus()));
        // 排序后，返回给前端
        list.sort(Comparator.comparing(IotShelvesDO::getSort));
        // Plain BeanUtils.toBean, so, unlike the paged endpoint, no location or area lookups are
        // made here.
        return success(BeanUtils.toBean(list, IotShelvesRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 货架 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-shelves:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotShelvesExcel(@Valid IotShelvesPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Set before the reused page query runs, so client paging does not decide which rows are
        // exported. The rows are then copied with BeanUtils only, without the SAP org and storage
        // area maps the page endpoint builds.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotShelvesDO> list = iotShelvesService.getIotShelvesPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 货架.xls", "数据", IotShelvesRespVO.class,
                        BeanUtils.toBean(list, IotShelvesRespVO.class));
    }

}
