/*
 * Exposes admin HTTP endpoints for PMS storage areas, each delegating to IotStorageAreaService and
 * wrapping the outcome in a CommonResult via success. Create, update, delete, get, page and export
 * are guarded by pms:iot-storage-area permissions checked through @PreAuthorize. The page endpoint
 * adds a second step: it collects the storage location ids of the returned rows, fetches their
 * organisation records through SapOrgApi in one call, and hands both to IotStorageAreaConvert. The
 * simple list and the Excel export read from the same service, and the export reuses the page
 * query with its page size overridden.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotstoragearea;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotstoragearea.vo.IotStorageAreaPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotstoragearea.vo.IotStorageAreaRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotstoragearea.vo.IotStorageAreaSaveReqVO;
import cn.ixmevo.yudao.module.pms.convert.iotstoragearea.IotStorageAreaConvert;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotstoragearea.IotStorageAreaDO;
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

import static cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum.EXPORT;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;
import static cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils.convertList;

/**
 * 管理后台 - PMS 库区 Controller
 */
@Tag(name = "管理后台 - PMS 库区")
@RestController
@RequestMapping("/pms/iot-storage-area")
@Validated
public class IotStorageAreaController {
    /**
     * Source of all storage-area reads and writes; every endpoint in this controller goes through
     * it.
     */
    @Resource
    private IotStorageAreaService iotStorageAreaService;
    /**
     * Used only by the page endpoint, to resolve storage location ids to SAP organisation records.
     */
    @Resource
    private SapOrgApi sapOrgApi;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 库区")
    @PreAuthorize("@ss.hasPermission('pms:iot-storage-area:create')")
    public CommonResult<Long> createIotStorageArea(@Valid @RequestBody IotStorageAreaSaveReqVO createReqVO) {
        // @Valid makes the request body pass bean validation before the service is called; the
        // Long the service returns is sent back as the result.
        return success(iotStorageAreaService.createIotStorageArea(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 库区")
    @PreAuthorize("@ss.hasPermission('pms:iot-storage-area:update')")
    public CommonResult<Boolean> updateIotStorageArea(@Valid @RequestBody IotStorageAreaSaveReqVO updateReqVO) {
        // The service call returns nothing that is used here; reaching the next line means no
        // exception was thrown, so true is always reported.
        iotStorageAreaService.updateIotStorageArea(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 库区")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-storage-area:delete')")
    public CommonResult<Boolean> deleteIotStorageArea(@RequestParam("id") Long id) {
        // As with update, true is returned whenever the delete call completes without throwing.
        iotStorageAreaService.deleteIotStorageArea(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 库区")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-storage-area:query')")
    public CommonResult<IotStorageAreaRespVO> getIotStorageArea(@RequestParam("id") Long id) {
        // The data object is not returned directly; BeanUtils.toBean copies it into the response
        // VO type.
        IotStorageAreaDO iotStorageArea = iotStorageAreaService.getIotStorageArea(id);
        return success(BeanUtils.toBean(iotStorageArea, IotStorageAreaRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 库区分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-storage-area:query')")
    public CommonResult<PageResult<IotStorageAreaRespVO>> getIotStorageAreaPage(@Valid IotStorageAreaPageReqVO pageReqVO) {
        // Rows are fetched first; their storageLocationId values are then gathered with
        // convertList and resolved in a single SapOrgApi lookup, giving a map from id to
        // organisation record that the converter uses when building each response row.
        PageResult<IotStorageAreaDO> pageResult = iotStorageAreaService.getIotStorageAreaPage(pageReqVO);

        // 查询库存地点
        Map<Long, SapOrgRespDTO> storageLocationMap = sapOrgApi.getSapOrgMap(convertList(pageResult.getList(), IotStorageAreaDO::getStorageLocationId));

        // The converted list replaces the page contents while the total comes from the original
        // PageResult, so the count the client pages against is the one from the query.
        return success(new PageResult<>(IotStorageAreaConvert.INSTANCE.convertList(pageResult.getList(), storageLocationMap), pageResult.getTotal()));
    }

    @GetMapping({"/list-all-simple", "simple-list"})
    @Operation(summary = "获取库存地点区域全列表", description = "只包含被开启的数据，主要用于前端的下拉选项")
    public CommonResult<List<IotStorageAreaRespVO>> getSimpleStorageAreaList() {
        // Only rows whose status equals CommonStatusEnum.ENABLE's value are requested, passed as a
        // one-element set; the following in-place sort by getSort needs every sort value to be
        // non-null, since Comparator.comparing with natural order throws NullPointerException on a
        // null key.
        List<IotStorageAreaDO> list = iotStorageAreaService.getStorageAreaListByStatus(Collections.singleton(CommonStatusEnum.ENABLE.getStatus()));
        // 排序后，直接返回
        list.sort(Comparator.comparing(IotStorageAreaDO::getSort));
        return success(BeanUtils.toBean(list, IotStorageAreaRespVO.class));
    }


    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 库区 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-storage-area:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotStorageAreaExcel(@Valid IotStorageAreaPageReqVO pageReqVO,
                                          HttpServletResponse response) throws IOException {
        // Replaces whatever page size the client sent with PageParam.PAGE_SIZE_NONE before reusing
        // the page query, so the same filters drive both the page view and the export.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Unlike the page endpoint, no SapOrgApi lookup is made; rows are copied straight into
        // IotStorageAreaRespVO and written to the response as the sheet 数据 of PMS 库区.xls.
        List<IotStorageAreaDO> list = iotStorageAreaService.getIotStorageAreaPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 库区.xls", "数据", IotStorageAreaRespVO.class,
                        BeanUtils.toBean(list, IotStorageAreaRespVO.class));
    }

}
