/*
 * Admin REST endpoints under /pms/iot-cargo-location for creating, updating, deleting, reading,
 * paging and exporting cargo locations, each guarded by its own permission check. Writes and
 * single reads go straight to IotCargoLocationService. Paging and export follow one pattern. They
 * load the cargo-location rows, then collect each row's storage location, storage area and shelves
 * ids. They batch-load those ids into id-keyed maps from SapOrgApi, IotStorageAreaService and
 * IotShelvesService. Finally they pass the rows and the three maps to IotCargoLocationConvert,
 * which builds the response objects.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotcargolocation;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcargolocation.vo.IotCargoLocationPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcargolocation.vo.IotCargoLocationRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcargolocation.vo.IotCargoLocationSaveReqVO;
import cn.ixmevo.yudao.module.pms.convert.cargolocation.IotCargoLocationConvert;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcargolocation.IotCargoLocationDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotshelves.IotShelvesDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotstoragearea.IotStorageAreaDO;
import cn.ixmevo.yudao.module.pms.service.iotcargolocation.IotCargoLocationService;
import cn.ixmevo.yudao.module.pms.service.iotshelves.IotShelvesService;
import cn.ixmevo.yudao.module.pms.service.iotstoragearea.IotStorageAreaService;
import cn.ixmevo.yudao.module.system.api.saporg.SapOrgApi;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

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

@Tag(name = "管理后台 - PMS 货位")
@RestController
@RequestMapping("/pms/iot-cargo-location")
@Validated
public class IotCargoLocationController {

    @Resource
    private IotCargoLocationService iotCargoLocationService;
    /**
     * The three lookup sources below are used only by the page and export endpoints, to resolve
     * the ids held on each cargo-location row into related records.
     */
    @Resource
    private SapOrgApi sapOrgApi;
    @Resource
    private IotStorageAreaService iotStorageAreaService;
    @Resource
    private IotShelvesService iotShelvesService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 货位")
    @PreAuthorize("@ss.hasPermission('pms:iot-cargo-location:create')")
    public CommonResult<Long> createIotCargoLocation(@Valid @RequestBody IotCargoLocationSaveReqVO createReqVO) {
        // The request body is validated by @Valid before the service runs, and the response
        // carries the id the service returns for the new record.
        return success(iotCargoLocationService.createIotCargoLocation(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 货位")
    @PreAuthorize("@ss.hasPermission('pms:iot-cargo-location:update')")
    public CommonResult<Boolean> updateIotCargoLocation(@Valid @RequestBody IotCargoLocationSaveReqVO updateReqVO) {
        // The response is a fixed true once the service call returns without throwing, so callers
        // learn of a failure only through the exception path.
        iotCargoLocationService.updateIotCargoLocation(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 货位")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-cargo-location:delete')")
    public CommonResult<Boolean> deleteIotCargoLocation(@RequestParam("id") Long id) {
        // Deletion is by id alone, and the body returns true whenever the service call completes.
        iotCargoLocationService.deleteIotCargoLocation(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 货位")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-cargo-location:query')")
    public CommonResult<IotCargoLocationRespVO> getIotCargoLocation(@RequestParam("id") Long id) {
        IotCargoLocationDO iotCargoLocation = iotCargoLocationService.getIotCargoLocation(id);
        // This is a plain field copy from the data object, so unlike the page endpoint no related
        // storage location, area or shelves records are looked up or merged in.
        return success(BeanUtils.toBean(iotCargoLocation, IotCargoLocationRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 货位分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-cargo-location:query')")
    public CommonResult<PageResult<IotCargoLocationRespVO>> getIotCargoLocationPage(@Valid IotCargoLocationPageReqVO pageReqVO) {
        PageResult<IotCargoLocationDO> pageResult = iotCargoLocationService.getIotCargoLocationPage(pageReqVO);
        // Each related type is fetched with one batched call over the ids taken from every row on
        // the page. The number of lookups therefore stays at three whatever the page size, instead
        // of one per row.
        Map<Long, SapOrgRespDTO> storageLocationMap = sapOrgApi.getSapOrgMap(convertList(pageResult.getList(), IotCargoLocationDO::getStorageLocationId));
        Map<Long, IotStorageAreaDO> storageAreaMap = iotStorageAreaService.getStorageAreaMap(convertList(pageResult.getList(), IotCargoLocationDO::getStorageAreaId));
        Map<Long, IotShelvesDO>  shelvesMap = iotShelvesService.getShelvesMap(convertList(pageResult.getList(), IotCargoLocationDO::getShelvesId));
        // The total comes from the original query result rather than from the converted list, so
        // the client's page count reflects every matching row and not just this page.
        return success(new PageResult<>(IotCargoLocationConvert.INSTANCE.convertList(pageResult.getList(), storageLocationMap, storageAreaMap, shelvesMap), pageResult.getTotal()));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 货位 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-cargo-location:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotCargoLocationExcel(@Valid IotCargoLocationPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // The page size is overwritten with the framework's no-paging value, so the shared page
        // query returns every matching row instead of a single page. Any page size the caller sent
        // is ignored.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotCargoLocationDO> list = iotCargoLocationService.getIotCargoLocationPage(pageReqVO).getList();
        // These lookups mirror the page endpoint's, but over the full result list. Exported rows
        // therefore carry the same resolved related data as the on-screen listing.
        Map<Long, SapOrgRespDTO> storageLocationMap = sapOrgApi.getSapOrgMap(convertList(list, IotCargoLocationDO::getStorageLocationId));
        Map<Long, IotStorageAreaDO> storageAreaMap = iotStorageAreaService.getStorageAreaMap(convertList(list, IotCargoLocationDO::getStorageAreaId));
        Map<Long, IotShelvesDO> shelvesMap = iotShelvesService.getShelvesMap(convertList(list, IotCargoLocationDO::getShelvesId));
        // 导出 Excel
        ExcelUtils.write(response, "PMS 货位.xls", "数据", IotCargoLocationRespVO.class,
                        IotCargoLocationConvert.INSTANCE.convertList(list, storageLocationMap, storageAreaMap, shelvesMap));
    }

}
