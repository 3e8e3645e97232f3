/*
 * Runs as a scheduled job, ignoring tenant filtering, and creates one R&D daily report for each
 * qualifying project task that has no report created today, then notifies each report's creator.
 * It first gathers the ids of tasks already reported today. It then loads tasks for company 163
 * with job flag "Y", plus main-well tasks in status "wg" from the same platform groups. For each
 * task with submitters it builds a report, naming it after the first submitter's department.
 * Reports that share a task platform get one random group id, are inserted in one batch and are
 * messaged asynchronously on the PMS thread pool.
 */
package cn.ixmevo.yudao.module.pms.job.dailyreport;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.dict.core.DictFrameworkUtils;
import cn.ixmevo.yudao.framework.quartz.core.handler.JobHandler;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask.IotProjectTaskDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreport.IotRdDailyReportDO;
import cn.ixmevo.yudao.module.pms.message.PmsMessage;
import cn.ixmevo.yudao.module.pms.service.iotdeviceperson.IotDevicePersonService;
import cn.ixmevo.yudao.module.pms.service.iotmaintenancebom.IotMaintenanceBomService;
import cn.ixmevo.yudao.module.pms.service.iotmainworkorderbom.IotMainWorkOrderBomService;
import cn.ixmevo.yudao.module.pms.service.iotprojecttask.IotProjectTaskService;
import cn.ixmevo.yudao.module.pms.service.iotrddailyreport.IotRdDailyReportService;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class CreateRdDailyReportOrderJob implements JobHandler {

    @Resource
    private IotDevicePersonService iotDevicePersonService;

    @Resource
    private IotMaintenanceBomService iotMaintenanceBomService;

    @Autowired
    private IotRdDailyReportService iotRdDailyReportService;

    @Resource
    private IotProjectTaskService iotProjectTaskService;

    @Resource
    private AdminUserApi adminUserApi;

    @Resource
    private IotMainWorkOrderBomService iotMainWorkOrderBomService;

    @Resource(name = "PMS_THREAD_POOL_TASK_EXECUTOR")
    private ThreadPoolTaskExecutor pmsThreadPoolTaskExecutor;

    @Resource
    private PmsMessage pmsMessage;

    @Resource
    private DeptService deptService;

    @Override
    @TenantIgnore
    public String execute(String param) throws Exception {
        DictFrameworkUtils.parseDictDataValue("rq_iot_rd_daily_report_createtime","生成时间");
        IotRdDailyReportPageReqVO iotRdDailyReportPageReqVO = new IotRdDailyReportPageReqVO();
        // Loads existing reports with an empty query. Only those whose create date, formatted as
        // yyyy-MM-dd, equals today's string end up in taskId, so a report created late yesterday
        // does not block a new one today.
        List<IotRdDailyReportDO> iotRdDailyReportDOList = iotRdDailyReportService.dailyReports(iotRdDailyReportPageReqVO);
        LocalDateTime currentDate = LocalDateTime.now();
        String currentFormatDateStr = LocalDateTimeUtil.format(currentDate,"yyyy-MM-dd");
        // Yesterday keeps the current clock time. Together with currentDate it becomes the
        // report's construction window, ending at the moment the job ran.
        LocalDateTime yesterday = currentDate.minusDays(1);
        Set<Long> taskId = new HashSet<>();
        if (CollUtil.isNotEmpty(iotRdDailyReportDOList)) {
            iotRdDailyReportDOList.forEach(item -> {
                LocalDateTime createDate = item.getCreateTime();
                String formatDateStr = LocalDateTimeUtil.format(createDate,"yyyy-MM-dd");
                if (formatDateStr.equals(currentFormatDateStr)) {
                    taskId.add(item.getTaskId());
                }
            });
        }
        IotProjectTaskPageReqVO iotProjectTaskPageReqVO = new IotProjectTaskPageReqVO();
        iotProjectTaskPageReqVO.setCompanyId(163L);
        iotProjectTaskPageReqVO.setJobFlag("Y");
        List<IotProjectTaskDO> iotProjectTaskDOList = iotProjectTaskService.projectTasks(iotProjectTaskPageReqVO);
        List<IotProjectTaskDO> taskDOList = new ArrayList<>();
        Set<String> platFormGroup = new HashSet<>();
        Set<Long> allBeiGinTask = new HashSet<>();
        // Maps a platform group to a task whose platformWell is 1. If several such tasks share a
        // group, the last one iterated wins.
        Map<String, IotProjectTaskDO> mainTask = new HashMap<>();
        if (CollUtil.isNotEmpty(iotProjectTaskDOList)) {
            iotProjectTaskDOList.forEach(item -> {
                taskDOList.add(item);
                // Tasks with a blank platform group still go into taskDOList; they are only left
                // out of the second, group-based query.
                if (StrUtil.isNotBlank(item.getPlatformGroup())) {
                    platFormGroup.add(item.getPlatformGroup());
                    // Comparing with the int literal unboxes platformWell, so it must be non-null
                    // for any task with a platform group.
                    if (1 == item.getPlatformWell()) {
                        mainTask.put(item.getPlatformGroup(),item);
                    }
                }
                allBeiGinTask.add(item.getId());
            });
            // Adds main wells the first query missed. For example, suppose group G has only task A
            // (platformWell 0) in the first list, and the group query returns B (platformWell 1,
            // status "wg"). Then B is appended, because G has no main task yet and B's id is not
            // already present.
            if (CollUtil.isNotEmpty(platFormGroup)) {
                IotProjectTaskPageReqVO iotProjectTaskPageReqVO1 = new IotProjectTaskPageReqVO();
                iotProjectTaskPageReqVO1.setPlatformGroups(new ArrayList<>(platFormGroup));
                List<IotProjectTaskDO> iotProjectTaskDOList1 = iotProjectTaskService.projectTasks(iotProjectTaskPageReqVO1);
                if (CollUtil.isNotEmpty(iotProjectTaskDOList1)) {
                    iotProjectTaskDOList1.forEach(item -> {
                        if (1 == item.getPlatformWell() && "wg".equals(item.getStatus()) && !mainTask.containsKey(item.getPlatformGroup()) && !allBeiGinTask.contains(item.getId())) {
                            taskDOList.add(item);
                        }
                    });
                }
            }

        }
        Set<Long> personId = new HashSet<>();
        List<IotRdDailyReportDO> iotRdDailyReportDOList1 = new ArrayList<>();
        Map<Long, Long> taskSetPerson = new HashMap<>();
        if (CollUtil.isNotEmpty(taskDOList)) {
            taskDOList.forEach(item -> {
                Set<Long> set = item.getSubmitter();
                if (CollUtil.isNotEmpty(set)) {
                    personId.addAll(set);
                    // Records the first submitter in the set's iteration order. Department, report
                    // name and creator below all come from that user.
                    taskSetPerson.put(item.getId(),new ArrayList<>(set).get(0));
                }
            });
            // Looks up all submitters in one call, then fetches their departments in one call, so
            // the per-task loop only reads maps.
            Map<Long, AdminUserRespDTO> users = adminUserApi.getUserMap(personId);
            Set<Long> deptId = new HashSet<>();
            if (CollUtil.isNotEmpty(users)) {
                users.forEach((k,v) -> {
                    deptId.add(v.getDeptId());
                });
            }
            Map<Long, DeptDO> deptMap = deptService.getDeptMap(deptId);
            taskDOList.forEach(item -> {
                // Skips tasks already reported today and tasks without submitters, so a run
                // repeated on the same day creates no duplicates.
                if (!taskId.contains(item.getId()) && CollUtil.isNotEmpty(item.getSubmitter())) {
                    IotRdDailyReportDO iotRdDailyReportDO = new IotRdDailyReportDO();
                    // The report name and department are set only when both the user and the
                    // department are found; otherwise they stay unset.
                    if (taskSetPerson.containsKey(item.getId())) {
                        Long userId = taskSetPerson.get(item.getId());
                        if (users.containsKey(userId)) {
                            AdminUserRespDTO user = users.get(userId);
                            iotRdDailyReportDO.setDeptId(user.getDeptId());
                            if (deptMap.containsKey(user.getDeptId())) {
                                DeptDO deptDO = deptMap.get(user.getDeptId());
                                String deptName = deptDO.getName();
                                // dept names may hold several languages separated by "~~"
                                String [] deptList = deptName.split("~~");
                                // A department named "Drilling~~Forage" yields "Drilling/",
                                // followed by today's date and the fixed suffix.
                                iotRdDailyReportDO.setReportName(deptList[0] + "/" + currentFormatDateStr + "日报填报");
                            }
                        }
                    }
                    iotRdDailyReportDO.setProjectId(item.getProjectId());
                    iotRdDailyReportDO.setTaskId(item.getId());
                    iotRdDailyReportDO.setPlatformWell(item.getPlatformWell());
                    // Left empty here and overwritten with a shared UUID per task platform before
                    // insert. The task's own group is kept in taskPlatform.
                    iotRdDailyReportDO.setPlatformGroup("");
                    iotRdDailyReportDO.setTaskPlatform(item.getPlatformGroup());
                    iotRdDailyReportDO.setDeviceIds(item.getDeviceIds());
                    // Start and end are both 08:00, covering the span from 08:00 yesterday to
                    // 08:00 today.
                    iotRdDailyReportDO.setStartTime(LocalTime.of(8,0,0));
                    iotRdDailyReportDO.setEndTime(LocalTime.of(8,0,0));
                    iotRdDailyReportDO.setConstructionStartDate(yesterday);
                    iotRdDailyReportDO.setConstructionEndDate(currentDate);
                    Set<Long> submitters = item.getSubmitter();
                    // The creator is stored as the submitter id in string form; the notification
                    // step parses it back with Long.valueOf.
                    iotRdDailyReportDO.setCreator(String.valueOf(new ArrayList(submitters).get(0)));
                    iotRdDailyReportDO.setCreateTime(LocalDateTime.now());
                    iotRdDailyReportDOList1.add(iotRdDailyReportDO);
                }
            });
        }

        if (CollUtil.isNotEmpty(iotRdDailyReportDOList1)) {
            // reports of the same task platform share one generated group id
            Map<String, List<IotRdDailyReportDO>> platformPair = new HashMap<>();
            // HashMap accepts a null key, so all reports whose task has no platform group fall
            // into a single bucket and share one UUID.
            iotRdDailyReportDOList1.forEach(item -> {
                String taskPlatform = item.getTaskPlatform();
                if (platformPair.containsKey(taskPlatform)) {
                    List<IotRdDailyReportDO> temp = platformPair.get(taskPlatform);
                    temp.add(item);
                    platformPair.put(taskPlatform, temp);
                } else {
                    List<IotRdDailyReportDO> temp = new ArrayList<>();
                    temp.add(item);
                    platformPair.put(taskPlatform, temp);
                }
            });
            if (CollUtil.isNotEmpty(platformPair)) {
                platformPair.forEach((k,v) -> {
                    String tempUuid = StrUtil.uuid();
                    v.forEach(item -> {
                        item.setPlatformGroup(tempUuid);;
                    });
                });
            }
            // The notification step below reads getId() from these same objects after this call.
            iotRdDailyReportService.batchAddDailyReports(iotRdDailyReportDOList1);
        }

        if (CollUtil.isNotEmpty(iotRdDailyReportDOList1)) {
            List<IotRdDailyReportDO> msgDoList = new ArrayList<>();
            iotRdDailyReportDOList1.forEach(item -> {
                // Only reports with platformWell 0 or 1 are messaged; any other value is inserted
                // without a notification.
                if (1 == item.getPlatformWell() || 0 == item.getPlatformWell()) {
                    msgDoList.add(item);
                }
            });
            // The creators are looked up again to get their mobile numbers. A report whose creator
            // is not found gets no entry in orderMobilePair and is silently skipped when sending.
            Set<Long> personSet = new HashSet<>(CollectionUtils.convertList(msgDoList, item -> Long.valueOf(item.getCreator())));
            Map<Long, AdminUserRespDTO> userMap = adminUserApi.getUserMap(personSet);
            Map<Long, String> orderMobilePair = new HashMap<>();
            msgDoList.forEach(item -> {
                if (userMap.containsKey(Long.valueOf(item.getCreator()))) {
                    AdminUserRespDTO adminUserRespDTO = userMap.get(Long.valueOf(item.getCreator()));
                    orderMobilePair.put(item.getId(), adminUserRespDTO.getMobile());
                }
            });
            msgDoList.forEach(order -> {
                CountDownLatch latch = new CountDownLatch(msgDoList.size());
                // Each send runs on the shared PMS executor. The finally block counts the latch
                // down whether or not sendMessage throws.
                pmsThreadPoolTaskExecutor.execute(() -> {
                    try {
                        if (orderMobilePair.containsKey(order.getId())) {
                            String phone = orderMobilePair.get(order.getId());
                            // Passes the report id, the report name, the "rdDailyReport" message
                            // type, the creator id and the phone number.
                            pmsMessage.sendMessage(order.getId(), order.getReportName(), "rdDailyReport", Long.valueOf(order.getCreator()), phone);
                        }
                    } finally {
                        latch.countDown();
                    }
                });
            });
        }

        // Returns the same fixed text whether zero or many reports were created.
        return "创建成功";
    }
}
