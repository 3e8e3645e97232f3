/*
 * Serves the admin REST endpoints under /rq/iot-device for the device ledger. Most handlers pass
 * the request to IotDeviceService or a related service, then fill in display fields the entities
 * lack, such as department, supplier, manufacturer, asset class and responsible-person names.
 * Paged handlers return a total-only PageResult when a page is empty and skip all lookups in that
 * case. Several private builders do this enrichment in batch: each looks up departments and person
 * names once for the whole list, then copies each entity to a response VO and fills the matching
 * names. The controller keeps no state of its own beyond its injected services.
 */
package cn.ixmevo.yudao.module.pms.controller.admin;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.pojo.SortablePageParam;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.datapermission.core.util.DataPermissionUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.ThingsModelDTO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo.IotDeviceAllotSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonRelationSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceSimpleRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.excel.DeviceImportExcelVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.failure.IotFailureReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.yanfan.YfDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.TDDeviceMapper;
import cn.ixmevo.yudao.module.pms.enums.common.IotDeviceStatusEnum;
import cn.ixmevo.yudao.module.pms.oa.OaFlow;
import cn.ixmevo.yudao.module.pms.service.DeviceServiceImpl;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.IotProductClassifyService;
import cn.ixmevo.yudao.module.pms.service.failure.IotFailureReportService;
import cn.ixmevo.yudao.module.pms.service.iotbom.IotBomService;
import cn.ixmevo.yudao.module.pms.service.iotdeviceallotlog.IotDeviceAllotLogService;
import cn.ixmevo.yudao.module.pms.service.iotdeviceperson.IotDevicePersonService;
import cn.ixmevo.yudao.module.pms.service.iotmodel.IotModelService;
import cn.ixmevo.yudao.module.pms.service.yanfan.YfDeviceService;
import cn.ixmevo.yudao.module.pms.util.IotDeviceConvert;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.SupplierDO;
import cn.ixmevo.yudao.module.supplier.service.product.SupplierService;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;
import cn.ixmevo.yudao.module.system.service.dict.DictDataService;

import com.google.common.collect.ImmutableList;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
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
import org.springframework.web.multipart.MultipartFile;

import static cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum.EXPORT;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;
import static cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils.convertList;
import static cn.ixmevo.yudao.framework.common.util.collection.MapUtils.findAndThen;

@Tag(name = "管理后台 - 设备台账")
@RestController("PMSIotDeviceController")
@RequestMapping("/rq/iot-device")
@Validated
public class IotDeviceController {

    /**
     * Used for nearly every read and write; the other services below mainly supply names that are
     * added to its results.
     */
    @Resource
    private IotDeviceService iotDeviceService;

    /**
     * Resolves department ids to DeptDO maps, so responses can show department names next to the
     * ids stored on devices.
     */
    @Resource
    private DeptService deptService;
    @Resource
    private DictDataService dictDataService;
    /**
     * Looked up once per device id for both the supplier and the manufacturer, since both ids are
     * resolved to a SupplierDO name.
     */
    @Resource
    private SupplierService supplierService;
    /**
     * Turns a device's assetClass id into a classification name for display.
     */
    @Resource
    private IotProductClassifyService iotProductClassifyService;
    @Resource
    private IotModelService iotModelService;
    @Resource
    private IotBomService iotBomService;
    /**
     * Read only by the /td/test endpoint.
     */
    @Autowired
    private YfDeviceService yfDeviceService;

    @Autowired
    private DeviceServiceImpl deviceServiceImpl;

    /**
     * Returns a map from device id to joined responsible-person names, and also saves batch status
     * changes.
     */
    @Autowired
    private IotDevicePersonService iotDevicePersonService;

    @Autowired
    private IotDeviceAllotLogService iotDeviceAllotLogService;

    /**
     * Used by /company to get from a failure report id to the device it concerns.
     */
    @Autowired
    private IotFailureReportService iotFailureReportService;

    @Autowired
    private TDDeviceMapper deviceMapper;

    @Autowired
    private OaFlow oaFlow;


    /**
     * The id is a failure report id, not a device id: the report is loaded first and its deviceId
     * is what the service uses to pick the company string.
     */
    @GetMapping("/company")
    @Operation(summary = "获取最大的编码", description = "获取最大的编码")
    public CommonResult<String> getDeviceCompany(@RequestParam Long id) {
        IotFailureReportDO iotFailureReportDO = iotFailureReportService.getIotFailureReport(id);
        String maxCode = iotDeviceService.getDeviceCompany(iotFailureReportDO.getDeviceId());
        return success(maxCode);
    }

    /**
     * Returns the id the service assigns to the new device.
     */
    @PostMapping("/create")
    @Operation(summary = "创建设备台账")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:create')")
    public CommonResult<Long> createIotDevice(@Valid @RequestBody IotDeviceSaveReqVO createReqVO) {
        return success(iotDeviceService.createIotDevice(createReqVO));
    }

    /**
     * Returns the service's result for the given yfCode unchanged.
     */
    @GetMapping("/max")
    @Operation(summary = "获取最大的编码", description = "获取最大的编码")
    public CommonResult<String> getMaxYfCode(@RequestParam String yfCode) {
        String maxCode = iotDeviceService.getMaxCode(yfCode);
        return success(maxCode);
    }

    /**
     * Takes a whole list of status changes in one request and returns the Long the service reports
     * for the batch.
     */
    @PostMapping("/saveDeviceStatuses")
    @Operation(summary = "批量调整设备状态")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-status-log:create')")
    public CommonResult<Long> saveDeviceStatuses(@Valid @RequestBody List<IotDevicePersonRelationSaveReqVO> reqVOS) {
        return success(iotDevicePersonService.saveDeviceStatuses(reqVOS));
    }

    /**
     * Each list entry is one transfer record, and the whole list is passed to the allot-log
     * service in a single call.
     */
    @PostMapping("/saveDeviceAllot")
    @Operation(summary = "设备调拨")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-allot-log:create')")
    public CommonResult<Long> saveDeviceAllot(@Valid @RequestBody List<IotDeviceAllotSaveReqVO> reqVOS) {
        return success(iotDeviceAllotLogService.saveDeviceAllot(reqVOS));
    }


    /**
     * Returns true whenever the service call returns without throwing; validation failures surface
     * as exceptions instead.
     */
    @PutMapping("/update")
    @Operation(summary = "更新设备台账")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:update')")
    public CommonResult<Boolean> updateIotDevice(@Valid @RequestBody IotDeviceSaveReqVO updateReqVO) {
        iotDeviceService.updateIotDevice(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除设备台账")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-device:delete')")
    public CommonResult<Boolean> deleteIotDevice(@RequestParam("id") Long id) {
        iotDeviceService.deleteIotDevice(id);
        return success(true);
    }

    /**
     * Loads the device entity first because getTdParams works from the entity rather than from the
     * id, and the result is the device's list of thing-model parameters.
     */
    @GetMapping("/get/td")
    @Operation(summary = "获得设备台账")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<List<ThingsModelDTO>> getIotDeviceTd(@RequestParam("id") Long id) {
        IotDeviceDO iotDevice = iotDeviceService.getIotDevice(id);
        List<ThingsModelDTO> tdParams = iotDeviceService.getTdParams(iotDevice);
        return success(tdParams);
    }

    /**
     * Builds one detailed view: the entity's fields are copied first, then each related name is
     * looked up separately and set to an empty string when its record is missing.
     */
    @GetMapping("/get")
    @Operation(summary = "获得设备台账")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<IotDeviceRespVO> getIotDevice(@RequestParam("id") Long id) {
        IotDeviceDO iotDevice = iotDeviceService.getIotDevice(id);
        IotDeviceRespVO iotDeviceRespVO = new IotDeviceRespVO();
        // The copy must come first, because the department lookup below reads deptId from the
        // response VO, not from the entity.
        BeanUtils.copyProperties(iotDevice, iotDeviceRespVO);
        SupplierDO supplierDO = supplierService.get(iotDevice.getSupplierId());
        iotDeviceRespVO.setSupplierName(Objects.nonNull(supplierDO) ? supplierDO.getName() : "");
        // The manufacturer is stored as a supplier id too, so the same supplier service resolves
        // it into zzName.
        SupplierDO supplierDO1 = supplierService.get(iotDevice.getManufacturerId());
        iotDeviceRespVO.setZzName(Objects.nonNull(supplierDO1) ? supplierDO1.getName() : "");
        DeptDO dept = deptService.getDept(iotDeviceRespVO.getDeptId());
        iotDeviceRespVO.setDeptName(Objects.nonNull(dept) ? dept.getName() : "");
        IotProductClassifyDO iotProductClassify = iotProductClassifyService.getIotProductClassify(iotDevice.getAssetClass());
        iotDeviceRespVO.setAssetClassName(Objects.nonNull(iotProductClassify) ? iotProductClassify.getName() : "");
        // The person map is keyed by device id; if the service returns null, responsibleNames
        // keeps whatever value the copy left on it.
        Map<Long, String> iotDevicePerson = iotDevicePersonService.getIotDevicePerson(ImmutableList.of(id));
        if (Objects.nonNull(iotDevicePerson)) {
            iotDeviceRespVO.setResponsibleNames(iotDevicePerson.get(id));
        }
        return success(iotDeviceRespVO);
    }

    /**
     * Returns raw entities with no name enrichment, unlike /page.
     */
    @GetMapping("/all/params")
    @Operation(summary = "获得设备台账信息")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<List<IotDeviceDO>> getIotDeviceAllParams(@Valid IotDevicePageReqVO pageReqVO) {
        return success(iotDeviceService.getAllDevices(pageReqVO));
    }

    /**
     * Main ledger page. It fetches one page of entities, marks the devices that have a BOM link,
     * and fills in names for each row.
     */
    @GetMapping("/page")
    @Operation(summary = "获得设备台账分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<PageResult<IotDeviceRespVO>> getIotDevicePage(@Valid IotDevicePageReqVO pageReqVO, @Valid SortablePageParam pageParam) {
        // When the client sends sort fields, only the field name of the first entry is replaced
        // with "sortColumn"; any later entries and the first entry's other settings are passed on
        // as sent.
        if (Objects.nonNull(pageParam) && CollUtil.isNotEmpty(pageParam.getSortingFields())) {
            pageParam.getSortingFields().get(0).setField("sortColumn");
        }
        PageResult<IotDeviceDO> pageResult = iotDeviceService.getIotDevicePage(pageReqVO, pageParam);
        // An empty page returns only the total and makes no further lookups.
        if (CollUtil.isEmpty(pageResult.getList())) {
            return success(new PageResult<>(pageResult.getTotal()));
        }
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(pageResult.getList(), IotDeviceDO::getDeptId));
        List<Long> deviceIds = CollectionUtils.convertList(pageResult.getList(), IotDeviceDO::getId);
        // A second query, limited to the ids on this page with bomFlag "b", gives the devices that
        // have a BOM association.
        IotDevicePageReqVO reqVO = new IotDevicePageReqVO();
        reqVO.setDeviceIds(deviceIds);
        reqVO.setBomFlag("b");
        List<IotDeviceRespVO> devicesWithBoms = iotDeviceService.deviceAssociateBomList(reqVO);
        // Groups the BOM rows by device id; the code below only checks whether a device id is a
        // key, so a device with three BOM rows and one with one row are flagged the same way.
        Map<Long, List<IotDeviceRespVO>> devicesWithBomsPair = new HashMap<>();
        if (CollUtil.isNotEmpty(devicesWithBoms)) {
            devicesWithBoms.forEach(bom -> {
                if (devicesWithBomsPair.containsKey(bom.getId())) {
                    List<IotDeviceRespVO> tempDevices = devicesWithBomsPair.get(bom.getId());
                    tempDevices.add(bom);
                    devicesWithBomsPair.put(bom.getId(), tempDevices);
                } else {
                    List<IotDeviceRespVO> tempDevices = new ArrayList<>();
                    tempDevices.add(bom);
                    devicesWithBomsPair.put(bom.getId(), tempDevices);
                }
            });
        }
        // The converter takes the department map so it can fill department names in the same pass.
        List<IotDeviceRespVO> iotDeviceRespVOS = IotDeviceConvert.INSTANCE.convertList(pageResult.getList(), deptMap);
        // Unlike the batch department lookup, the supplier, person and classification lookups here
        // run once per row, so a page of 20 devices makes up to 60 extra service calls.
        iotDeviceRespVOS.forEach((e) -> {
            SupplierDO supplierDO = supplierService.get(e.getManufacturerId());
            if (Objects.nonNull(supplierDO)) {
                e.setManufacturer(supplierDO.getName());
            }
            // The flag is only ever set to true here; devices with no BOM rows keep the value the
            // converter gave them.
            if (devicesWithBomsPair.containsKey(e.getId())) {
                e.setHasSetMaintenanceBom(true);
            }
            // The person lookup is sent one device id at a time; a null map leaves chargeName
            // unset.
            Map<Long, String> iotDevicePerson = iotDevicePersonService.getIotDevicePerson(ImmutableList.of(e.getId()));
            if (Objects.nonNull(iotDevicePerson)) {
                e.setChargeName(iotDevicePerson.get(e.getId()));
            }
            // The classification lookup is skipped when assetClass is null, which leaves
            // assetClassName as the converter set it instead of an empty string.
            if (Objects.nonNull(e.getAssetClass())) {
                IotProductClassifyDO iotProductClassify = iotProductClassifyService.getIotProductClassify(e.getAssetClass());
                e.setAssetClassName(Objects.nonNull(iotProductClassify) ? iotProductClassify.getName() : "");
            }
        });
        PageResult<IotDeviceRespVO> result = new PageResult<>(iotDeviceRespVOS, pageResult.getTotal());
        return success(result);
    }

    /**
     * App variant of /page. It uses getIotDevicePageApp with the same sort rewrite and BOM flag,
     * but it fills in no manufacturer, charge person or asset class names.
     */
    @GetMapping("/page/app")
    @Operation(summary = "获得app端设备台账分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<PageResult<IotDeviceRespVO>> getAppIotDevicePage(@Valid IotDevicePageReqVO pageReqVO, @Valid SortablePageParam pageParam) {
        if (Objects.nonNull(pageParam) && CollUtil.isNotEmpty(pageParam.getSortingFields())) {
            pageParam.getSortingFields().get(0).setField("sortColumn");
        }
        PageResult<IotDeviceDO> pageResult = iotDeviceService.getIotDevicePageApp(pageReqVO, pageParam);
        if (CollUtil.isEmpty(pageResult.getList())) {
            return success(new PageResult<>(pageResult.getTotal()));
        }
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(pageResult.getList(), IotDeviceDO::getDeptId));
        List<Long> deviceIds = CollectionUtils.convertList(pageResult.getList(), IotDeviceDO::getId);
        IotDevicePageReqVO reqVO = new IotDevicePageReqVO();
        reqVO.setDeviceIds(deviceIds);
        reqVO.setBomFlag("b");
        List<IotDeviceRespVO> devicesWithBoms = iotDeviceService.deviceAssociateBomList(reqVO);
        Map<Long, List<IotDeviceRespVO>> devicesWithBomsPair = new HashMap<>();
        if (CollUtil.isNotEmpty(devicesWithBoms)) {
            devicesWithBoms.forEach(bom -> {
                if (devicesWithBomsPair.containsKey(bom.getId())) {
                    List<IotDeviceRespVO> tempDevices = devicesWithBomsPair.get(bom.getId());
                    tempDevices.add(bom);
                    devicesWithBomsPair.put(bom.getId(), tempDevices);
                } else {
                    List<IotDeviceRespVO> tempDevices = new ArrayList<>();
                    tempDevices.add(bom);
                    devicesWithBomsPair.put(bom.getId(), tempDevices);
                }
            });
        }
        List<IotDeviceRespVO> iotDeviceRespVOS = IotDeviceConvert.INSTANCE.convertList(pageResult.getList(), deptMap);
        iotDeviceRespVOS.forEach((e) -> {
            if (devicesWithBomsPair.containsKey(e.getId())) {
                e.setHasSetMaintenanceBom(true);
            }
        });
        PageResult<IotDeviceRespVO> result = new PageResult<>(iotDeviceRespVOS, pageResult.getTotal());
        return success(result);
    }

    @GetMapping("/getDevicesByDepts")
    @Operation(summary = "项目-任务 根据选择的部门筛选设备 忽略数据权限")
    public CommonResult<List<IotDeviceSimpleRespVO>> getDevicesByDepts(@Valid IotDevicePageReqVO reqVO) {
        List<IotDeviceDO> list = iotDeviceService.getDevicesByDepts(reqVO);
        return success(new ArrayList<>(buildDeviceSimpleListNoPermission(list)));
    }

    /**
     * Both paths map to this handler. The names are resolved under the normal data permission
     * rules through buildDeviceSimpleList.
     */
    @GetMapping({"/list-all-simple", "/simple-list"})
    @Operation(summary = "获取设备精简信息列表", description = "只包含被开启的设备，主要用于前端的下拉选项")
    public CommonResult<List<IotDeviceSimpleRespVO>> getSimpleDeviceList(@Valid IotDevicePageReqVO reqVO) {
        List<IotDeviceDO> list = iotDeviceService.getSimpleDeviceList(reqVO);
        deptService.getDeptMap(convertList(list, IotDeviceDO::getDeptId));
        return success(new ArrayList<>(buildDeviceSimpleList(list)));
    }

    /**
     * The service already returns VOs; the builder still fetches department and person names again
     * for every row on the page.
     */
    @GetMapping("/responsiblePage")
    @Operation(summary = "获得设备关联责任人 分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<PageResult<IotDeviceRespVO>> responsiblePage(@Valid IotDevicePageReqVO pageReqVO) {
        PageResult<IotDeviceRespVO> pageResult = iotDeviceService.personRelationDevices(pageReqVO);
        if (CollUtil.isEmpty(pageResult.getList())) {
            return success(new PageResult<>(pageResult.getTotal()));
        }
        return success(new PageResult<>(buildDevicePersonsList(pageResult.getList()), pageResult.getTotal()));
    }

    /**
     * Adds only department names, through buildDeviceStatusList.
     */
    @GetMapping("/statusRelationDevices")
    @Operation(summary = "查询是否调整过状态的设备列表 分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<PageResult<IotDeviceRespVO>> statusRelationDevices(@Valid IotDevicePageReqVO pageReqVO) {
        PageResult<IotDeviceRespVO> pageResult = iotDeviceService.statusRelationDevices(pageReqVO);
        if (CollUtil.isEmpty(pageResult.getList())) {
            return success(new PageResult<>(pageResult.getTotal()));
        }
        return success(new PageResult<>(buildDeviceStatusList(pageResult.getList()), pageResult.getTotal()));
    }

    /**
     * Shares the status builder with /statusRelationDevices, so allot rows also get only
     * department names added.
     */
    @GetMapping("/allotRelationDevices")
    @Operation(summary = "查询是否发生过调拨的设备列表 分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<PageResult<IotDeviceRespVO>> allotRelationDevices(@Valid IotDevicePageReqVO pageReqVO) {
        PageResult<IotDeviceRespVO> pageResult = iotDeviceService.allotRelationDevices(pageReqVO);
        if (CollUtil.isEmpty(pageResult.getList())) {
            return success(new PageResult<>(pageResult.getTotal()));
        }
        return success(new PageResult<>(buildDeviceStatusList(pageResult.getList()), pageResult.getTotal()));
    }

    /**
     * Runs the same page query as /page, but the first sort field is not rewritten to
     * "sortColumn", and rows get department and responsible names through the batch builder.
     */
    @GetMapping("/deviceDynamicsPage")
    @Operation(summary = "获得设备动态 分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<PageResult<IotDeviceRespVO>> responsiblePagedeviceDynamicsPage(@Valid IotDevicePageReqVO pageReqVO, @Valid SortablePageParam pageParam) {
        PageResult<IotDeviceDO> pageResult = iotDeviceService.getIotDevicePage(pageReqVO, pageParam);
        if (CollUtil.isEmpty(pageResult.getList())) {
            return success(new PageResult<>(pageResult.getTotal()));
        }
        return success(new PageResult<>(buildDeviceDynamicsList(pageResult.getList()), pageResult.getTotal()));
    }

    @GetMapping("/td/page")
    @Operation(summary = "获得设备台账包含数采信息")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<PageResult<IotDeviceRespVO>> getIotDeviceTdPage(@Valid IotDevicePageReqVO pageReqVO) {
        // An empty list is passed as the service's second argument; this handler does not read it
        // afterwards.
        List<String> codes = new ArrayList<>();
        PageResult<IotDeviceDO> pageResult = iotDeviceService.getIotDeviceTdPage(pageReqVO, codes);
        if (CollUtil.isEmpty(pageResult.getList())) {
            return success(new PageResult<>(pageResult.getTotal()));
        }
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(pageResult.getList(), IotDeviceDO::getDeptId));
        PageResult<IotDeviceRespVO> result = new PageResult<>(IotDeviceConvert.INSTANCE.convertList(pageResult.getList(), deptMap), pageResult.getTotal());
        // The asset class is resolved once per row; a missing classification gives an empty name.
        for (IotDeviceRespVO iotDeviceRespVO : result.getList()) {
            IotProductClassifyDO iotProductClassify = iotProductClassifyService.getIotProductClassify(iotDeviceRespVO.getAssetClass());
            iotDeviceRespVO.setAssetClassName(Objects.nonNull(iotProductClassify) ? iotProductClassify.getName() : "");
        }
        return success(result);
    }

    /**
     * The same as /td/page except that the query goes through getIotDeviceTdPageApp.
     */
    @GetMapping("/td/page/app")
    @Operation(summary = "获得设备台账包含数采信息")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<PageResult<IotDeviceRespVO>> getIotDeviceTdPageApp(@Valid IotDevicePageReqVO pageReqVO) {
        List<String> codes = new ArrayList<>();
        PageResult<IotDeviceDO> pageResult = iotDeviceService.getIotDeviceTdPageApp(pageReqVO, codes);
        if (CollUtil.isEmpty(pageResult.getList())) {
            return success(new PageResult<>(pageResult.getTotal()));
        }
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(pageResult.getList(), IotDeviceDO::getDeptId));
        PageResult<IotDeviceRespVO> result = new PageResult<>(IotDeviceConvert.INSTANCE.convertList(pageResult.getList(), deptMap), pageResult.getTotal());
        for (IotDeviceRespVO iotDeviceRespVO : result.getList()) {
            IotProductClassifyDO iotProductClassify = iotProductClassifyService.getIotProductClassify(iotDeviceRespVO.getAssetClass());
            iotDeviceRespVO.setAssetClassName(Objects.nonNull(iotProductClassify) ? iotProductClassify.getName() : "");
        }
        return success(result);
    }

    @GetMapping("/td/test")
    @Operation(summary = "获得设备台账包含数采信息")
    @PermitAll
    public void getIotDeviceTdePage() {
        List<YfDeviceDO> allDevice = yfDeviceService.getAllDevice();
        System.out.println(allDevice);
    }

    /**
     * The service returns VOs rather than entities, so convertList1 is used to add department
     * names to them.
     */
    @GetMapping("/deviceAssociateBomPage")
    @Operation(summary = "获得设备台账分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<PageResult<IotDeviceRespVO>> deviceAssociateBomPage(@Valid IotDevicePageReqVO pageReqVO) {
        PageResult<IotDeviceRespVO> pageResult = iotDeviceService.deviceAssociateBomPage(pageReqVO);
        if (CollUtil.isEmpty(pageResult.getList())) {
            return success(new PageResult<>(pageResult.getTotal()));
        }
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(pageResult.getList(), IotDeviceRespVO::getDeptId));
        return success(new PageResult<>(IotDeviceConvert.INSTANCE.convertList1(pageResult.getList(), deptMap), pageResult.getTotal()));
    }

    @GetMapping("/deviceAssociateBomList")
    @Operation(summary = "获得设备-bom关联关系列表")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<List<IotDeviceRespVO>> deviceAssociateBomList(IotDevicePageReqVO pageReqVO) {
        // The request object is not @Valid here, and an empty result becomes a new empty list
        // rather than null.
        List<IotDeviceRespVO> devices = iotDeviceService.deviceAssociateBomList(pageReqVO);
        if (CollUtil.isEmpty(devices)) {
            return success(new ArrayList<>());
        }
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(devices, IotDeviceRespVO::getDeptId));
        return success(IotDeviceConvert.INSTANCE.convertList1(devices, deptMap));
    }

    @GetMapping("/deviceAssociateBomListPage")
    @Operation(summary = "获得设备-bom关联关系列表")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:query')")
    public CommonResult<PageResult<IotDeviceRespVO>> deviceAssociateBomListPage(IotDevicePageReqVO pageReqVO) {
        // Paged form of /deviceAssociateBomList; an empty page keeps only the total.
        PageResult<IotDeviceRespVO> devices = iotDeviceService.deviceAssociateBomListPage(pageReqVO);
        if (CollUtil.isEmpty(devices.getList())) {
            return success(new PageResult<>(devices.getTotal()));
        }
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(devices.getList(), IotDeviceRespVO::getDeptId));
        return success(new PageResult<IotDeviceRespVO>(IotDeviceConvert.INSTANCE.convertList1(devices.getList(), deptMap), devices.getTotal()));
    }

    /**
     * Does the department and person lookups once for the whole list, then copies each entity to a
     * VO; findAndThen calls the setter only when the id is in the map, so a device with no match
     * keeps its copied value.
     */
    private List<IotDeviceRespVO> buildDeviceDynamicsList(List<IotDeviceDO> devices) {
        if (CollUtil.isEmpty(devices)) {
            return Collections.emptyList();
        }
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(devices, IotDeviceDO::getDeptId));
        Map<Long, String> devicePersonNames = iotDevicePersonService.getIotDevicePerson(convertList(devices, IotDeviceDO::getId));
        return BeanUtils.toBean(devices, IotDeviceRespVO.class, deviceVO -> {
            findAndThen(deptMap, deviceVO.getDeptId(), dept -> deviceVO.setDeptName(dept.getName()));
            findAndThen(devicePersonNames, deviceVO.getId(), person -> deviceVO.setResponsibleNames(person));
        });
    }

    private List<IotDeviceSimpleRespVO> buildDeviceSimpleListNoPermission(List<IotDeviceDO> devices) {
        if (CollUtil.isEmpty(devices)) {
            return Collections.emptyList();
        }
        // AtomicReference holders are needed because the lambda given to executeIgnore can only
        // capture effectively final variables; each holder starts as an empty map so the mapping
        // step below still works if a set is never reached.
        AtomicReference<Map<Long, DeptDO>> deptMap = new AtomicReference<>(new HashMap<>());
        AtomicReference<Map<Long, String>> devicePersonNames = new AtomicReference<>(new HashMap<>());
        // Only the two lookups run with data permission ignored; the mapping that follows runs
        // under the caller's normal rules.
        DataPermissionUtils.executeIgnore(() -> {
            deptMap.set(deptService.getDeptMap(convertList(devices, IotDeviceDO::getDeptId)));
            devicePersonNames.set(iotDevicePersonService.getIotDevicePerson(convertList(devices, IotDeviceDO::getId)));
        });
        return BeanUtils.toBean(devices, IotDeviceSimpleRespVO.class, deviceVO -> {
            // The status name comes from the enum entry matched by name; an unknown or missing
            // status shows as "-".
            IotDeviceStatusEnum statusEnum = IotDeviceStatusEnum.nameOf(deviceVO.getDeviceStatus());
            deviceVO.setDeviceStatusName(ObjUtil.isNotEmpty(statusEnum) ? statusEnum.getMsg() : "-");
            findAndThen(deptMap.get(), deviceVO.getDeptId(), dept -> deviceVO.setDeptName(dept.getName()));
            findAndThen(devicePersonNames.get(), deviceVO.getId(), person -> deviceVO.setDevicePersons(person));
        });
    }

    /**
     * Same mapping as buildDeviceSimpleListNoPermission, but the department and person lookups
     * stay subject to the caller's data permission.
     */
    private List<IotDeviceSimpleRespVO> buildDeviceSimpleList(List<IotDeviceDO> devices) {
        if (CollUtil.isEmpty(devices)) {
            return Collections.emptyList();
        }
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(devices, IotDeviceDO::getDeptId));
        Map<Long, String> devicePersonNames = iotDevicePersonService.getIotDevicePerson(convertList(devices, IotDeviceDO::getId));
        return BeanUtils.toBean(devices, IotDeviceSimpleRespVO.class, deviceVO -> {
            IotDeviceStatusEnum statusEnum = IotDeviceStatusEnum.nameOf(deviceVO.getDeviceStatus());
            deviceVO.setDeviceStatusName(ObjUtil.isNotEmpty(statusEnum) ? statusEnum.getMsg() : "-");
            findAndThen(deptMap, deviceVO.getDeptId(), dept -> deviceVO.setDeptName(dept.getName()));
            findAndThen(devicePersonNames, deviceVO.getId(), person -> deviceVO.setDevicePersons(person));
        });
    }

    /**
     * Takes VOs rather than entities and copies them into new VOs, setting department and
     * responsible names when a match exists.
     */
    private List<IotDeviceRespVO> buildDevicePersonsList(List<IotDeviceRespVO> devices) {
        if (CollUtil.isEmpty(devices)) {
            return Collections.emptyList();
        }
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(devices, IotDeviceRespVO::getDeptId));
        Map<Long, String> devicePersonNames = iotDevicePersonService.getIotDevicePerson(convertList(devices, IotDeviceRespVO::getId));
        return BeanUtils.toBean(devices, IotDeviceRespVO.class, deviceVO -> {
            findAndThen(deptMap, deviceVO.getDeptId(), dept -> deviceVO.setDeptName(dept.getName()));
            findAndThen(devicePersonNames, deviceVO.getId(), person -> deviceVO.setResponsibleNames(person));
        });
    }

    /**
     * Adds only department names; the responsible names are left as the service returned them.
     */
    private List<IotDeviceRespVO> buildDeviceStatusList(List<IotDeviceRespVO> devices) {
        if (CollUtil.isEmpty(devices)) {
            return Collections.emptyList();
        }
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(devices, IotDeviceRespVO::getDeptId));
        return BeanUtils.toBean(devices, IotDeviceRespVO.class, deviceVO -> {
            findAndThen(deptMap, deviceVO.getDeptId(), dept -> deviceVO.setDeptName(dept.getName()));
        });
    }


    @GetMapping("/export-excel")
    @Operation(summary = "导出设备台账 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-device:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotDeviceExcel(@Valid IotDevicePageReqVO pageReqVO, @Valid SortablePageParam pageParam,
                                     HttpServletResponse response) throws IOException {
        // 不分页，查询数据
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // The pageReqVO with paging turned off is passed to getAllDevices; the exported rows are
        // plain field copies with no department, supplier or person names filled in.
        List<IotDeviceDO> list = iotDeviceService.getAllDevices(pageReqVO);
        // 导出 Excel
        ExcelUtils.write(response, "设备台账.xls", "数据", IotDeviceRespVO.class,
                BeanUtils.toBean(list, IotDeviceRespVO.class));
    }

    @GetMapping("/map")
    @Operation(summary = "查询地图设备")
    public CommonResult<List<IotDeviceDO>> getMap(@Valid IotDevicePageReqVO pageReqVO) {
        // Devices missing either longitude or latitude are dropped, so only points that can be
        // placed on a map are returned.
        List<IotDeviceDO> mapDevice = iotDeviceService.getMapDevice(pageReqVO);
        List<IotDeviceDO> collect = mapDevice.stream().filter(e -> Objects.nonNull(e.getLng()) && Objects.nonNull(e.getLat())).collect(Collectors.toList());
        return success(collect);
    }

    /**
     * Maintenance trigger exposed as a GET under the update permission; it returns no body and all
     * the work is done inside updateSort.
     */
    @PreAuthorize("@ss.hasPermission('rq:iot-device:update')")
    @GetMapping("/init")
    public void init() {
        iotDeviceService.updateSort();
    }

    /**
     * Same pattern as /init, running updateBrandName.
     */
    @PreAuthorize("@ss.hasPermission('rq:iot-device:update')")
    @GetMapping("/init/brand")
    public void initBrandName() {
        iotDeviceService.updateBrandName();
    }

    /**
     * Same pattern as /init, running updateCharge.
     */
    @PreAuthorize("@ss.hasPermission('rq:iot-device:update')")
    @GetMapping("/init/charge")
    public void initCharge() {
        iotDeviceService.updateCharge();
    }

    @PreAuthorize("@ss.hasPermission('rq:iot-device:update')")
    @GetMapping("/oa/register")
    public void oaRegister() {
        // Any exception from getCompany, checked ones included, is wrapped in a RuntimeException,
        // so this void handler needs no throws clause.
        try {
            oaFlow.getCompany();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @PreAuthorize("@ss.hasPermission('rq:iot-device:update')")
    @PostMapping("/import")
    @Operation(summary = "导入设备")
    @Parameters({
            @Parameter(name = "file", description = "Excel 文件", required = true),
    })
    public void importExcel(@RequestParam("file") MultipartFile file) throws Exception {
        // Each Excel row becomes one DeviceImportExcelVO, and the whole list goes to importDevice
        // in one call; errors while reading the file or importing are thrown to the caller, and
        // nothing is returned on success.
        List<DeviceImportExcelVO> list = ExcelUtils.read(file, DeviceImportExcelVO.class);
        iotDeviceService.importDevice(list);
    }

}
