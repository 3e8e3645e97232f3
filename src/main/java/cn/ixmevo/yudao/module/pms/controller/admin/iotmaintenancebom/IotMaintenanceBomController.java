/*
 * Serves the admin REST endpoints for maintenance-plan BOM rows under /pms/iot-maintenance-bom:
 * create, update, delete, get, paging, a device-associated page and an Excel export, each behind a
 * permission check. Most endpoints pass straight through to IotMaintenanceBomService and convert
 * data objects into response VOs. getMainPlanBOMs also builds an enriched list in
 * buildMainPlanBomList. That method loads device details, last maintenance dates from work-order
 * BOM history, per-category accumulated-attribute configs and accumulated run data, then merges
 * them into each row. The controller keeps no state of its own, and each request builds its lookup
 * maps from scratch.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.collection.MapUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaintenancebom.IotMaintenanceBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbom.IotMainWorkOrderBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotModelTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotdevicerunlog.IotDeviceRunLogService;
import cn.ixmevo.yudao.module.pms.service.iotmaintenancebom.IotMaintenanceBomService;
import cn.ixmevo.yudao.module.pms.service.iotmainworkorder.IotMainWorkOrderService;
import cn.ixmevo.yudao.module.pms.service.iotmodeltemplateattrs.IotModelTemplateAttrsService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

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

@Tag(name = "管理后台 - PMS 保养计划明细BOM")
@RestController
@RequestMapping("/pms/iot-maintenance-bom")
@Validated
public class IotMaintenanceBomController {

    /**
     * The controller's only fields are these injected services, so requests share no mutable data
     * through it.
     */
    @Resource
    private IotMaintenanceBomService iotMaintenanceBomService;
    @Resource
    private IotDeviceService iotDeviceService;
    @Resource
    private IotDeviceRunLogService iotDeviceRunLogService;
    @Resource
    private IotModelTemplateAttrsService iotModelTemplateAttrsService;
    @Resource
    private IotMainWorkOrderService iotMainWorkOrderService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 保养计划明细BOM")
    @PreAuthorize("@ss.hasPermission('pms:iot-maintenance-bom:create')")
    public CommonResult<Long> createIotMaintenanceBom(@Valid @RequestBody IotMaintenanceBomSaveReqVO createReqVO) {
        // Returns the id produced by the service for the new row; field validation runs first
        // because of @Valid.
        return success(iotMaintenanceBomService.createIotMaintenanceBom(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 保养计划明细BOM")
    @PreAuthorize("@ss.hasPermission('pms:iot-maintenance-bom:update')")
    public CommonResult<Boolean> updateIotMaintenanceBom(@Valid @RequestBody IotMaintenanceBomSaveReqVO updateReqVO) {
        iotMaintenanceBomService.updateIotMaintenanceBom(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 保养计划明细BOM")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-maintenance-bom:delete')")
    public CommonResult<Boolean> deleteIotMaintenanceBom(@RequestParam("id") Long id) {
        iotMaintenanceBomService.deleteIotMaintenanceBom(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 保养计划明细BOM")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-maintenance-bom:query')")
    public CommonResult<IotMaintenanceBomRespVO> getIotMaintenanceBom(@RequestParam("id") Long id) {
        IotMaintenanceBomDO iotMaintenanceBom = iotMaintenanceBomService.getIotMaintenanceBom(id);
        return success(BeanUtils.toBean(iotMaintenanceBom, IotMaintenanceBomRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 保养计划明细BOM分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-maintenance-bom:query')")
    public CommonResult<PageResult<IotMaintenanceBomRespVO>> getIotMaintenanceBomPage(@Valid IotMaintenanceBomPageReqVO pageReqVO) {
        PageResult<IotMaintenanceBomDO> pageResult = iotMaintenanceBomService.getIotMaintenanceBomPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotMaintenanceBomRespVO.class));
    }

    @GetMapping("/getMainPlanBOMs")
    @Operation(summary = "获得PMS 保养计划明细BOM列表")
    @PreAuthorize("@ss.hasPermission('pms:iot-maintenance-bom:query')")
    public CommonResult<List<IotMaintenanceBomRespVO>> getMainPlanBOMs(@Valid IotMaintenanceBomPageReqVO reqVO) {
        // Fetches the unpaged plan BOM list, then enriches it with device, run and
        // maintenance-history data.
        List<IotMaintenanceBomDO> workOrderBOMs = iotMaintenanceBomService.getIotMainPlanBomList(reqVO);
        return success(buildMainPlanBomList(workOrderBOMs));
    }

    /**
     * Builds the enriched rows in a fixed order: devices, then history dates, then attribute
     * configs, then run data, then a per-row merge. Each later step reads maps filled by the
     * earlier ones, so reordering them leaves rows without data.
     */
    private List<IotMaintenanceBomRespVO> buildMainPlanBomList(List<IotMaintenanceBomDO> BOMs) {
        // Returning early means none of the downstream services is called with empty id sets.
        if (CollUtil.isEmpty(BOMs)) {
            return Collections.emptyList();
        }
        // 拼接设备信息
        Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(
                CollectionUtils.convertListByFlatMap(BOMs, bom -> Stream.of(bom.getDeviceId())));

        // 拼接运行数据
        Set<String> pointNames = new HashSet<>();
        Set<String> multiPointNames = new HashSet<>();
        Set<Long> bomNodeIds = new HashSet<>();
        // Only the BOM node ids gathered here are used again, as the second half of the history
        // lookup key; blank code and type values are skipped.
        BOMs.forEach(bom ->{
            if(StrUtil.isNotBlank(bom.getCode())){
                pointNames.add(bom.getCode());
            }
            if(StrUtil.isNotBlank(bom.getType())){
                pointNames.add(bom.getType());
            }
            bomNodeIds.add(bom.getBomNodeId());
        });
        Map<Long,Long> deviceCategoryPair = new HashMap<>();
        Set<Long> deviceCategoryIds = new HashSet<>();
        Set<Long> deviceIds = new HashSet<>();
        // deviceCategoryPair maps each found device id to its asset class. It is used later to
        // copy per-category configs onto devices and is passed to the whole-device run-log query.
        if (CollUtil.isNotEmpty(deviceMap)) {
            deviceMap.forEach((k, v) -> {
                deviceIds.add(k);
                deviceCategoryIds.add(v.getAssetClass());  //设备类型
                deviceCategoryPair.put(k,v.getAssetClass());
            });
        }
        //上次保养日期
        Map<String,LocalDateTime> latestMaintenanceDatePair = new HashMap<>();
        // 历史保养记录
        if(CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(bomNodeIds)){
            List<IotMainWorkOrderBomDO> latestWorkOrderBomS =
                    iotMainWorkOrderService.historyWorkOrderBoms(deviceIds,bomNodeIds);
            if(CollUtil.isNotEmpty(latestWorkOrderBomS)){
                latestWorkOrderBomS.forEach(bom -> {
                    String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId()); //同设备+同工序id
                    latestMaintenanceDatePair.put(uniqueKey,bom.getUpdateTime());
                });
            }
        }
        // 设备累积属性 设备id - 累积属性配置列表
        Map<Long,List<IotModelTemplateAttrsDO>> deviceAttrsPair = new HashMap<>();
        Map<Long,List<String>> deviceMultiAttrsPair = new HashMap<>();
        // Both attribute queries depend on known device categories. Without any categories, the
        // device-attribute maps stay empty and every device falls into the no-config branches
        // below.
        if(CollUtil.isNotEmpty(deviceCategoryIds)){
            //设备累积属性配置sql
            IotModelTemplateAttrsPageReqVO multiReqVO = new IotModelTemplateAttrsPageReqVO();
            // This first query asks for attributes with multipleFlag "Y" and isSum 1 and groups
            // their names by device category. The same names also fill multiPointNames, which
            // limits the accumulated run-data query further down.
            multiReqVO.setMultipleFlag("Y");
            multiReqVO.setDeviceCategoryIds(new ArrayList<>(deviceCategoryIds));
            multiReqVO.setIsSum(1);
            List<IotModelTemplateAttrsDO> multiAccumulatedAttrs = iotModelTemplateAttrsService.getIotDeviceTemplateAttrs(multiReqVO);
            // 类型id - 设备累积属性配置列表
            Map<Long,List<String>> multiAccumulatedAttrPair = new HashMap<>();
            //设置累积属性名称
            if(CollUtil.isNotEmpty(multiAccumulatedAttrs)){
                multiAccumulatedAttrs.forEach(attr ->{
                    // Adds the name to the category's existing list, or starts a new list on the
                    // category's first attribute.
                    if (multiAccumulatedAttrPair.containsKey(attr.getDeviceCategoryId())) {
                        List<String> tempAttrs = multiAccumulatedAttrPair.get(attr.getDeviceCategoryId());
                        tempAttrs.add(attr.getName());
                        multiAccumulatedAttrPair.put(attr.getDeviceCategoryId(), tempAttrs);
                    } else {
                        List<String> tempAttrs = new ArrayList<>();
                        tempAttrs.add(attr.getName());
                        multiAccumulatedAttrPair.put(attr.getDeviceCategoryId(), tempAttrs);
                    }
                });
                multiAccumulatedAttrs.forEach(attr -> multiPointNames.add(attr.getName()));
            }
            //设备累积-单体累积属性采点代码范围根据配置的来
            IotModelTemplateAttrsPageReqVO reqVO = new IotModelTemplateAttrsPageReqVO();
            // This second query is limited to the codes "sc" and "gls" with isSum 1. It keeps the
            // whole attribute objects per category because the row merge later counts them.
            List<String> codes = new ArrayList<>(Arrays.asList("sc","gls"));
            reqVO.setCodes(codes);
            reqVO.setDeviceCategoryIds(new ArrayList<>(deviceCategoryIds));
            reqVO.setIsSum(1);
            List<IotModelTemplateAttrsDO> accumulatedAttrs = iotModelTemplateAttrsService.getIotDeviceTemplateAttrs(reqVO);
            // 类型id - 设备累积属性配置列表
            Map<Long,List<IotModelTemplateAttrsDO>> accumulatedAttrPair = new HashMap<>();
            //设置累积属性名称
            if(CollUtil.isNotEmpty(accumulatedAttrs)){
                accumulatedAttrs.forEach(attr ->{
                    if (accumulatedAttrPair.containsKey(attr.getDeviceCategoryId())) {
                        List<IotModelTemplateAttrsDO> tempAttrs = accumulatedAttrPair.get(attr.getDeviceCategoryId());
                        tempAttrs.add(attr);
                        accumulatedAttrPair.put(attr.getDeviceCategoryId(), tempAttrs);
                    } else {
                        List<IotModelTemplateAttrsDO> tempAttrs = new ArrayList<>();
                        tempAttrs.add(attr);
                        accumulatedAttrPair.put(attr.getDeviceCategoryId(), tempAttrs);
                    }
                });
            }
            //设备id - 累积设备属性配置列表
            if(CollUtil.isNotEmpty(accumulatedAttrPair)){
                // Copies each category's list to every device of that asset class, so all devices
                // in one category share the same list instance. For example, devices 12 and 15
                // both in class 3 map to the same list.
                accumulatedAttrPair.forEach((k,v) ->{
                    deviceCategoryPair.forEach((ik,iv) ->{
                        if(Objects.equals(iv, k)){
                            deviceAttrsPair.put(ik,v);
                        }
                    });
                });
            }
            //设备id - 单体累积 属性名称 列表
            if(CollUtil.isNotEmpty(multiAccumulatedAttrPair)){
                multiAccumulatedAttrPair.forEach((k,v) ->{
                    deviceCategoryPair.forEach((ik,iv) ->{
                        if(Objects.equals(iv, k)){
                            deviceMultiAttrsPair.put(ik,v);
                        }
                    });
                });
            }
        }

        // 设备id - 设备运行数据 集合
        Map<Long,List<IotDeviceRunLogRespVO>> deviceRunLogPair = new HashMap<>();
        // 单体数据  设备id-code  运行总值
        Map<String,BigDecimal> tempTotalRunDataPair = new HashMap<>();

        List<IotDeviceRunLogRespVO> multipleAccumulatedData = new ArrayList<>();
        // 点属性 属性代码名称
        Map<String,String> multiPointNamePair = new HashMap<>();
        // Run data is requested only when there are devices and configured point names to query;
        // otherwise the list stays empty and the maps below stay empty.
        if(CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(multiPointNames)){
            multipleAccumulatedData = iotDeviceRunLogService.multipleAccumulatedData(deviceIds, multiPointNames, null);
        }
        // Each record is stored two ways: its totalRunTime under a deviceId-pointName key, for
        // per-row code and type lookups, and in that device's list of run logs.
        if(CollUtil.isNotEmpty(multipleAccumulatedData)){
            multipleAccumulatedData.forEach(data -> {
                String uniqueKey = StrUtil.join("-", data.getDeviceId(), data.getPointName()); //同设备+同属性代码名称
                tempTotalRunDataPair.put(uniqueKey,data.getTotalRunTime());
                if (deviceRunLogPair.containsKey(data.getDeviceId())) {
                    List<IotDeviceRunLogRespVO> tempRunLogs = deviceRunLogPair.get(data.getDeviceId());
                    tempRunLogs.add(data);
                    deviceRunLogPair.put(data.getDeviceId(), tempRunLogs);
                } else {
                    List<IotDeviceRunLogRespVO> tempRunLogs = new ArrayList<>();
                    tempRunLogs.add(data);
                    deviceRunLogPair.put(data.getDeviceId(), tempRunLogs);
                }
            });
        }
        //剔除部分设备累积属性没配置的
        Map<Long,List<IotDeviceRunLogRespVO>> copyDeviceRunLogPair = new HashMap<>(deviceRunLogPair);
        deviceRunLogPair.forEach((deviceId,runLogs) ->{
            List<IotDeviceRunLogRespVO> copyRunLogs = copyDeviceRunLogPair.get(deviceId);
            List<IotDeviceRunLogRespVO> timeRunLogs = deviceRunLogPair.get(deviceId); //单体累积-时间
            List<IotDeviceRunLogRespVO> mileageRunLogs = copyDeviceRunLogPair.get(deviceId); //单体累积-里程
            if (deviceMultiAttrsPair.containsKey(deviceId)) {
                List<String> multiAttrNames = deviceMultiAttrsPair.get(deviceId);
                List<IotDeviceRunLogRespVO> unRunLogs = new ArrayList<>();
                // Padding happens only when the device has more configured names than run-log
                // entries. For example, with names a, b and c configured but data only for a, 3 >
                // 1, so b and c are added as type-1 placeholders with a device id and no totals. A
                // device with no run data at all never enters this loop; the row merge handles it
                // separately.
                if(CollUtil.isNotEmpty(multiAttrNames) && multiAttrNames.size() > copyRunLogs.size()){
                    // 补齐没有运行数据的属性
                    multiAttrNames.forEach(attr ->{
                        boolean exists = timeRunLogs.stream().anyMatch(runLog -> attr.equals(runLog.getPointName()));
                        if(!exists){
                            IotDeviceRunLogRespVO tempRunLog = new IotDeviceRunLogRespVO();
                            tempRunLog.setPointName(attr);
                            tempRunLog.setType(1);
                            tempRunLog.setDeviceId(deviceId);
                            unRunLogs.add(tempRunLog);
                        }
                    });
                    timeRunLogs.addAll(unRunLogs);
                    copyDeviceRunLogPair.put(deviceId,timeRunLogs);
                }
            }
        });
        //设备id -  总运行(m) 运行里程
        Map<Long, IotDeviceRunLogRespVO> deviceRunLogMap = iotDeviceRunLogService.getDeviceRunLogMapAlone(
                CollectionUtils.convertListByFlatMap(BOMs, bom -> Stream.of(bom.getDeviceId())), new ArrayList<>(deviceCategoryIds), deviceCategoryPair, null);
        // Gives each device that has "sc"/"gls" configs but no whole-device entry a zero-total
        // entry, so the row merge copies zeros instead of leaving the totals unset. One entry is
        // put per attribute under the same device key, so the map keeps the entry built for the
        // last attribute in the list.
        if(CollUtil.isNotEmpty(deviceAttrsPair)){  //初始化属性为0
            deviceAttrsPair.forEach((deviceId, attrs) -> {
                if(!deviceRunLogMap.containsKey(deviceId)){
                    attrs.forEach(attr ->{
                        IotDeviceRunLogRespVO runLog = new IotDeviceRunLogRespVO();
                        runLog.setTotalRunTime(BigDecimal.ZERO);
                        runLog.setTotalMileage(BigDecimal.ZERO);
                        runLog.setPointName(attr.getName());
                        deviceRunLogMap.put(deviceId,runLog);
                    });
                }
            });
        }

        // The callback runs once per converted row, after BeanUtils has copied the data object's
        // matching properties into the VO.
        return BeanUtils.toBean(BOMs, IotMaintenanceBomRespVO.class, bomVO -> {
            // 设备信息
            MapUtils.findAndThen(deviceMap, bomVO.getDeviceId(),
                    device -> bomVO.setDeviceName(device.getDeviceName()));
            MapUtils.findAndThen(deviceMap, bomVO.getDeviceId(),
                    device -> bomVO.setDeviceCode(device.getDeviceCode()));
            // 运行数据
            List<IotModelTemplateAttrsDO> deviceAttrs = deviceAttrsPair.get(bomVO.getDeviceId());
            // Whole-device mileage and run time are copied when the device has no "sc"/"gls"
            // configs or at most two of them. For example, a device with both codes configured has
            // size 2 and still receives the totals.
            if(!CollUtil.isNotEmpty(deviceAttrs) || deviceAttrs.size() <= 2){  //设备累积属性没配置
                MapUtils.findAndThen(deviceRunLogMap, bomVO.getDeviceId(),
                        device -> bomVO.setTotalMileage(device.getTotalMileage()));  //运行里程
                MapUtils.findAndThen(deviceRunLogMap, bomVO.getDeviceId(),  //时间
                        device -> bomVO.setTotalRunTime(device.getTotalRunTime()));
            }
            //单体累积
            if(StrUtil.isNotBlank(bomVO.getCode())){ //运行时间（m）
                String uniqueKey = StrUtil.join("-", bomVO.getDeviceId(), bomVO.getCode()); //同设备+同属性代码名称
                if(tempTotalRunDataPair.containsKey(uniqueKey))
                    bomVO.setTempTotalRunTime(tempTotalRunDataPair.get(uniqueKey));
            }
            // The type lookup uses the same map as the code lookup, so tempTotalMileage also
            // receives the stored totalRunTime of the matching deviceId-type record.
            if(StrUtil.isNotBlank(bomVO.getType())){ //运行里程（km）
                String uniqueKey = StrUtil.join("-", bomVO.getDeviceId(), bomVO.getType()); //同设备+同属性代码名称
                if(tempTotalRunDataPair.containsKey(uniqueKey))
                    bomVO.setTempTotalMileage(tempTotalRunDataPair.get(uniqueKey));
            }
            //属性累积时间 - 属性累积里程
            if(copyDeviceRunLogPair.containsKey(bomVO.getDeviceId())){ //时间
                List<IotDeviceRunLogRespVO> mileageRunLogs = new ArrayList<>();
                List<IotDeviceRunLogRespVO> timeRunLogs = copyDeviceRunLogPair.get(bomVO.getDeviceId());
                timeRunLogs.forEach(log ->{
                    log.setType(1);
                    IotDeviceRunLogRespVO tempRunLog = new IotDeviceRunLogRespVO();
                    BeanUtils.copyProperties(log,tempRunLog);
                    tempRunLog.setType(2);
                    mileageRunLogs.add(tempRunLog);
                });
                bomVO.setTimeAccumulatedAttrs(timeRunLogs);
                bomVO.setMileageAccumulatedAttrs(mileageRunLogs);
            }else{
                List<IotDeviceRunLogRespVO> mileageRunLogs = new ArrayList<>();
                List<IotDeviceRunLogRespVO> timeRunLogs = new ArrayList<>();
                if (deviceMultiAttrsPair.containsKey(bomVO.getDeviceId())) {
                    if(!deviceAttrsPair.containsKey(bomVO.getDeviceId())){  //属性无累积
                        List<String> attrNames = deviceMultiAttrsPair.get(bomVO.getDeviceId());
                        attrNames.forEach(attrName ->{
                            IotDeviceRunLogRespVO tempRunLog = new IotDeviceRunLogRespVO();
                            tempRunLog.setDeviceId(bomVO.getDeviceId());
                            tempRunLog.setTotalRunTime(BigDecimal.ZERO);

                            tempRunLog.setPointName(attrName);
                            timeRunLogs.add(tempRunLog);
                            tempRunLog.setTotalRunTime(BigDecimal.ZERO);
                            mileageRunLogs.add(tempRunLog);
                        });
                        bomVO.setTimeAccumulatedAttrs(timeRunLogs);
                        bomVO.setMileageAccumulatedAttrs(mileageRunLogs);
                    }

                }
            }
            // 上次保养日期
            String uniqueKey = StrUtil.join("-", bomVO.getDeviceId(), bomVO.getBomNodeId()); //同设备+同工序id
            if(latestMaintenanceDatePair.containsKey(uniqueKey)){
                bomVO.setLastMaintenanceDate(latestMaintenanceDatePair.get(uniqueKey));
            }


        });
    }

    @GetMapping("/deviceAssociateBomPage")
    @Operation(summary = "获得PMS 保养计划明细 设备关联-BOM分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-maintenance-bom:query')")
    public CommonResult<PageResult<IotMaintenanceBomRespVO>> deviceAssociateBomPage(@Valid IotMaintenanceBomPageReqVO pageReqVO) {
        // Returns the service's page after converting it to VOs, without the enrichment done for
        // getMainPlanBOMs.
        PageResult<IotMaintenanceBomDO> pageResult = iotMaintenanceBomService.deviceAssociateBomPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotMaintenanceBomRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 保养计划明细BOM Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-maintenance-bom:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotMaintenanceBomExcel(@Valid IotMaintenanceBomPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Overrides the caller's page size with PageParam.PAGE_SIZE_NONE before querying, so the
        // export is not cut to one requested page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotMaintenanceBomDO> list = iotMaintenanceBomService.getIotMaintenanceBomPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 保养计划明细BOM.xls", "数据", IotMaintenanceBomRespVO.class,
                        BeanUtils.toBean(list, IotMaintenanceBomRespVO.class));
    }

}
