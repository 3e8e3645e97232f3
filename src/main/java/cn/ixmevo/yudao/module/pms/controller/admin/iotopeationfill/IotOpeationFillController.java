/*
 * Serves the admin endpoints for filling in device run records and reading them back. Nearly all
 * data work is delegated to IotOpeationFillService. insertLog is the main write path. It derives
 * totals for summed attributes, turns the batch into run logs, and updates the fill order's
 * status. It then deletes duplicate orders, inserts or updates logs, and can build a daily report
 * for the device's department. getAttrs picks each attribute's fill content for a device and day
 * from one of three sources: report data, collected telemetry, or earlier stored logs. The page
 * endpoints add device lists and fill counts to the order records before returning them.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill;

import cn.hutool.core.bean.BeanUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.DeviceVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcountdata.IotCountDataDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcountdata.IotCountListDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecountdata.IotDeviceCountData;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicerunlog.IotDeviceRunLogDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotModelTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotModelTemplateAttrsDO1;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.yanfan.YfDeviceDO;
import cn.ixmevo.yudao.module.pms.service.IDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotopeationfill.IotOpeationFillService;
import cn.ixmevo.yudao.module.pms.service.iotrhdailyreport.IotRhDailyReportService;
import cn.ixmevo.yudao.module.pms.service.iotrydailyreport.IotRyDailyReportService;
import cn.ixmevo.yudao.module.pms.service.yanfan.YfDeviceService;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.aliyun.tea.utils.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.error;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 运行记录填报")
@RestController
@RequestMapping("/rq/iot-opeation-fill")
@Validated
public class IotOpeationFillController {

    @Resource
    private IotOpeationFillService iotOpeationFillService;
    /**
     * Used only by getAttrs, to read a device's earliest and latest collected values for one
     * attribute over one day.
     */
    @Resource
    private IDeviceService iDeviceService;

    /**
     * Used only by getAttrs, to check whether the requested device is among the devices with
     * status 3.
     */
    @Autowired
    private YfDeviceService yfDeviceService;


    /**
     * Expands a department id into its cached child department ids, for the report routing in
     * insertLog and the department filter in page1.
     */
    @Resource
    private DeptService deptService;

    /**
     * Receives the daily report that insertLog builds when the device's department is in the first
     * department set.
     */
    @Resource
    private IotRhDailyReportService  iotRhDailyReportService;

    /**
     * Receives the daily report that insertLog builds when the department is in the second
     * department set instead.
     */
    @Resource
    private IotRyDailyReportService  iotRyDailyReportService;

    @PostMapping("/create")
    @Operation(summary = "创建运行记录填报")
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:create')")
    public CommonResult<Long> createIotOpeationFill(@Valid @RequestBody IotOpeationFillSaveReqVO createReqVO) {
        // Returns the id produced by the service for the new record.
        return success(iotOpeationFillService.createIotOpeationFill(createReqVO));
    }

    /**
     * Writes one order's worth of filled values as one transaction. Any exception, including an
     * empty list failing at get(0), is caught, the transaction is marked for rollback, and the
     * call returns error code 1. A null isSum or sumId fails on unboxing, and a non-numeric
     * defaultValue fails in parseLong; both end the same way.
     */
    @Transactional(rollbackFor = {Exception.class})
    @PostMapping("/insertLog")
    @Operation(summary = "创建运行记录填写信息")
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:create')")
    public CommonResult<Integer> insertLog(@Valid @RequestBody List<IotOpeationFillSaveReqVO> createReqVO) {
        try {
            // First pass: derive totalRunTime for summed attributes. It runs before the logs are
            // built so that the logs carry the derived totals.
            List<IotOpeationFillSaveReqVO> fillList = createReqVO;
            for (IotOpeationFillSaveReqVO fill :fillList){
                // For a row with isSum 1, a non-empty defaultValue and sumId 1, defaultValue is
                // read as a model id. Every row in the batch with that modelId adds its
                // fillContent to the current total. For example, a total of 100 and a matching row
                // with "8" gives 108.
                if (fill.getIsSum() == 1 &&  !"".equals(fill.getDefaultValue()) &&  fill.getSumId() == 1){

                    for (IotOpeationFillSaveReqVO fill1 :fillList){

                        // Compares numerically, because getModelId is unboxed against the parsed
                        // long. When several rows match, each of them adds to the total.
                        if (Long.parseLong(fill.getDefaultValue()) == fill1.getModelId()){
                            fill.setTotalRunTime(fill.getTotalRunTime().add(new BigDecimal(fill1.getFillContent())));
                        }

                    }
                }else if (fill.getIsSum()==1  &&  !"".equals(fill.getDefaultValue()) &&  fill.getSumId() == 0){

                    for (IotOpeationFillSaveReqVO fill1 :fillList){

                        if (Long.parseLong(fill.getDefaultValue()) ==fill1.getModelId()){
                            fill.setTotalRunTime(new BigDecimal(fill1.getFillContent()));
                        }

                    }

                }
            }
            // Second pass: one run log per filled row, all held in memory until the order status
            // has been updated.
            List<IotDeviceRunLogDO> logDO = new ArrayList<>();
            for (IotOpeationFillSaveReqVO fill :fillList){
                // fill.getCreateTime() is a date, so every log is stamped at midnight of the fill
                // day.
                LocalTime localTime = LocalTime.of(0, 0);
                IotDeviceRunLogDO deviceRunLogDO = new IotDeviceRunLogDO();
                deviceRunLogDO.setDeviceId(fill.getDeviceId());
                deviceRunLogDO.setDeviceCode(fill.getDeviceCode());
                deviceRunLogDO.setFillContent(fill.getFillContent());
                deviceRunLogDO.setPointCode(fill.getModelAttr());
                deviceRunLogDO.setDeptId(fill.getDeptId());
                deviceRunLogDO.setCreateTime(LocalDateTime.of(fill.getCreateTime(), localTime));
                deviceRunLogDO.setPointName(fill.getPointName());
                deviceRunLogDO.setTotalRunTime(fill.getTotalRunTime());
                // Normalises the flag, so any isSum value other than 0 is stored as 1.
                if (fill.getIsSum() == 0){
                    deviceRunLogDO.setIsSum(0);
                }else {
                    deviceRunLogDO.setIsSum(1);
                }
                logDO.add(deviceRunLogDO);
            }
            // The first row stands for the whole order. Its id is used as the order id, and its
            // user and date are used to read the order's fill statuses back.
            iotOpeationFillService.updateFill(createReqVO.get(0));
            IotOpeationFillRespVO respVO = new IotOpeationFillRespVO();
            respVO.setUserId(createReqVO.get(0).getUserId());
            respVO.setCreateTime(createReqVO.get(0).getCreateTime());
            respVO.setOrderId(createReqVO.get(0).getId());
            // Reads the order's fill list after updateFill, so the statuses below include this
            // submission.
            List<IotOpeationFillRespVO> fillList1 = iotOpeationFillService.getFillList(respVO);
            // An empty fill list makes both allMatch checks true, so the fully-filled branch is
            // taken.
            boolean result = fillList1.stream().allMatch(e->e.getIsFill() == 1);
            boolean result1 = fillList1.stream().allMatch(e->e.getIsFill() == 0);
            // Carries only the order id into the status update calls that follow.
            IotDeviceRunLogDO deviceRunLogDO = new IotDeviceRunLogDO();
            deviceRunLogDO.setId(createReqVO.get(0).getId());
            IotOpeationFillDO fillDO = new IotOpeationFillDO();
            fillDO.setOrderId(createReqVO.get(0).getId());
             // Every row filled calls updateFillOrder, none filled calls updateFillOrder1, and a
             // mix calls updateFillOrder2.
             if (result){
                iotOpeationFillService.updateFillOrder(deviceRunLogDO);

                 List<IotOpeationFillDO> devList = iotOpeationFillService.devList(fillDO);
                 // Duplicate cleanup runs only when the completed order covers exactly one device.
                 // Other orders for that device and date are then examined.
                 if (devList.size()==1){
                     fillDO.setDeviceId(devList.get(0).getDeviceId());
                     fillDO.setCreDate(createReqVO.get(0).getCreateTime());
                     List<IotOpeationFillDO> orderList =iotOpeationFillService.orderList(fillDO);
                     if (orderList.size()>0){
                     for (IotOpeationFillDO order :orderList){
                         List<IotOpeationFillDO> delList =  iotOpeationFillService.delList(order);
                         // Only an order whose delList has exactly one row is handled. That row
                         // goes to delRepeat and the order to delRepeatOrder, and orders with more
                         // rows are left alone.
                         if (delList.size() == 1){
                             iotOpeationFillService.delRepeat(delList.get(0));
                             iotOpeationFillService.delRepeatOrder(order);
                         }
                     }
                     }
                 }

            }else if (result1){
                iotOpeationFillService.updateFillOrder1(deviceRunLogDO);
            }else {
                iotOpeationFillService.updateFillOrder2(deviceRunLogDO);
            }
            // Upserts each log. With no existing entry for it, insertLog1 runs. Otherwise
            // updateLog runs for non-summed logs and updateSumLog for summed ones.
            for (IotDeviceRunLogDO log :logDO){
                IotDeviceRunLogDO fillData = iotOpeationFillService.reportData(log);
                if (fillData == null){
                    iotOpeationFillService.insertLog1(log);
                }else if(log.getIsSum() == 0){
                    iotOpeationFillService.updateLog(log);
                }else {
                    iotOpeationFillService.updateSumLog(log);
                }
            }

            // 各日报类型对应的部门及其子部门
            Set<Long> rhIdList = deptService.getChildDeptIdListFromCache(157L);
            // The root id is added to its own child set so that a device in the root department
            // itself also matches.
            rhIdList.add(157L);
            Set<Long> ryIdList = deptService.getChildDeptIdListFromCache(158L);
            ryIdList.add(158L);
            // The first log's device and time decide whether a report is built at all, so the
            // batch is treated as belonging to one device.
            IotDeviceRunLogDO runDo = logDO.get(0);
            IotOpeationFillDO reportDO = new IotOpeationFillDO();
            reportDO.setDeviceId(runDo.getDeviceId());
            reportDO.setCreateTime(runDo.getCreateTime());
            IotOpeationFillDO fillDO1 = iotOpeationFillService.isReport(reportDO);
            // The service's isReport result must not be null here. A null result throws, and the
            // catch turns that into a rollback.
            if (fillDO1.getIsReport() != null && fillDO1.getIsReport() == 1){
                IotRhDailyReportSaveReqVO saveReqVO =  new IotRhDailyReportSaveReqVO();
                IotRyDailyReportSaveReqVO saveReqRyVO = new IotRyDailyReportSaveReqVO();
                // Turning an empty request object into a map gives one key per report property.
                // Those keys are the targets that log values get copied into.
                Map<String, Object>  stringRhObjectMap = BeanUtil.beanToMap(saveReqVO);
                Map<String, Object>  stringRyObjectMap = BeanUtil.beanToMap(saveReqRyVO);
                 // Departments in the first set get the first report type, departments in the
                 // second set get the second type, and any other department gets no report.
                 if (rhIdList.contains(fillDO1.getDeptId())){

                     for (IotDeviceRunLogDO logDO1 : logDO){
                         // getDesc supplies the point name to match. If a log's point name equals
                         // a map key, that property receives the log's fillContent, and properties
                         // with no match keep their values from the empty object.
                         IotDeviceRunLogDO descDO = iotOpeationFillService.getDesc(logDO1);
                         if (descDO != null){
                             stringRhObjectMap.forEach((k,v) ->{
                                         if(k.equals(descDO.getPointName())){
                                             stringRhObjectMap.put(k,logDO1.getFillContent());
                                         }
                                     }
                             );
                         }
                     }
                     // Rebuilds a typed request from the filled map, so the string fill contents
                     // are converted into the report's property types.
                     IotRhDailyReportSaveReqVO saveReqVO1 =  BeanUtil.mapToBean(stringRhObjectMap, IotRhDailyReportSaveReqVO.class, false);
                     saveReqVO1.setDeptId(fillDO1.getDeptId());
                     // The report is tied to the start of the fill day of the first row.
                     saveReqVO1.setFillOrderCreateTime(fillList.get(0).getCreateTime().atStartOfDay());
                     iotRhDailyReportService.createIotRhDailyReport(saveReqVO1);
                 }else if (ryIdList.contains(fillDO1.getDeptId())){
                     for (IotDeviceRunLogDO logDO1 : logDO){
                         IotDeviceRunLogDO descDO = iotOpeationFillService.getDesc(logDO1);
                         if (descDO != null){
                             stringRyObjectMap.forEach((k,v) ->{
                                         if(k.equals(descDO.getPointName())){
                                             stringRyObjectMap.put(k,logDO1.getFillContent());
                                         }
                                     }
                             );
                         }
                     }
                     IotRyDailyReportSaveReqVO saveReqVO1 = BeanUtil.mapToBean(stringRyObjectMap, IotRyDailyReportSaveReqVO.class, false);
                     saveReqVO1.setDeptId(fillDO1.getDeptId());
                     saveReqVO1.setFillOrderCreateTime(fillList.get(0).getCreateTime().atStartOfDay());
                     // Only device category 228 overrides projectClassification; other categories
                     // keep whatever the mapped object holds.
                     if (fillDO1.getDeviceCategoryId() == 228){
                         saveReqVO1.setProjectClassification("2");
                     }
                     iotRyDailyReportService.createIotRyDailyReport(saveReqVO1);
                 }
            }

        }catch (Exception e){
            // 出错时整单回滚，不留下部分写入
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            // The caller learns of the failure only through this error result, because the
            // exception is not rethrown.
            return  error(1, "插入device_run_log失败");
        }
        // Reached only when every step succeeded.
        return success(1);
    }

    @PostMapping("/upOperationOrder")
    @Operation(summary = "创建运行记录填写信息")
    public CommonResult<Integer> upOperationOrder(@Valid @RequestBody IotOpeationFillRespVO respVO) {
        List<IotOpeationFillRespVO> fillList1 = iotOpeationFillService.getFillList(respVO);
        boolean result = fillList1.stream().allMatch(e->e.getIsFill() == 1);
        IotDeviceRunLogDO deviceRunLogDO = new IotDeviceRunLogDO();
        deviceRunLogDO.setId(respVO.getId());
        if (result){
            iotOpeationFillService.updateFillOrder(deviceRunLogDO);

        }
        return success(1);
    }


    @PutMapping("/update")
    @Operation(summary = "更新运行记录填报")
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:update')")
    public CommonResult<Boolean> updateIotOpeationFill(@Valid @RequestBody IotOpeationFillSaveReqVO updateReqVO) {
        // Updates through the service's general update path.
        iotOpeationFillService.updateIotOpeationFill(updateReqVO);
        return success(true);
    }
    @PutMapping("/update1")
    @Operation(summary = "更新运行记录填报")
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:update')")
    public CommonResult<Boolean> updateIotOpeationFill1(@Valid @RequestBody IotOpeationFillSaveReqVO updateReqVO) {
        // Same request type as /update but goes to upFill1 instead.
        iotOpeationFillService.upFill1(updateReqVO);

        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除运行记录填报")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:delete')")
    public CommonResult<Boolean> deleteIotOpeationFill(@RequestParam("id") Long id) {
        // Removes the record by id through the service.
        iotOpeationFillService.deleteIotOpeationFill(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得运行记录填报")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:query')")
    public CommonResult<IotOpeationFillDO> getIotOpeationFill(@RequestParam("id") Long id) {
         // The lookup takes a probe object that carries only the id.
         IotOpeationFillDO fillDO = new IotOpeationFillDO();
         fillDO.setId(id);
        IotOpeationFillDO iotOpeationFill = iotOpeationFillService.getFillById(fillDO);
        // Copies the result into a new object of the same class before returning it.
        return success(BeanUtils.toBean(iotOpeationFill, IotOpeationFillDO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得运行记录填报分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:query')")
    public CommonResult<List<IotOpeationFillDO>> getIotOpeationFillPage(@Valid IotOpeationFillRespVO pageReqVO) {
        List<IotOpeationFillDO> fillList = new ArrayList<>();
        // The empty list created above is replaced by the service result.
        fillList = iotOpeationFillService.fillListByUserId(pageReqVO);

        return success(BeanUtils.toBean(fillList, IotOpeationFillDO.class));
    }
    @GetMapping("/orderPage")
    @Operation(summary = "获得运行记录填报分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:query')")
    public CommonResult<List<IotOpeationFillDO>> getOrderPage(@Valid IotOpeationFillRespVO pageReqVO) {
        List<IotOpeationFillDO> fillList = new ArrayList<>();
        fillList = iotOpeationFillService.fillListByDeptId(pageReqVO);

        return success(BeanUtils.toBean(fillList, IotOpeationFillDO.class));
    }
    @GetMapping("/page1")
    @Operation(summary = "获得运行记录填报分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:query')")
    public CommonResult<PageResult<IotOpeationFillOrderDO>> getIotOpeationFillPage1(@Valid IotOpeationFillPageReqVO pageReqVO) {
        Set<Long> idList = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())){
            idList  = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            idList.add(pageReqVO.getDeptId());
        }
        PageResult<IotOpeationFillOrderDO> fillList = iotOpeationFillService.fillList2(pageReqVO,idList);
        if (fillList != null && CollectionUtils.isNotEmpty(fillList.getList())) {
            for (IotOpeationFillOrderDO record : fillList.getList()) {
                LocalDateTime createTime = record.getCreateTime();
                LocalDateTime updateTime = record.getUpdateTime();
                // An updateTime equal to createTime is cleared, so records never edited show no
                // update time.
                if (createTime != null && updateTime != null) {
                    if (createTime.isEqual(updateTime)) {
                        record.setUpdateTime(null);
                    }
                }
            }
        }
        // One probe object is reused; its order and department ids are overwritten for each
        // record.
        IotOpeationFillRespVO fill = new IotOpeationFillRespVO();
        for (IotOpeationFillOrderDO orderDO : fillList.getList()){
            fill.setOrderId(orderDO.getId());
            fill.setDeptId(orderDO.getDeptId());
            List<IotOpeationFillDO> dList = iotOpeationFillService.fillListByDeptId(fill);
            IotOpeationFillDO devList  = iotOpeationFillService.devListByOrderId(fill);
            // Orders with no device rows keep their fill list and counts unset.
            if (dList.size() >0){
                List<String> detail = new ArrayList<>();
                for (IotOpeationFillDO fillDO : dList){
                    String a =fillDO.getDeviceCode()+"/"+fillDO.getDeviceName();
                    detail.add(a);
                }
                // List.toString gives "[A1/Pump, B2/Fan]", and trimming the brackets leaves
                // "A1/Pump, B2/Fan".
                orderDO.setFillList(detail.toString().substring(1,detail.toString().length()-1));
                // The all, filled and unfilled device counts come from devListByOrderId for the
                // same order.
                orderDO.setAllDev(devList.getAllDev());
                orderDO.setFillDev(devList.getFillDev());
                orderDO.setUnFillDev(devList.getUnFillDev());
            }


        }

        return success(BeanUtils.toBean(fillList, IotOpeationFillOrderDO.class));
    }

    @GetMapping("/fillRecordPage")
    @Operation(summary = "获得运行记录填报分页")
    public CommonResult<PageResult<IotOpeationFillOrderDO>> getFillRecords(@Valid IotOpeationFillPageReqVO pageReqVO) {

        // Converts the service page into IotOpeationFillOrderDO records without further
        // processing.
        return success(BeanUtils.toBean(iotOpeationFillService.fillRecords(pageReqVO), IotOpeationFillOrderDO.class));
    }

    @GetMapping("/planDevPage")
    @Operation(summary = "获得运行计划填报分页")
    public CommonResult<PageResult<IotDeviceRespVO>> getPlan(@Valid IotOpeationFillPageReqVO pageReqVO) {

        // Converts the service's device page into IotDeviceRespVO records.
        return success(BeanUtils.toBean(iotOpeationFillService.getFillDevices1(pageReqVO), IotDeviceRespVO.class));
    }

    @GetMapping("/countPage")
    @Operation(summary = "获得运行记录设备填报分页")
    public CommonResult<PageResult<IotDeviceCountData>> countPage(@Valid IotOpeationFillPageReqVO pageReqVO) {

        // Converts the per-device count page into IotDeviceCountData records.
        return success(BeanUtils.toBean(iotOpeationFillService.deviceCountList(pageReqVO), IotDeviceCountData.class));
    }

    @GetMapping("/getCount")
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:query')")
    @Operation(summary = "获得PMS 功能优化 设备模板属性")
    @Parameter(name = "deviceCategoryName", description = "名称", required = true, example = "1024")
    public CommonResult<IotCountListDO> getCountList(IotCountDataDO vo ) throws SQLException {
        // Splits the counts by department. Rows whose deptId equals the requested one go to
        // totalList and all others to deptCountList. If the request has no deptId, no row matches,
        // so every row lands in deptCountList.
        List<IotCountDataDO> list = iotOpeationFillService.countList(vo);
        // 筛选出当前部门的统计数据
        List<IotCountDataDO> totalList = list.stream()
                .filter(item -> item.getDeptId().equals(vo.getDeptId()))
                .collect(Collectors.toList());

        // 处理其他部门的统计数据
        List<IotCountDataDO> deptCountList = list.stream()
                .filter(item -> !item.getDeptId().equals(vo.getDeptId()))
                .collect(Collectors.toList());

        // 构建返回对象
        IotCountListDO listDO = new IotCountListDO();
        listDO.setTotalList(totalList);
        listDO.setDeptCountList(deptCountList);

        return success(BeanUtils.toBean(listDO, IotCountListDO.class));
    }

    @GetMapping("/getDeviceCount")
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:query')")
    @Operation(summary = "获得PMS 功能优化 设备模板属性")
    @Parameter(name = "deviceCategoryName", description = "名称", required = true, example = "1024")
    public CommonResult<IotCountListDO> getDeviceCount(IotCountDataDO vo ) throws SQLException {
        // Returns all device count rows as totalList and leaves deptCountList unset.
        List<IotCountDataDO> list = iotOpeationFillService.countDeviceList(vo);

        IotCountListDO listDO = new IotCountListDO();
        listDO.setTotalList(list);
        return success(BeanUtils.toBean(listDO, IotCountListDO.class));
    }

    /**
     * 设备模板属性管理
     * */
    @GetMapping("/getAttrs")
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:query')")
    @Operation(summary = "获得PMS 功能优化 设备模板属性")
    @Parameter(name = "deviceCategoryName", description = "名称", required = true, example = "1024")
    public CommonResult<List<IotModelTemplateAttrsDO1>> getModelAttrs(@Valid IotModelTemplateAttrsRespVO vo )throws SQLException {
        // Builds the attribute list for one device and day. If the device is flagged for
        // reporting, values come from report data. Otherwise they come from that day's telemetry
        // when the device is collected, and from stored run logs when it is not. Attributes are
        // returned split by isSum into one wrapper object.
        IotOpeationFillDO fillDO = new IotOpeationFillDO();
        fillDO.setDeviceId(vo.getDeviceId());
        // Report status is checked at midnight of the requested date.
        fillDO.setCreateTime(vo.getCreateTime().atStartOfDay());
        IotOpeationFillDO fillDO1 = iotOpeationFillService.isReport(fillDO);
        List<IotModelTemplateAttrsDO1>  resut = new ArrayList<>();
        List<IotModelTemplateAttrsDO> list = iotOpeationFillService.getAttrsById(vo);
        if (fillDO1.getIsReport() != null && fillDO1.getIsReport() == 1){
            IotOpeationFillDO fillDO2 = iotOpeationFillService.orderDO(fillDO);
            List<IotOpeationFillDO> reportList = new ArrayList<>();
            List<IotOpeationFillDO> reportList1 = new ArrayList<>();
            // Without a matching order both report lists stay empty, and attributes only get their
            // flags reset below.
            if (fillDO2 != null){
                reportList = iotOpeationFillService.reportList(fillDO2);
                reportList1 = iotOpeationFillService.reportList1(fillDO2);
            }
            for (IotModelTemplateAttrsDO attrsDO : list){
                // Report rows are matched to an attribute when their orgName equals the
                // attribute's name.
                List<IotOpeationFillDO>  cxLixt = reportList.stream().filter(e-> e.getOrgName().equals(attrsDO.getName())).collect(Collectors.toList());
                List<IotOpeationFillDO>  cxLixt1 = reportList1.stream().filter(e-> e.getOrgName().equals(attrsDO.getName())).collect(Collectors.toList());
                if (cxLixt.size()>0){
                    // 用于跟踪已获取的fillContent的Map
                    Map<String, String> orgNameToFillContent = new HashMap<>();
                    // Each report row's stored value is looked up by device, name and time. The
                    // first value for a name is kept as it is, and later values are added as
                    // numbers. For example, "3" then "4.5" gives "7.5", "3" then "" gives "3.0",
                    // and "0" then "" gives "".
                    for (IotOpeationFillDO reportData : cxLixt) {
                        IotDeviceRunLogDO report = new IotDeviceRunLogDO();
                        report.setDeviceId(reportData.getDeviceId());
                        report.setPointName(reportData.getOrgName());
                        report.setCreateTime(reportData.getCreateTime());
                        IotDeviceRunLogDO reportCx = iotOpeationFillService.reportData(report);
                        String currentContent = "";
                        if (reportCx == null){
                            attrsDO.setFillContent("");
                        }else {
                            currentContent = reportCx.getFillContent()!= null ? reportCx.getFillContent(): "";
                        }
                        String orgName = reportData.getOrgName();
                        if (orgNameToFillContent.containsKey(orgName)) {
                            String existingContent = orgNameToFillContent.get(orgName);
                            // 非数字内容按0累加
                            double existingValue = safeParseInt(existingContent);
                            double currentValue = safeParseInt(currentContent);

                            if (existingValue + currentValue == 0){
                                orgNameToFillContent.put(orgName, "");
                            }else {
                                orgNameToFillContent.put(orgName, String.valueOf(existingValue + currentValue));
                            }

                        } else {
                            orgNameToFillContent.put(orgName, currentContent);
                        }
                        // Sets the running value after each row, so the attribute ends with the
                        // total for its name and the empty value set above is replaced.
                        attrsDO.setFillContent(orgNameToFillContent.get(reportData.getOrgName()));
                    }
                }
                // Rows from the second report list are applied afterwards, and each stored value
                // found overwrites the attribute's content. The last one found wins.
                if(cxLixt1.size()>0){
                    for (IotOpeationFillDO reportData : cxLixt1) {
                        IotDeviceRunLogDO report = new IotDeviceRunLogDO();
                        report.setDeviceId(reportData.getDeviceId());
                        report.setPointName(reportData.getOrgName());
                        report.setCreateTime(reportData.getCreateTime());
                        IotDeviceRunLogDO reportCx = iotOpeationFillService.reportData(report);
                        String currentContent = "";
                        if (reportCx != null){
                            currentContent = reportCx.getFillContent()!= null ? reportCx.getFillContent(): "";
                            attrsDO.setFillContent(currentContent);
                        }

                    }
                }
                // In this path every attribute is reset to not collected and not summed, so the
                // final split puts all of them in nonSumList.
                attrsDO.setIsCollection(0);
                attrsDO.setIsSum(0);
            }
        }else {
            //查询设备当天采集信息
            List<YfDeviceDO> allDevice = yfDeviceService.getAllDevice();
            // The telemetry window runs from 00:00:00 to 23:59:59 of the requested date.
            LocalTime localTime = LocalTime.of(0, 0, 0);
            LocalTime localTime1 = LocalTime.of(23, 59, 59);
            LocalDateTime start = LocalDateTime.of(vo.getCreateTime(),localTime);
            LocalDateTime end = LocalDateTime.of(vo.getCreateTime(),localTime1);
            Timestamp startTime = Timestamp.valueOf(start);
            Timestamp endTime = Timestamp.valueOf(end);
            // The device counts as collected when a status-3 device's serial number equals the
            // requested device code exactly.
            List<YfDeviceDO> existList  = allDevice.stream().filter(e->e.getStatus() == 3).collect(Collectors.toList());
            boolean exists1 = existList.stream()
                    .anyMatch(yfDeviceDO -> yfDeviceDO.getSerialNumber().equals(vo.getDeviceCode()));
            IotDeviceRunLogDO logDO1 = new IotDeviceRunLogDO();
            logDO1.setDeviceId(vo.getDeviceId());
            // Log lookups use noon of the requested date. The same probe is reused, with its point
            // name changed for each attribute.
            LocalTime local = LocalTime.of(12, 0);
            logDO1.setCreateTime(LocalDateTime.of(vo.getCreateTime(),local));
            if (exists1){
                for (IotModelTemplateAttrsDO attrsDO : list) {
                    DeviceVO dv = new DeviceVO();
                    // Telemetry is queried by the lower-cased device code and the attribute's
                    // modelAttr as the column.
                    dv.setDeviceName(vo.getDeviceCode().toLowerCase());
                    dv.setColName(attrsDO.getModelAttr());
                    dv.setTs(startTime);
                    dv.setTs1(endTime);
                    DeviceVO deviceVO = iDeviceService.getYesInfo(dv);
                    // Falls back to stored logs when StringUtils.isEmpty reports the telemetry
                    // result empty, or when its earliest value is the string "0.0".
                    if (StringUtils.isEmpty(deviceVO) || deviceVO.getEarliestData().equals("0.0")){
                        logDO1.setPointName(attrsDO.getName());
                        IotDeviceRunLogDO logInfo = iotOpeationFillService.getLogInfo(logDO1);
                        IotDeviceRunLogDO maxLog = iotOpeationFillService.getMaxFillInfo(logDO1);
                        if (!StringUtils.isEmpty(logInfo)) {
                            attrsDO.setFillContent(logInfo.getFillContent());
                            // In this fallback the total always comes from getMaxFillInfo, or is
                            // zero when that is empty, even when a day log exists.
                            if (StringUtils.isEmpty(maxLog)){
                                attrsDO.setTotalRunTime(BigDecimal.valueOf(0));
                            }else {
                                attrsDO.setTotalRunTime(maxLog.getTotalRunTime());
                            }
                            attrsDO.setIsCollection(0);
                        } else {
                            attrsDO.setFillContent("");
                            if (StringUtils.isEmpty(maxLog)){
                                attrsDO.setTotalRunTime(BigDecimal.valueOf(0));
                            }else {
                                attrsDO.setTotalRunTime(maxLog.getTotalRunTime());
                            }
                            attrsDO.setIsCollection(0);
                        }
                        continue;
                    }
                    // Content is the change in value over the day and the total is the latest
                    // value. For example, earliest "120.5" and latest "128.0" give content "7.5"
                    // and total 128.0, and the attribute is marked collected.
                    attrsDO.setFillContent(String.valueOf(Double.parseDouble(deviceVO.getLatestData()) - Double.parseDouble(deviceVO.getEarliestData())));
                    attrsDO.setTotalRunTime(BigDecimal.valueOf((Double.parseDouble(deviceVO.getLatestData()))));
                    attrsDO.setIsCollection(1);
                }
            }else {
                // For devices that are not collected, a found log supplies both content and total.
                // Only when no log exists does the total come from getMaxFillInfo, or zero.
                for (IotModelTemplateAttrsDO attrsDO : list) {
                            logDO1.setPointName(attrsDO.getName());
                            IotDeviceRunLogDO logInfo = iotOpeationFillService.getLogInfo(logDO1);
                            IotDeviceRunLogDO maxLog = iotOpeationFillService.getMaxFillInfo(logDO1);
                            if (!StringUtils.isEmpty(logInfo)) {
                                attrsDO.setFillContent(logInfo.getFillContent());
                                attrsDO.setTotalRunTime(logInfo.getTotalRunTime());
                                attrsDO.setIsCollection(0);
                            } else {
                                attrsDO.setFillContent("");
                                if (StringUtils.isEmpty(maxLog)){
                                    attrsDO.setTotalRunTime(BigDecimal.valueOf(0));
                                }else {
                                    attrsDO.setTotalRunTime(maxLog.getTotalRunTime());
                                }
                                attrsDO.setIsCollection(0);
                            }

                }
            }
        }

        // Attributes with isSum values other than 0 or 1 fall into neither list, and a null isSum
        // throws during the filter.
        List<IotModelTemplateAttrsDO> sumList = list.stream().filter(e-> e.getIsSum() == 1).collect(Collectors.toList());
        List<IotModelTemplateAttrsDO> nonSumList = list.stream().filter(e-> e.getIsSum() == 0).collect(Collectors.toList());
        IotModelTemplateAttrsDO1 sum = new IotModelTemplateAttrsDO1();
        sum.setSumList(sumList);
        sum.setNonSumList(nonSumList);
        // The response is always a one-element list holding both groups.
        resut.add(sum);
        return success(BeanUtils.toBean(resut, IotModelTemplateAttrsDO1.class));
    }

    // 辅助方法，用于安全地将字符串转换为数字（含小数），处理空字符串和非数字字符串
    private double safeParseInt(String str) {
        // Null, empty and all-whitespace strings count as 0.
        if (str == null || str.trim().isEmpty()) {
            return 0;
        }
        try {
            // Double.parseDouble ignores surrounding spaces, so " 2.5 " gives 2.5, while text such
            // as "abc" falls to the catch and gives 0.
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            // 解析失败时返回0
            return 0;
        }
    }

    @GetMapping("/getDeivceFillInfo")
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:query')")
    @Operation(summary = "获得PMS 功能优化 设备模板属性")
    @Parameter(name = "deviceCategoryName", description = "名称", required = true, example = "1024")
    public CommonResult<List<IotDeviceRunLogDO>> getDeivceFillInfo(@Valid IotDeviceRunLogDO vo ) {
        // Uses the request object directly as the service's filter and returns the logs as a list.
        List<IotDeviceRunLogDO> list = iotOpeationFillService.getDeivceFillInfo(vo);
        return success(BeanUtils.toBean(list, IotDeviceRunLogDO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出运行记录填报 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-opeation-fill:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotOpeationFillExcel(@Valid IotOpeationFillPageReqVO pageReqVO,
                                           HttpServletResponse response) throws IOException {
        // Overrides the caller's page size with PAGE_SIZE_NONE before the query, so the export
        // does not use the caller's paging values.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Rows are converted to IotOpeationFillRespVO, whose class also defines the sheet's
        // columns.
        List<IotOpeationFillDO> list = iotOpeationFillService.getIotOpeationFillPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "运行记录填报.xls", "数据", IotOpeationFillRespVO.class,
                        BeanUtils.toBean(list, IotOpeationFillRespVO.class));
    }




}
