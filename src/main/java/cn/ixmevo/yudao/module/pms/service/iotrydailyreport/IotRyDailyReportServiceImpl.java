/*
 * Stores and queries daily reports that are keyed by department and report date. Creation checks
 * the date, the department and the current depth, then links the report to the first project task
 * found for the department. If a rig status is sent, it is written onto that task. For
 * classification blank or "1" it computes footage from the previous report's depth plus the
 * mapper's monthly and annual sums, then inserts a new row or overwrites the row already held for
 * that department and date. Paging widens a department filter to its child departments, and the
 * equipment lookup maps departments to a model value read from device template JSON.
 */
package cn.ixmevo.yudao.module.pms.service.iotrydailyreport;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo.IotDeviceProperty;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportTaskCountVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask.IotProjectTaskDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrydailyreport.IotRyDailyReportDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotprojecttask.IotProjectTaskMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotrydailyreport.IotRyDailyReportMapper;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictTypeDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;
import cn.ixmevo.yudao.module.system.service.dict.DictTypeService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.IOT_RH_DAILY_REPORT_NO_DATE;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.IOT_RH_DAILY_REPORT_NO_DEPT;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.IOT_RY_DAILY_REPORT_CURRENT_DEPTH_NOT_EXISTS;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.IOT_RY_DAILY_REPORT_NOT_EXISTS;

/**
 * 日报 Service 实现类
 *
 */
@Service
@Validated
public class IotRyDailyReportServiceImpl implements IotRyDailyReportService {

    @Resource
    private IotRyDailyReportMapper iotRyDailyReportMapper;

    /**
     * Used both to find the department's task and to write a new rig status back onto that task.
     */
    @Resource
    private IotProjectTaskMapper iotProjectTaskMapper;

    @Resource
    private DictTypeService dictTypeService;

    @Resource
    private IotDeviceMapper iotDeviceMapper;

    @Resource
    private DeptService deptService;

    @Override
    public Long createIotRyDailyReport(IotRyDailyReportSaveReqVO createReqVO) {
        // 插入
        IotRyDailyReportDO iotRyDailyReport = BeanUtils.toBean(createReqVO, IotRyDailyReportDO.class);
        // The fill-order time serves as the report date: it drives the footage lookups, the
        // existing-report check, the 07:00 construction window and the stored timestamps.
        LocalDateTime reportDate = createReqVO.getFillOrderCreateTime();
        if (ObjUtil.isEmpty(reportDate)) {
            throw exception(IOT_RH_DAILY_REPORT_NO_DATE);
        }
        if (ObjUtil.isEmpty(createReqVO.getDeptId())) {
            //报错
            throw exception(IOT_RH_DAILY_REPORT_NO_DEPT);
        }
        // Depth is only required where footage is computed below (classification blank or "1").
        // This check keeps getCurrentDepth non-null for the subtraction further down.
        if (((StrUtil.isBlank(createReqVO.getProjectClassification()) || "1".equals(createReqVO.getProjectClassification())) && ObjUtil.isEmpty(createReqVO.getCurrentDepth()))) {
            throw exception(IOT_RY_DAILY_REPORT_CURRENT_DEPTH_NOT_EXISTS);
        }
        Long taskId = Long.MIN_VALUE;
        Set<Long> deviceIds = new HashSet<>();
        IotProjectTaskPageReqVO reqVO = new IotProjectTaskPageReqVO();
        reqVO.setDeptId(createReqVO.getDeptId());
        //查询任务
        List<IotProjectTaskDO> tasks = iotProjectTaskMapper.selectList(reqVO);
        if (CollUtil.isNotEmpty(tasks)) {
            // Only the first task in the mapper's result is used. Any other tasks for the
            // department are ignored, so which one wins depends on the query's ordering.
            IotProjectTaskDO task = tasks.get(0);
            iotRyDailyReport.setProjectId(task.getProjectId());
            iotRyDailyReport.setTaskId(task.getId());
            taskId = task.getId();
            // The task row is updated right away, before the report itself is inserted or updated.
            if (ObjUtil.isNotEmpty(createReqVO.getRigStatus())) {
                task.setStatus(createReqVO.getRigStatus());
                iotProjectTaskMapper.updateById(task);
            }
            deviceIds = task.getDeviceIds();
        }
        if (StrUtil.isBlank(createReqVO.getProjectClassification()) || "1".equals(createReqVO.getProjectClassification())) {
            //查询当月历史进尺
            BigDecimal historyMonthlyFootage = iotRyDailyReportMapper.monthlyFootages(createReqVO.getDeptId(), reportDate);
            //查询当月起始进尺
            BigDecimal monthStartFootage = iotRyDailyReportMapper.monthStartFootage(createReqVO.getDeptId(), reportDate);
            //查询当年历史进尺
            BigDecimal historyAnnualFootage = iotRyDailyReportMapper.annualFootages(createReqVO.getDeptId(), reportDate);
            //查询当年起始进尺
            BigDecimal yearStartFootage = iotRyDailyReportMapper.yearStartFootage(createReqVO.getDeptId(), reportDate);
            //查询当前部门上一报表是否存在
            IotRyDailyReportDO lastReport = iotRyDailyReportMapper.selectLatestReportBeforeDate(createReqVO.getDeptId(), null, reportDate);
            // Daily footage is current depth minus the previous report's depth; the monthly and
            // annual totals add it to the history sums. For example, previous 1200.5 and current
            // 1350.5 give daily 150.0, and a monthly history of 3000 then gives 3150.0.
            if (ObjUtil.isNotEmpty(lastReport) && ObjUtil.isNotEmpty(lastReport.getCurrentDepth())) {
                BigDecimal dailyFootage = createReqVO.getCurrentDepth().subtract(lastReport.getCurrentDepth());
                iotRyDailyReport.setDailyFootage(dailyFootage);

                iotRyDailyReport.setMonthlyFootage(dailyFootage.add(historyMonthlyFootage));
                iotRyDailyReport.setAnnualFootage(dailyFootage.add(historyAnnualFootage));
            } else {
                // With no earlier report, or one without a depth, all three footages start at zero
                // rather than at the current depth.
                iotRyDailyReport.setDailyFootage(BigDecimal.ZERO);
                iotRyDailyReport.setMonthlyFootage(BigDecimal.ZERO);
                iotRyDailyReport.setAnnualFootage(BigDecimal.ZERO);
            }

        }
        //项目类型为空时默认为 1
        if (StrUtil.isBlank(createReqVO.getProjectClassification())) {
            // Only the stored entity gets the default. The checks above already treat a blank
            // value the same as "1".
            iotRyDailyReport.setProjectClassification("1");
        }
        //查询当前时间同机组有无日报
        IotRyDailyReportDO existReport = iotRyDailyReportMapper.selectExistReport(createReqVO.getDeptId(), null, reportDate);
        // A second create for the same department and date, as matched by selectExistReport,
        // overwrites the existing row instead of adding another.
        if (ObjUtil.isEmpty(existReport)) {
            //构造当日和昨日的7点时间
            LocalDateTime today7am = reportDate.withHour(7).withMinute(0).withSecond(0).withNano(0);
            LocalDateTime yesterday7am = today7am.minusDays(1);
            iotRyDailyReport.setConstructionStartDate(yesterday7am);
            iotRyDailyReport.setConstructionEndDate(today7am);
            // The timestamps follow the report date rather than the current time, and they are set
            // only when a new row is inserted.
            iotRyDailyReport.setCreateTime(reportDate);
            iotRyDailyReport.setUpdateTime(reportDate);


            // 保存日报
            iotRyDailyReportMapper.insert(iotRyDailyReport);
        } else {
            //更新日报
            iotRyDailyReport.setId(existReport.getId());
            // On this path the construction window and timestamps are not set, and the footage
            // values come from the fresh computation above.
            iotRyDailyReportMapper.updateById(iotRyDailyReport);
        }

        // 返回
        return iotRyDailyReport.getId();
    }

    @Override
    public void updateIotRyDailyReport(IotRyDailyReportSaveReqVO updateReqVO) {
        // 校验存在
        validateIotRyDailyReportExists(updateReqVO.getId());
        // 更新
        IotRyDailyReportDO updateObj = BeanUtils.toBean(updateReqVO, IotRyDailyReportDO.class);
        // Unlike create, no task linking, footage calculation or same-date merge happens here;
        // fields are stored as sent.
        iotRyDailyReportMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotRyDailyReport(Long id) {
        // 校验存在
        validateIotRyDailyReportExists(id);
        // 删除
        iotRyDailyReportMapper.deleteById(id);
    }

    /**
     * Shared by update and delete, so both fail with the not-exists error before touching a
     * missing id.
     */
    private void validateIotRyDailyReportExists(Long id) {
        if (iotRyDailyReportMapper.selectById(id) == null) {
            throw exception(IOT_RY_DAILY_REPORT_NOT_EXISTS);
        }
    }

    @Override
    public IotRyDailyReportDO getIotRyDailyReport(Long id) {
        return iotRyDailyReportMapper.selectById(id);
    }

    @Override
    public PageResult<IotRyDailyReportDO> getIotRyDailyReportPage(IotRyDailyReportPageReqVO pageReqVO) {
        // A department filter is replaced by that department plus its children from the dept
        // cache, so reports of sub-departments are included.
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
            pageReqVO.setDeptIds(ids);
        }


        // 如果按合同名称搜不到项目，直接返回空
        if (StrUtil.isNotBlank(pageReqVO.getContractName())) {
            if (CollUtil.isEmpty(pageReqVO.getProjectIds())) {
                return new PageResult<>(Collections.emptyList(), 0L);
            }
        }

        // 如果按任务名称搜不到任务，直接返回空
        if (StrUtil.isNotBlank(pageReqVO.getTaskName())) {
            if (CollUtil.isEmpty(pageReqVO.getTaskIds())) {
                return new PageResult<>(Collections.emptyList(), 0L);
            }
        }
        return iotRyDailyReportMapper.selectPage(pageReqVO);
    }

    @Override
    public Map<Long, String> queryEquipmentType(List<Long> deptIds) {
        Map<Long, String> equipmentTypePair = new HashMap<>();
        // The dictionary type's remark holds the asset class id; Long.valueOf throws if the remark
        // is not numeric.
        DictTypeDO dictType = dictTypeService.getDictType("rq_iot_derrick_device_category");
        //设备资产分类匹配
        if (ObjUtil.isNotEmpty(dictType) && StrUtil.isNotBlank(dictType.getRemark())) {
            IotDevicePageReqVO capacityReqVO = new IotDevicePageReqVO();
            capacityReqVO.setDeptIds(deptIds);
            capacityReqVO.setAssetClass(Long.valueOf(dictType.getRemark()));
            List<IotDeviceDO> capacityDevices = iotDeviceMapper.selectList(capacityReqVO);
            if (CollUtil.isNotEmpty(capacityDevices)) {
                capacityDevices.forEach(device -> {
                    // 每台设备只取自己的型号，没有时为 null
                    AtomicReference<String> capacity = new AtomicReference<>();
                    // A device with blank template JSON adds no entry, so its department may be
                    // absent from the map.
                    if (StrUtil.isNotBlank(device.getTemplateJson())) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<IotDeviceProperty>>() {
                        }.getType();
                        List<IotDeviceProperty> deviceProperties = gson.fromJson(device.getTemplateJson(), listType);
                        if (CollUtil.isNotEmpty(deviceProperties)) {
                            // The put runs for every property, not just the model. With properties
                            // [color, 型号=X], the department first maps to null and then to X. A
                            // device with no non-blank 型号 maps its department to null.
                            deviceProperties.forEach(property -> {
                                //型号
                                if ("型号".equals(property.getName())) {
                                    if (StrUtil.isNotBlank(property.getValue())) {
                                        capacity.set(property.getValue());
                                    }
                                }
                                // Devices sharing a department overwrite each other, so the last
                                // device processed decides the value, and it may be null.
                                equipmentTypePair.put(device.getDeptId(), capacity.get());
                            });
                        }
                    }
                });
            }
        }
        return equipmentTypePair;
    }

    @Override
    public List<IotRyDailyReportDO> latestWellDoneTimes(IotRyDailyReportPageReqVO reqVO) {
        // Filtering and ordering are done entirely by the mapper query.
        return iotRyDailyReportMapper.latestWellDoneTimes(reqVO);
    }

    @Override
    public List<IotRyDailyReportTaskCountVO> countTasksByDept() {
        // This and the following count methods pass the mapper's aggregate results through
        // unchanged, with no arguments or filtering.
        return iotRyDailyReportMapper.countTasksByDept();
    }

    @Override
    public List<IotRyDailyReportTaskCountVO> countRepairTasksByDept() {
        return iotRyDailyReportMapper.countRepairTasksByDept();
    }

    @Override
    public List<IotRyDailyReportTaskCountVO> countDateRepairTasksByDept() {
        return iotRyDailyReportMapper.countDateRepairTasksByDept();
    }

    @Override
    public List<IotRyDailyReportTaskCountVO> countDateRigTasksByDept() {
        return iotRyDailyReportMapper.countDateRigTasksByDept();
    }

    @Override
    public List<IotRyDailyReportTaskCountVO> countDateDrillTasksByDept() {
        return iotRyDailyReportMapper.countDateDrillTasksByDept();
    }

    @Override
    public List<IotRyDailyReportTaskCountVO> countDateRigTasksByDepartment() {
        return iotRyDailyReportMapper.countDateRigTasksByDepartment();
    }

}
