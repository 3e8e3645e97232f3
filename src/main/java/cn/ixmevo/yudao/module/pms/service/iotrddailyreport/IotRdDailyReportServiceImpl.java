/*
 * Stores and processes R&D staff daily reports: creation, submission, approval, deletion, paging,
 * per-task statistics, batch submission with approver notification, and a per-task progress query.
 * Submission goes through updateIotRdDailyReport, which marks the report as submitted and pending
 * review and replaces its attachments. saveBatch calls that method once per report, then uses the
 * returned entities to decide platform-well follow-up and who gets a message. Approval can spread
 * from a main platform well to the related-well reports in the same platform group and to their
 * tasks. Statistics loads the reports, builds lookup maps keyed by task id from departments,
 * tasks, projects, a dictionary and period data, then folds report extension properties into one
 * row per department/project/task.
 */
package cn.ixmevo.yudao.module.pms.service.iotrddailyreport;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotattachment.vo.IotAttachmentSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo.IotProjectInfoPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportStatisticsItemVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportStatisticsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportTaskPeriodVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotattachment.IotAttachmentDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectinfo.IotProjectInfoDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask.IotProjectTaskDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotTaskAttrModelProperty;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreport.IotRdDailyReportDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotattachment.IotAttachmentMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotprojectinfo.IotProjectInfoMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotprojecttask.IotProjectTaskMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotrddailyreport.IotRdDailyReportMapper;
import cn.ixmevo.yudao.module.pms.enums.AttachmentCategoryEnum;
import cn.ixmevo.yudao.module.pms.enums.AttachmentTypeEnum;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.message.PmsMessage;
import cn.ixmevo.yudao.module.supplier.enums.common.SupplierAuditStatusEnum;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictDataDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.UserRoleDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.dal.mysql.permission.UserRoleMapper;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;
import cn.ixmevo.yudao.module.system.service.dict.DictDataService;
import cn.ixmevo.yudao.module.system.service.permission.RoleService;
import cn.ixmevo.yudao.module.system.service.user.AdminUserService;

import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 项目研发人员日报 Service 实现类
 *
 */
@Service
@Validated
public class IotRdDailyReportServiceImpl implements IotRdDailyReportService {

    /**
     * Reads and writes the daily report rows, including the group query dailyReports, the period
     * query and the grouped progress query.
     */
    @Resource
    private IotRdDailyReportMapper iotRdDailyReportMapper;
    /**
     * Used only by statistics, to map project ids to the manufacture (client) name.
     */
    @Resource
    private IotProjectInfoMapper iotProjectInfoMapper;
    /**
     * Reads and updates tasks: the approved task and related platform tasks during approval, and
     * task details during statistics.
     */
    @Resource
    private IotProjectTaskMapper iotProjectTaskMapper;
    /**
     * Holds the report's attachment rows, linked through biz_id and filtered by category and type.
     */
    @Resource
    private IotAttachmentMapper iotAttachmentMapper;
    @Resource
    private DictDataService dictDataService;
    /**
     * Expands a department into its children for filtering, and resolves departments and their
     * parents when picking message recipients.
     */
    @Resource
    private DeptService deptService;
    @Resource
    private AdminUserService adminUserService;
    @Resource
    private RoleService roleService;
    /**
     * Finds which users hold the approval role, so recipients can be narrowed to role holders.
     */
    @Resource
    private UserRoleMapper userRoleMapper;
    /**
     * Supplies the user DTOs whose mobile numbers are used when sending approval messages.
     */
    @Resource
    private AdminUserApi adminUserApi;
    /**
     * Runs the approval-message sends in saveBatch off the calling thread.
     */
    @Resource(name = "PMS_THREAD_POOL_TASK_EXECUTOR")
    private ThreadPoolTaskExecutor pmsThreadPoolTaskExecutor;
    /**
     * Sends the "rdReportApproval" message for one report to one user and mobile number.
     */
    @Resource
    private PmsMessage pmsMessage;

    /**
     * Copies the request into a new entity and inserts it. The id is read back from that same
     * entity after insert, so the result depends on the insert filling the generated key. No
     * status or audit status is set here, so they keep whatever the request carried.
     */
    @Override
    public Long createIotRdDailyReport(IotRdDailyReportSaveReqVO createReqVO) {
        // 插入
        IotRdDailyReportDO iotRdDailyReport = BeanUtils.toBean(createReqVO, IotRdDailyReportDO.class);
        // Nothing is validated before the insert: duplicates or missing fields go straight to the
        // mapper.
        iotRdDailyReportMapper.insert(iotRdDailyReport);
        // 返回
        return iotRdDailyReport.getId();
    }

    /**
     * Submits one report. It checks the report exists, turns a "24" end hour into 23:59:59, writes
     * the request with status 1 and audit status 10, then replaces the report's attachments. It
     * returns the written entity, enriched with three stored fields so that saveBatch can classify
     * it.
     */
    @Override
    public IotRdDailyReportDO updateIotRdDailyReport(IotRdDailyReportSaveReqVO updateReqVO) {
        // 校验存在
        IotRdDailyReportDO dailyReport = validateIotRdDailyReportExists(updateReqVO.getId());
        // 研发人员报送日报，结束时间为24时，这里设置成23:59:59
        String endTime = updateReqVO.getEndTime();
        // The "24" check looks only at the hour part before the first colon. So "24:00" and
        // "24:00:00" both become 23:59:59, which keeps the value a valid time of day.
        if (StrUtil.isNotBlank(endTime)) {
            // A value with no colon splits into a one-element array, so a bare "24" is also
            // converted.
            String[] timeAttr = endTime.split(":");
            if ("24".equals(timeAttr[0])) {
                // The request is changed before it is copied into updateObj below, which is why
                // the corrected time reaches the database.
                updateReqVO.setEndTime("23:59:59");
            }
        }
        // 设置日报为已提交、待审核状态
        IotRdDailyReportDO updateObj = BeanUtils.toBean(updateReqVO, IotRdDailyReportDO.class);
        // Both values are set here whatever the request sent. The same pair (1 and 10) is written
        // again in saveBatch when a main-well report is promoted without being submitted itself.
        updateObj.setStatus(1);
        updateObj.setAuditStatus(10);
        // 更新
        iotRdDailyReportMapper.updateById(updateObj);
        // 先组装附件
        if (CollUtil.isNotEmpty(updateReqVO.getAttachments())) {
            // A non-empty list replaces every stored attachment of this report with the
            // daily-report category and this type. A null or empty list only deletes them, so a
            // submission without attachments clears the earlier ones.
            List<IotAttachmentSaveReqVO> attachments = updateReqVO.getAttachments();
            List<IotAttachmentDO> tobeAddedAttachments = new ArrayList<>();
            attachments.forEach(att -> {
                // Only the file metadata (path, size, name, file type, remark) is copied from each
                // request item. Any id the item may carry is not copied, so every attachment is
                // inserted as a new row.
                IotAttachmentDO attachment = new IotAttachmentDO();
                // 附件挂在本日报上，与下面按日报 id 删除原附件一致
                attachment.setBizId(updateObj.getId());
                attachment.setCategory(AttachmentCategoryEnum.DAILY_REPORT.getCode());
                // The type written here is the same one used as the delete filter. Attachments of
                // this report with another type are therefore neither deleted nor replaced.
                attachment.setType(AttachmentTypeEnum.EXTERNAL_RENTAL.getCode());
                attachment.setFilePath(att.getFilePath());
                attachment.setFileSize(att.getFileSize());
                attachment.setFilename(att.getFilename());
                attachment.setFileType(att.getFileType());
                attachment.setRemark(att.getRemark());
                tobeAddedAttachments.add(attachment);
            });
            // The delete has to run before the batch insert. The new rows match the same category,
            // biz_id and type, so the reverse order would remove them.
            if (CollUtil.isNotEmpty(tobeAddedAttachments)) {
                // 删除原始附件
                iotAttachmentMapper.deleteByMap(ImmutableMap.of("category", AttachmentCategoryEnum.DAILY_REPORT.getCode(), "biz_id", updateObj.getId(), "type", AttachmentTypeEnum.EXTERNAL_RENTAL.getCode()));
                // 再一次性添加附件
                iotAttachmentMapper.insertBatch(tobeAddedAttachments);
            }
        } else  {
            // 删除原始附件
            iotAttachmentMapper.deleteByMap(ImmutableMap.of("category", AttachmentCategoryEnum.DAILY_REPORT.getCode(), "biz_id", updateObj.getId(), "type", AttachmentTypeEnum.EXTERNAL_RENTAL.getCode()));
        }
        // The name and platform fields are copied from the stored row because the request may lack
        // them, and saveBatch relies on them for grouping and messaging.
        updateObj.setReportName(dailyReport.getReportName());
        updateObj.setPlatformWell(dailyReport.getPlatformWell());
        updateObj.setPlatformGroup(dailyReport.getPlatformGroup());
        // The returned object is the entity built from the request, not a fresh read. Apart from
        // the three copied fields, anything the request left null is still null on it.
        return updateObj;
    }

    /**
     * Approves or rejects one report. A rejection sets status 0. An approval may update the linked
     * task's status and, for a main platform well, approve the related-well reports in the same
     * platform group and update their tasks. The main report is written first, then the related
     * reports, then the related tasks, each as its own call.
     */
    @Override
    public void approvalRdDailyReport(IotRdDailyReportSaveReqVO updateReqVO) {
        // 校验存在
        IotRdDailyReportDO dailyReport = validateIotRdDailyReportExists(updateReqVO.getId());
        // 设置审核状态
        dailyReport.setAuditStatus(updateReqVO.getAuditStatus());
        // Both lists are filled only on the approval path with a task id and a main platform well.
        // Otherwise they stay empty and the batch updates at the end are skipped.
        List<IotRdDailyReportDO> relatedPlatformWellReports = new ArrayList<>();
        List<IotProjectTaskDO> relatedPlatformTasks = new ArrayList<>();
        // 如果审批不通过，则日报状态设置成未提交
        if (SupplierAuditStatusEnum.REJECT.getStatus().equals(updateReqVO.getAuditStatus())) {
            // The rejected audit status from the request is kept alongside status 0, so the report
            // reads as unsubmitted and rejected.
            dailyReport.setStatus(0);
        } else {
            // 平台井
            Integer platformWell = updateReqVO.getPlatformWell() != null ? updateReqVO.getPlatformWell() : dailyReport.getPlatformWell();
            // All task handling, including the platform-group cascade, sits inside this task-id
            // check. An approval without a task id updates only the report itself.
            Long taskId = updateReqVO.getTaskId();
            if (ObjUtil.isNotEmpty(taskId)) {
                // The task must exist. A dangling taskId makes task.getStatus() throw a
                // NullPointerException.
                IotProjectTaskDO task = iotProjectTaskMapper.selectById(taskId);
                // A task already in status "wg" keeps its status. When the request carries an
                // rdStatus, both fields are set to it.
                if (!"wg".equals(task.getStatus()) && StrUtil.isNotBlank(updateReqVO.getRdStatus())) {
                    // The request's rdStatus is written to both status fields, so after this
                    // update they hold the same value.
                    task.setStatus(updateReqVO.getRdStatus());
                    task.setRdStatus(updateReqVO.getRdStatus());
                    iotProjectTaskMapper.updateById(task);
                }
                // 如果是平台井，则把同平台组的关联井日报也审核通过并更新任务状态
                if (Integer.valueOf(1).equals(platformWell)) {
                    // 关联井任务id与研发状态的对应关系
                    Map<Long, String> relatedPlatformTaskPair = new HashMap<>();
                    // The group comes from the stored report, not the request, so a request cannot
                    // point the cascade at another group.
                    String platformGroup = dailyReport.getPlatformGroup();
                    if (StrUtil.isNotBlank(platformGroup)) {
                        IotRdDailyReportPageReqVO reqVO = new IotRdDailyReportPageReqVO();
                        reqVO.setPlatformGroup(platformGroup);
                        // The query filters by group only. It also returns the main report and any
                        // other well type in the group; the check below keeps code 2 only.
                        List<IotRdDailyReportDO> platformRelatedReports = iotRdDailyReportMapper.dailyReports(reqVO);
                        if (CollUtil.isNotEmpty(platformRelatedReports)) {
                            // Only tasks of related reports that carry an rdStatus are collected,
                            // so only those tasks are loaded and changed below.
                            List<Long> relatedPlatformTaskIds = new ArrayList<>();
                            platformRelatedReports.forEach(report -> {
                                // Only related wells (code 2) in the group are approved together
                                // with the main well. Their task status is copied from each
                                // related report's own rdStatus, and only when that value is not
                                // blank.
                                if (2 == report.getPlatformWell()) {
                                    if (StrUtil.isNotBlank(report.getRdStatus())) {
                                        // If two related reports share a task id, the later one's
                                        // rdStatus overwrites the earlier one in this map. Only
                                        // that last value is applied to the task.
                                        relatedPlatformTaskPair.put(report.getTaskId(), report.getRdStatus());
                                        relatedPlatformTaskIds.add(report.getTaskId());
                                    }
                                    // Related reports are approved even when they carry no
                                    // rdStatus, in which case their task is left unchanged.
                                    report.setAuditStatus(SupplierAuditStatusEnum.APPROVE.getStatus());
                                    // The whole stored entity is queued, so updateBatch writes
                                    // back every field as loaded, plus the new audit status.
                                    relatedPlatformWellReports.add(report);
                                }
                            });
                            // The task query is narrowed to the collected related task ids. Tasks
                            // outside the pair map are filtered out again below.
                            IotProjectTaskPageReqVO taskReqVO = new IotProjectTaskPageReqVO();
                            taskReqVO.setTaskIds(relatedPlatformTaskIds);
                            // The related reports, the related tasks and the main report are
                            // written in three separate updates at the end of the method, after
                            // all changes have been collected.
                            List<IotProjectTaskDO> relatedTasks = iotProjectTaskMapper.selectList(taskReqVO);
                            if (CollUtil.isNotEmpty(relatedTasks)) {
                                relatedTasks.forEach(relatedTask -> {
                                    // The containsKey check keeps only tasks that were paired with
                                    // a non-blank rdStatus.
                                    if (relatedPlatformTaskPair.containsKey(relatedTask.getId())) {
                                        // No "wg" check is applied here, unlike for the main task,
                                        // so a related task's status is replaced whatever its
                                        // current value.
                                        relatedTask.setStatus(relatedPlatformTaskPair.get(relatedTask.getId()));
                                        relatedTask.setRdStatus(relatedPlatformTaskPair.get(relatedTask.getId()));
                                        relatedPlatformTasks.add(relatedTask);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
        // The opinion is saved on both the approval path and the rejection path.
        dailyReport.setOpinion(updateReqVO.getOpinion());
        // 更新
        iotRdDailyReportMapper.updateById(dailyReport);
        // 关联平台井也审批
        if (CollUtil.isNotEmpty(relatedPlatformWellReports)) {
            // Related reports are written only after the main report. Their status field is not
            // changed, only their audit status.
            iotRdDailyReportMapper.updateBatch(relatedPlatformWellReports);
        }
        if (CollUtil.isNotEmpty(relatedPlatformTasks)) {
            iotProjectTaskMapper.updateBatch(relatedPlatformTasks);
        }
    }

    /**
     * Checks that the report exists first, so an unknown id raises the not-exists error instead of
     * deleting nothing. Only the report row is removed by this method.
     */
    @Override
    public void deleteIotRdDailyReport(Long id) {
        // 校验存在
        validateIotRdDailyReportExists(id);
        // 删除
        iotRdDailyReportMapper.deleteById(id);
    }

    private IotRdDailyReportDO validateIotRdDailyReportExists(Long id) {
        IotRdDailyReportDO dailyReport = iotRdDailyReportMapper.selectById(id);
        // Returns the stored row so callers can read fields the request may not carry. A missing
        // id raises IOT_RD_DAILY_REPORT_NOT_EXISTS.
        if (ObjUtil.isEmpty(dailyReport)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_RD_DAILY_REPORT_NOT_EXISTS);
        }
        return dailyReport;
    }

    @Override
    public IotRdDailyReportDO getIotRdDailyReport(Long id) {
        // Returns null for an unknown id instead of throwing.
        return iotRdDailyReportMapper.selectById(id);
    }

    /**
     * Pages reports. It expands a department filter to include its children, and returns an empty
     * page early when a name filter resolved to no ids.
     */
    @Override
    public PageResult<IotRdDailyReportDO> getIotRdDailyReportPage(IotRdDailyReportPageReqVO pageReqVO) {
        // The set stays empty and deptIds stays unset when no department is given, so no
        // department filter is added.
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            // The chosen department and all of its children are used, so reports filed under
            // sub-departments are included.
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            // The chosen id is added to its child set. A department with no children still filters
            // on itself.
            ids.add(pageReqVO.getDeptId());
            // The request object is changed in place, so the mapper sees deptIds. The caller's
            // request also keeps this value afterwards.
            pageReqVO.setDeptIds(ids);
        }
        // 如果项目名不存在，则提早返回
        if (StrUtil.isNotBlank(pageReqVO.getContractName()) && CollUtil.isEmpty(pageReqVO.getProjectIds())) {
            // A contract name that comes with no project ids is treated as matching nothing. The
            // page is returned with total 0 and no query is run.
            return new PageResult<>(Collections.emptyList(), 0L);
        }
        // 如果任务名不存在，则提早返回
        if (StrUtil.isNotBlank(pageReqVO.getTaskName()) && CollUtil.isEmpty(pageReqVO.getTaskIds())) {
            return new PageResult<>(Collections.emptyList(), 0L);
        }
        // Every other filter in the request, including the expanded deptIds, is left to the
        // mapper's page query.
        return iotRdDailyReportMapper.selectPage(pageReqVO);
    }

    /**
     * Passes straight to the mapper. No department expansion or early return happens here, unlike
     * the page and statistics methods.
     */
    @Override
    public List<IotRdDailyReportDO> dailyReports(IotRdDailyReportPageReqVO pageReqVO) {
        return iotRdDailyReportMapper.dailyReports(pageReqVO);
    }

    /**
     * Inserts the entities as given. Nothing is checked or defaulted first.
     */
    @Override
    public void batchAddDailyReports(List<IotRdDailyReportDO> reports) {
        iotRdDailyReportMapper.insertBatch(reports);
    }

    /**
     * Builds one statistics row per distinct department/project/task found among the matching
     * reports. It fills names, status, design workload, technique and period from lookups, and
     * sums the reports' extension property values into per-unit workload items. Rows are sorted by
     * task create time, newest first.
     */
    @Override
    public List<IotRdDailyReportStatisticsRespVO> statistics(IotRdDailyReportPageReqVO pageReqVO) {
        // Returned empty, not null, on the early exits and when no reports match.
        List<IotRdDailyReportStatisticsRespVO> result = new ArrayList<>();
        // 如果项目名不存在，则提早返回
        if (StrUtil.isNotBlank(pageReqVO.getContractName()) && CollUtil.isEmpty(pageReqVO.getProjectIds())) {
            return result;
        }
        // 如果任务名不存在，则提早返回
        if (StrUtil.isNotBlank(pageReqVO.getTaskName()) && CollUtil.isEmpty(pageReqVO.getTaskIds())) {
            return result;
        }
        // 获取"项目部门-井队"部门对应关系
        Set<Long> rdChildDeptIds = deptService.getChildDeptIdListFromCache(163L);
        List<DeptDO> depts = deptService.getDeptList(rdChildDeptIds);
        Map<Long, Long> teamProjectPair = new HashMap<>();
        Set<Long> projectDeptIds = new HashSet<>();
        Map<Long, String> projectDeptPair = new HashMap<>();
        Map<Long, String> teamDeptPair = new HashMap<>();
        if (CollUtil.isNotEmpty(depts)) {
            depts.forEach(dept -> {
                // A department whose name contains "项目部" is treated as a project department. Every
                // other child is treated as a team, whose parent is taken to be its project
                // department.
                if (dept.getName().contains("项目部")) {
                    projectDeptIds.add(dept.getId());
                    projectDeptPair.put(dept.getId(), dept.getName());
                } else {
                    // A team is linked to its direct parent. If that parent is not one of the
                    // project departments above, the team adds no project-department name later.
                    teamProjectPair.put(dept.getId(), dept.getParentId());
                    teamDeptPair.put(dept.getId(), dept.getName());
                }
            });
        }
        // Same expansion as in the page query. It runs after the department maps are built, so
        // those maps are not narrowed by the request.
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
            pageReqVO.setDeptIds(ids);
        }
        // These reports drive everything below. When none match, every map stays empty and the
        // result is the empty list.
        List<IotRdDailyReportDO> dailyReports = iotRdDailyReportMapper.dailyReports(pageReqVO);
        Map<Long, String> projectPair = new HashMap<>();
        Map<Long, String> taskPair = new HashMap<>();
        Map<Long, String> taskStatusPair = new HashMap<>();
        Map<String, String> techniqueDictPair = new HashMap<>();
        Map<Long, BigDecimal> taskWorkloadPair = new HashMap<>();
        Map<Long, String> taskTechniquePair = new HashMap<>();
        Map<Long, String> taskPeriodPair = new HashMap<>();
        if (CollUtil.isNotEmpty(dailyReports)) {
            List<Long> taskIds = CollectionUtils.convertList(dailyReports, IotRdDailyReportDO::getTaskId);
            // Duplicate task ids are removed for this first task query. Many reports usually share
            // one task.
            Set<Long> uniqueTaskIds = new HashSet<>(taskIds);
            Map<Long, String> taskDeptNamePair = new HashMap<>();
            Map<Long, LocalDateTime> taskCreateTimePair = new HashMap<>();
            Map<Long, String> taskProjectDeptPair = new HashMap<>();
            // 从任务的deptIds获取关联部门
            IotProjectTaskPageReqVO relatedTaskReqVO = new IotProjectTaskPageReqVO();
            relatedTaskReqVO.setTaskIds(new ArrayList<>(uniqueTaskIds));
            // This task load is used only to turn each task's team ids into team and
            // project-department name strings.
            List<IotProjectTaskDO> relatedTasks = iotProjectTaskMapper.selectList(relatedTaskReqVO);
            if (CollUtil.isNotEmpty(relatedTasks)) {
                relatedTasks.forEach(task -> {
                    Set<Long> teamIds = task.getDeptIds();
                    if (CollUtil.isNotEmpty(teamIds)) {
                        // 任务相关井队
                        String teamNames = teamIds.stream()
                                .map(teamDeptPair::get)
                                .filter(Objects::nonNull)
                                .collect(Collectors.joining(","));
                        // Unknown team ids are dropped. For example, teams {A, B} where only A is
                        // a known team give just A's name, and no known teams give an empty
                        // string.
                        taskDeptNamePair.put(task.getId(), teamNames);
                        
                        // 任务相关项目部
                        String projectNames = teamIds.stream()
                                .map(teamId -> teamProjectPair.get(teamId))
                                .filter(Objects::nonNull)
                                .map(projectId -> projectDeptPair.get(projectId))
                                .filter(Objects::nonNull)
                                .distinct()  // 去重，避免重复的项目部名称
                                .collect(Collectors.joining(","));
                        // Two teams under the same project department add that department's name
                        // once, thanks to distinct above.
                        taskProjectDeptPair.put(task.getId(), projectNames);
                    }
                });
            }
            // 施工工艺字典
            List<DictDataDO> rdTechniques = dictDataService.getDictDataListByDictType("rq_iot_project_technology_rd");
            if (CollUtil.isNotEmpty(rdTechniques)) {
                // Maps a stored technique value to its display label.
                rdTechniques.forEach(tech -> techniqueDictPair.put(tech.getValue(), tech.getLabel()));
            }
            // 委托方信息
            IotProjectInfoPageReqVO projectReqVO = new IotProjectInfoPageReqVO();
            // Project ids are passed without removing duplicates. The projectPair map keeps one
            // entry per project either way.
            projectReqVO.setProjectIds( CollectionUtils.convertList(dailyReports, IotRdDailyReportDO::getProjectId));
            List<IotProjectInfoDO> projects = iotProjectInfoMapper.selectList(projectReqVO);
            if (CollUtil.isNotEmpty(projects)) {
                // 委托方名称
                projects.forEach(project -> projectPair.put(project.getId(), project.getManufactureName()));
            }
            // 任务井名
            IotProjectTaskPageReqVO taskReqVO = new IotProjectTaskPageReqVO();
            taskReqVO.setTaskIds(CollectionUtils.convertList(dailyReports, IotRdDailyReportDO::getTaskId));
            // A second load of the same tasks. It supplies well name, status, create time, design
            // workload and technique for each task id.
            List<IotProjectTaskDO> tasks = iotProjectTaskMapper.selectList(taskReqVO);
            if (CollUtil.isNotEmpty(tasks)) {
                tasks.forEach(task -> {
                    taskPair.put(task.getId(), task.getWellName());
                    taskStatusPair.put(task.getId(), task.getStatus());
                    taskCreateTimePair.put(task.getId(), task.getCreateTime());
                    // workloadDesign is parsed into a BigDecimal. A blank or non-numeric
                    // value is skipped, so the task simply has no design workload.
                    if (StrUtil.isNotBlank(task.getWorkloadDesign())) {
                        try {
                            taskWorkloadPair.put(task.getId(), new BigDecimal(task.getWorkloadDesign()));
                        } catch (NumberFormatException e) {
                            // 解析失败时不设置设计工作量
                        }
                    }
                    // A technique value with no dictionary label leaves the row's techniques field
                    // unset.
                    if (techniqueDictPair.containsKey(task.getTechnique())) {
                        String techniqueName = techniqueDictPair.get(task.getTechnique());
                        taskTechniquePair.put(task.getId(), techniqueName);
                    }
                });
            }
            // 施工总时间（时效维度）
            List<IotRdDailyReportTaskPeriodVO> taskPeriods = iotRdDailyReportMapper.taskConstructionPeriod();
            // The period query takes no filter. Its periods are kept only for tasks found above
            // whose status is "wg", because a task outside taskStatusPair gets "" and fails that
            // check.
            if (CollUtil.isNotEmpty(taskPeriods)) {
                // Start and end must match this pattern exactly. Any other format throws inside
                // the try below, and the period then falls back to "1".
                DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                taskPeriods.forEach(period -> {
                    String taskStatus = "";
                    if (taskStatusPair.containsKey(period.getTaskId())) {
                        taskStatus = taskStatusPair.get(period.getTaskId());
                    }
                    // 作业周期 = 结束日期与开始日期相差天数 + 1，仅统计已完工任务，解析失败时取 1
                    if (StrUtil.isNotBlank(period.getStartDate()) && StrUtil.isNotBlank(period.getEndDate()) && "wg".equals(taskStatus)) {
                        try {
                            // Only the date parts are compared. For example, a start at 23:00 on
                            // the 3rd and an end at 01:00 on the 5th give 2 days between, so a
                            // period of 3.
                            LocalDateTime startLdt = LocalDateTime.parse(period.getStartDate(), dtf);
                            LocalDateTime endLdt  = LocalDateTime.parse(period.getEndDate(), dtf);
                            LocalDate startDate = startLdt.toLocalDate();
                            LocalDate endDate   = endLdt.toLocalDate();
                            // 差值，now=5,old=2 => 3
                            long daysDiff = ChronoUnit.DAYS.between(startDate, endDate);
                            // 施工总天数，包含起止两天
                            long constructionDays = daysDiff + 1;
                            // The period is stored as text, and the row's period field receives
                            // this string.
                            taskPeriodPair.put(period.getTaskId(), String.valueOf(constructionDays));
                        } catch (Exception e) {
                            taskPeriodPair.put(period.getTaskId(), "1");
                        }
                    }

                });
            }
            // key: 任务id， value: 桥塞用量
            Map<Long, BigDecimal> bridgePlugPair = new HashMap<>();
            // Like bridgePlugPair, each map sums one unit's values per task id across all matching
            // reports.
            Map<Long, BigDecimal> runCountPair = new HashMap<>();
            Map<Long, BigDecimal> cumulativeWorkingWellPair = new HashMap<>();
            Map<Long, BigDecimal> hourCountPair = new HashMap<>();
            Map<Long, BigDecimal> waterVolumePair = new HashMap<>();
            Map<Long, BigDecimal> pumpTripsPair = new HashMap<>();
            Map<Long, BigDecimal> cumulativeWorkingLayersPair = new HashMap<>();
            Map<Long, BigDecimal> mixSandPair = new HashMap<>();
            // 按单位累加每个日报拓展属性的实际值，得到各任务的工作量
            dailyReports.forEach(report -> {
                List<IotTaskAttrModelProperty> taskAttrs = report.getExtProperty();
                Long dailyReportTaskId = report.getTaskId();
                // These are per-report running sums. They only seed a task's map entry the first
                // time it appears; after that, each value is added to the map entry directly.
                BigDecimal tempTotalBridgePlug = BigDecimal.ZERO;
                BigDecimal tempTotalRunCount = BigDecimal.ZERO;
                BigDecimal tempTotalCumulativeWorkingWell = BigDecimal.ZERO;
                BigDecimal tempTotalHourCount = BigDecimal.ZERO;
                BigDecimal tempTotalWaterVolume = BigDecimal.ZERO;
                BigDecimal tempTotalPumpTrips = BigDecimal.ZERO;
                BigDecimal tempTotalCumulativeWorkingLayers = BigDecimal.ZERO;
                BigDecimal tempTotalMixSand = BigDecimal.ZERO;
                if (CollUtil.isNotEmpty(taskAttrs)) {
                    for (IotTaskAttrModelProperty attr : taskAttrs) {
                        String unit = attr.getUnit();
                        String actualValueStr = attr.getActualValue();
                        // A blank or unparsable value counts as 0. It still creates the task's
                        // entry for its unit, so the row gets that item with workload 0.
                        BigDecimal actualValue = BigDecimal.ZERO;
                        if (StrUtil.isNotBlank(actualValueStr)) {
                            try {
                                actualValue = new BigDecimal(actualValueStr);
                            } catch (NumberFormatException e) {
                                // 解析失败时使用默认值 0
                                actualValue = BigDecimal.ZERO;
                            }
                        }
                        // The unit text decides which total a value goes into. Units not matched
                        // below are ignored, and a property with a null unit matches none of them.
                        if ("个数".equals(unit)) {
                            // 进行数据的累加操作
                            tempTotalBridgePlug = tempTotalBridgePlug.add(actualValue);
                            // Trace for one task: report A with values 2 and 3 puts 2, then 3 + 2
                            // = 5. Report B with 4 then gives 5 + 4 = 9, the total over all
                            // reports.
                            if (bridgePlugPair.containsKey(report.getTaskId())) {
                                BigDecimal tempBridgePlug = bridgePlugPair.get(report.getTaskId());
                                bridgePlugPair.put(report.getTaskId(), actualValue.add(tempBridgePlug));
                            } else {
                                bridgePlugPair.put(report.getTaskId(), tempTotalBridgePlug);
                            }
                        }
                        // Same accumulation as the bridge-plug total, for run counts.
                        if ("趟数".equals(unit)) {
                            // 进行数据的累加操作
                            tempTotalRunCount = tempTotalRunCount.add(actualValue);
                            if (runCountPair.containsKey(report.getTaskId())) {
                                BigDecimal tempRunCount = runCountPair.get(report.getTaskId());
                                runCountPair.put(report.getTaskId(), actualValue.add(tempRunCount));
                            } else {
                                runCountPair.put(report.getTaskId(), tempTotalRunCount);
                            }
                        }
                        // Hours from this unit and converted days share one hour total per task.
                        if ("小时".equals(unit)) {
                            // 进行数据的累加操作
                            tempTotalHourCount = tempTotalHourCount.add(actualValue);
                            if (hourCountPair.containsKey(report.getTaskId())) {
                                BigDecimal tempHourCount = hourCountPair.get(report.getTaskId());
                                hourCountPair.put(report.getTaskId(), actualValue.add(tempHourCount));
                            } else {
                                hourCountPair.put(report.getTaskId(), tempTotalHourCount);
                            }
                        }
                        // Day values are converted to hours and share the hour total with the "小时"
                        // unit. For example, 1.5 days adds 1.5 × 24 = 36 hours.
                        if ("天数".equals(unit)) {
                            BigDecimal hours = actualValue.multiply(new BigDecimal("24"));
                            tempTotalHourCount = tempTotalHourCount.add(hours);
                            if (hourCountPair.containsKey(report.getTaskId())) {
                                BigDecimal tempHourCount = hourCountPair.get(report.getTaskId());
                                hourCountPair.put(report.getTaskId(), hours.add(tempHourCount));
                            } else {
                                hourCountPair.put(report.getTaskId(), tempTotalHourCount);
                            }
                        }
                        // Same accumulation, for volume.
                        if ("方".equals(unit)) {
                            // 进行数据的累加操作
                            tempTotalWaterVolume = tempTotalWaterVolume.add(actualValue);
                            if (waterVolumePair.containsKey(report.getTaskId())) {
                                BigDecimal tempWaterVolume = waterVolumePair.get(report.getTaskId());
                                waterVolumePair.put(report.getTaskId(), actualValue.add(tempWaterVolume));
                            } else {
                                waterVolumePair.put(report.getTaskId(), tempTotalWaterVolume);
                            }
                        }
                        // Same accumulation, for the well-count total.
                        if ("井数".equals(unit)) {
                            // 进行数据的累加操作
                            tempTotalCumulativeWorkingWell = tempTotalCumulativeWorkingWell.add(actualValue);
                            if (cumulativeWorkingWellPair.containsKey(report.getTaskId())) {
                                BigDecimal tempWorkingWell = cumulativeWorkingWellPair.get(report.getTaskId());
                                cumulativeWorkingWellPair.put(report.getTaskId(), actualValue.add(tempWorkingWell));
                            } else {
                                cumulativeWorkingWellPair.put(report.getTaskId(), tempTotalCumulativeWorkingWell);
                            }
                        }
                        // Same accumulation, for the layer-count total.
                        if ("段数".equals(unit)) {
                            // 进行数据的累加操作
                            tempTotalCumulativeWorkingLayers = tempTotalCumulativeWorkingLayers.add(actualValue);
                            if (cumulativeWorkingLayersPair.containsKey(report.getTaskId())) {
                                BigDecimal tempWorkingLayer = cumulativeWorkingLayersPair.get(report.getTaskId());
                                cumulativeWorkingLayersPair.put(report.getTaskId(), actualValue.add(tempWorkingLayer));
                            } else {
                                cumulativeWorkingLayersPair.put(report.getTaskId(), tempTotalCumulativeWorkingLayers);
                            }
                        }
                        // "台次" appears in two totals, so the property name decides which one. Only
                        // the pump-truck name counts here; the instrument and sand-mixing names go
                        // to the mix-sand total below. Any other name with this unit is ignored.
                        if ("台次".equals(unit) && "当日泵车台次".equals(attr.getName())) {
                            // 进行数据的累加操作
                            tempTotalPumpTrips = tempTotalPumpTrips.add(actualValue);
                            if (pumpTripsPair.containsKey(report.getTaskId())) {
                                BigDecimal tempPumpTrips = pumpTripsPair.get(report.getTaskId());
                                pumpTripsPair.put(report.getTaskId(), actualValue.add(tempPumpTrips));
                            } else {
                                pumpTripsPair.put(report.getTaskId(), tempTotalPumpTrips);
                            }
                        }
                        // Any of these three property names sends the value to the mix-sand total.
                        // Values under each name are summed together, not kept apart.
                        if ("台次".equals(unit) && ("当日仪表/混砂".equals(attr.getName()) || "当日混砂".equals(attr.getName()) || "当日仪表".equals(attr.getName()))) {
                            // 进行数据的累加操作
                            tempTotalMixSand = tempTotalMixSand.add(actualValue);
                            if (mixSandPair.containsKey(report.getTaskId())) {
                                BigDecimal tempMixSand = mixSandPair.get(report.getTaskId());
                                mixSandPair.put(report.getTaskId(), actualValue.add(tempMixSand));
                            } else {
                                mixSandPair.put(report.getTaskId(), tempTotalMixSand);
                            }
                        }
                    }
                }
            });
            // 统计维度从日报切换到任务维度
            Set<String> deptIdTaskIds = new HashSet<>();
            dailyReports.forEach(report -> {
                // The dept, project and task ids are joined with "-" into one key, so one
                // statistics row is produced per distinct dept/project/task combination, however
                // many daily reports that combination has.
                String uniqueKey = StrUtil.join("-", report.getDeptId(), report.getProjectId(), report.getTaskId());
                // The workload maps are keyed by task alone. Two rows for the same task under
                // different departments or projects therefore show the same totals and lookups,
                // apart from the client name.
                deptIdTaskIds.add(uniqueKey);
            });
            if (CollUtil.isNotEmpty(deptIdTaskIds)) {
                deptIdTaskIds.forEach(dt -> {
                    // The key is split back on "-" into dept id, project id and task id, in that
                    // order. If one of the ids is null, the key holds the text "null" and
                    // Long.valueOf throws NumberFormatException.
                    String[] deptIdTaskIdArray = dt.split("-");
                    Long deptId = Long.valueOf(deptIdTaskIdArray[0]);
                    Long projectId = Long.valueOf(deptIdTaskIdArray[1]);
                    Long taskId = Long.valueOf(deptIdTaskIdArray[2]);
                    // Every field except the client name is looked up by task id. The client name
                    // uses the project id from the key.
                    IotRdDailyReportStatisticsRespVO uniqueReport = new IotRdDailyReportStatisticsRespVO();
                    List<IotRdDailyReportStatisticsItemVO> items = new ArrayList<>();
                    uniqueReport.setTaskId(taskId);
                    // Each field is set only when its lookup holds the task. A task missing from
                    // the task queries gives a row with mostly empty fields.
                    if (taskDeptNamePair.containsKey(taskId)) {
                        uniqueReport.setDeptName(taskDeptNamePair.get(taskId));
                    }
                    if (taskCreateTimePair.containsKey(taskId)) {
                        uniqueReport.setCreateTime(taskCreateTimePair.get(taskId));
                    }
                    if (taskProjectDeptPair.containsKey(taskId)) {
                        uniqueReport.setProjectDeptName(taskProjectDeptPair.get(taskId));
                    }
                    if (projectPair.containsKey(projectId)) {
                        uniqueReport.setManufactureName(projectPair.get(projectId));
                    }
                    if (taskPair.containsKey(taskId)) {
                        uniqueReport.setWellName(taskPair.get(taskId));
                    }
                    if (taskPeriodPair.containsKey(taskId)) {
                        uniqueReport.setPeriod(taskPeriodPair.get(taskId));
                    }
                    if (taskStatusPair.containsKey(taskId)) {
                        uniqueReport.setRdStatus(taskStatusPair.get(taskId));
                    }
                    if (taskTechniquePair.containsKey(taskId)) {
                        uniqueReport.setTechniques(taskTechniquePair.get(taskId));
                    }
                    if (taskWorkloadPair.containsKey(taskId)) {
                        uniqueReport.setWorkloadDesign(taskWorkloadPair.get(taskId));
                    }
                    // Items are added in a fixed unit order. A unit with no entry for the task is
                    // left out instead of given 0, so list positions shift from row to row.
                    if (bridgePlugPair.containsKey(taskId)) {
                        IotRdDailyReportStatisticsItemVO item = new IotRdDailyReportStatisticsItemVO();
                        item.setUnit("个数");
                        item.setWorkload(bridgePlugPair.get(taskId));
                        items.add(item);
                    }
                    if (runCountPair.containsKey(taskId)) {
                        IotRdDailyReportStatisticsItemVO item = new IotRdDailyReportStatisticsItemVO();
                        item.setUnit("趟数");
                        item.setWorkload(runCountPair.get(taskId));
                        items.add(item);
                    }
                    if (hourCountPair.containsKey(taskId)) {
                        IotRdDailyReportStatisticsItemVO item = new IotRdDailyReportStatisticsItemVO();
                        item.setUnit("小时");
                        item.setWorkload(hourCountPair.get(taskId));
                        items.add(item);
                    }
                    if (waterVolumePair.containsKey(taskId)) {
                        IotRdDailyReportStatisticsItemVO item = new IotRdDailyReportStatisticsItemVO();
                        item.setUnit("方");
                        item.setWorkload(waterVolumePair.get(taskId));
                        items.add(item);
                    }
                    if (cumulativeWorkingWellPair.containsKey(taskId)) {
                        IotRdDailyReportStatisticsItemVO item = new IotRdDailyReportStatisticsItemVO();
                        item.setUnit("井数");
                        item.setWorkload(cumulativeWorkingWellPair.get(taskId));
                        items.add(item);
                    }
                    if (cumulativeWorkingLayersPair.containsKey(taskId)) {
                        IotRdDailyReportStatisticsItemVO item = new IotRdDailyReportStatisticsItemVO();
                        item.setUnit("段数");
                        item.setWorkload(cumulativeWorkingLayersPair.get(taskId));
                        items.add(item);
                    }
                    // The pump-truck item and the mix-sand item below both carry the unit "台次".
                    // Callers can tell them apart only by their order in the list.
                    if (pumpTripsPair.containsKey(taskId)) {
                        IotRdDailyReportStatisticsItemVO item = new IotRdDailyReportStatisticsItemVO();
                        item.setUnit("台次");
                        item.setWorkload(pumpTripsPair.get(taskId));
                        items.add(item);
                    }
                    if (mixSandPair.containsKey(taskId)) {
                        IotRdDailyReportStatisticsItemVO item = new IotRdDailyReportStatisticsItemVO();
                        item.setUnit("台次");
                        item.setWorkload(mixSandPair.get(taskId));
                        items.add(item);
                    }
                    // A row can end up with an empty item list when none of the task's reports had
                    // a property with a counted unit.
                    uniqueReport.setItems(items);
                    result.add(uniqueReport);
                });
            }
        }
        // 按照任务创建时间降序
        if (CollUtil.isNotEmpty(result)) {
            // Rows are sorted newest task first. Rows whose task was not found have no create time
            // and go last instead of causing a NullPointerException.
            result.sort(Comparator.comparing(IotRdDailyReportStatisticsRespVO::getCreateTime, Comparator.nullsLast(Comparator.reverseOrder())));
        }
        // Before sorting, rows came out of a HashSet in no set order. The stable sort keeps that
        // order among rows with equal create times.
        return result;
    }

    /**
     * Submits several reports in one call. It handles related-well reports submitted without their
     * main well, then notifies the approvers of the first report's department about the first
     * messaged report.
     */
    @Override
    public void saveBatch(List<IotRdDailyReportSaveReqVO> reports) {
        // An empty batch is rejected with the report-not-found error instead of doing nothing.
        if (CollUtil.isEmpty(reports)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_RD_DAILY_REPORT_NOT_EXISTS);
        }
        // The messaging list holds main and non-platform wells. The other two lists are used to
        // spot related wells submitted without any main well in the batch.
        List<IotRdDailyReportDO> tobeSendMsgReports = new ArrayList<>();
        List<IotRdDailyReportDO> mainPlatformReports = new ArrayList<>();
        List<IotRdDailyReportDO> relatePlatformReports = new ArrayList<>();
        // Each report is submitted one by one through updateIotRdDailyReport, so each one gets the
        // same time fix, status reset and attachment replacement.
        reports.forEach(report -> {
            // The returned entity carries the stored platform-well and group values, so the checks
            // below use stored data even when the request omitted them.
            IotRdDailyReportDO updatedReport = updateIotRdDailyReport(report);
            // Main wells (1) and non-platform wells (0) trigger an approval message. Related wells
            // (2) do not, since approving the main well also approves them.
            if (1 == updatedReport.getPlatformWell() || 0 == updatedReport.getPlatformWell()) {
                // 不是关联平台井类型的发送消息
                tobeSendMsgReports.add(updatedReport);
            }
            if (2 == updatedReport.getPlatformWell()) {
                relatePlatformReports.add(updatedReport);
            }
            // A main-well report lands in both the messaging list and this list, so the promotion
            // step below is skipped whenever a main well is present.
            if (1 == updatedReport.getPlatformWell()) {
                mainPlatformReports.add(updatedReport);
            }
        });
        // 当要提交关联井日报，却没有的去提交平台井日报的时候，则直接更新平台井的状态
        if (CollUtil.isNotEmpty(relatePlatformReports) && CollUtil.isEmpty(mainPlatformReports)) {
            // Only the first related report's group is used. Related reports from other groups in
            // the same batch do not lead to their main wells being updated.
            IotRdDailyReportDO randomRelatedReport = relatePlatformReports.get(0);
            String platformGroup = randomRelatedReport.getPlatformGroup();
            IotRdDailyReportPageReqVO reqVO = new IotRdDailyReportPageReqVO();
            reqVO.setPlatformGroup(platformGroup);
            // Narrows the group query to main-well reports. If several exist, only the first
            // returned is changed.
            reqVO.setPlatformWell(1);
            List<IotRdDailyReportDO> mainWellReports = iotRdDailyReportMapper.dailyReports(reqVO);
            if (CollUtil.isNotEmpty(mainWellReports)) {
                IotRdDailyReportDO mainWellReport = mainWellReports.get(0);
                // The main-well report gets the same status and audit pair as a direct submission,
                // without sending a message for it.
                mainWellReport.setAuditStatus(10);
                mainWellReport.setStatus(1);
                iotRdDailyReportMapper.updateById(mainWellReport);
            }
        }
        // 获取部门内具有日报审批角色的用户，发送消息
        if (CollUtil.isNotEmpty(tobeSendMsgReports)) {
            Set<Long> deptIds = new HashSet<>();
            // 获取所有收件人，然后过滤出当前的审批人
            IotRdDailyReportDO tobeSendMsgReport = tobeSendMsgReports.get(0);
            Long deptId = tobeSendMsgReport.getDeptId();
            DeptDO dept = deptService.getDept(deptId);
            if (ObjUtil.isNotEmpty(dept)) {
                deptIds.add(dept.getId());
                // Type "3" is the one case that also adds the parent department. Any other type
                // uses the department alone.
                String type = dept.getType();
                // For a department of type "3", the parent department's users are also included,
                // so approvers in the parent project department are notified.
                if ("3".equals(type)) {
                    DeptDO projectDept = deptService.getDept(dept.getParentId());
                    if (ObjUtil.isNotEmpty(projectDept)) {
                        deptIds.add(projectDept.getId());
                    }
                }
                // Everyone in the chosen departments is loaded first, then narrowed to holders of
                // the approval role below.
                List<AdminUserDO> receivedMsgUsers = adminUserService.getUserListByDeptIds(deptIds);
                if (CollUtil.isNotEmpty(receivedMsgUsers)) {
                    Set<Long> userIds = new HashSet<>();
                    receivedMsgUsers.forEach(user -> userIds.add(user.getId()));
                    // The role is looked up by this exact code. If it does not exist, no message
                    // is sent.
                    RoleDO role = roleService.getRoleByCode("项目部日报审批RD");
                    if (ObjUtil.isNotEmpty(role)) {
                        Set<Long> roleIds = new HashSet<>();
                        roleIds.add(role.getId());
                        // Returns role holders from any department. The intersection on the next
                        // lines keeps only those in the chosen departments.
                        List<UserRoleDO> userRoles = userRoleMapper.selectListByRoleIds(roleIds);
                        if (CollUtil.isNotEmpty(userRoles)) {
                            Set<Long> roleUserIds = userRoles.stream().map(UserRoleDO::getUserId).filter(Objects::nonNull).collect(Collectors.toSet());
                            // Recipients are the users in those departments who also hold the
                            // daily-report approval role. A missing role, or no matching users,
                            // means no message is sent.
                            Set<Long> targetUserIds = userIds.stream().filter(roleUserIds::contains).collect(Collectors.toSet());
                            if (CollUtil.isNotEmpty(targetUserIds)) {
                                // The map's keys are the recipients' user ids. Each entry becomes
                                // one task on the pool.
                                Map<Long, AdminUserRespDTO> users = adminUserApi.getUserMap(targetUserIds);
                                if (CollUtil.isNotEmpty(users)) {
                                    // Messages are sent asynchronously on the PMS pool. This
                                    // method does not wait on the latch, so it returns before the
                                    // sends finish.
                                    CountDownLatch latch = new CountDownLatch(users.size());
                                    // Each task reads only its own user and the shared first
                                    // report. A failed send is caught by nothing here, but the
                                    // finally block still counts the latch down.
                                    users.forEach((userId, user) -> pmsThreadPoolTaskExecutor.execute(() -> {
                                        try {
                                            String mobile = user.getMobile();
                                            // Users without a mobile number, or a report without a
                                            // name, are skipped silently.
                                            if (StrUtil.isNotBlank(mobile) && StrUtil.isNotBlank(tobeSendMsgReport.getReportName())) {
                                                // The report id and name identify the report,
                                                // "rdReportApproval" selects the message kind, and
                                                // the user id and mobile address the recipient.
                                                pmsMessage.sendMessage(tobeSendMsgReport.getId(),
                                                        tobeSendMsgReport.getReportName(),
                                                        "rdReportApproval",
                                                        userId, mobile);
                                            }
                                        } finally {
                                            latch.countDown();  // 递减计数（无论成功/失败）
                                        }
                                    }));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the reports of one task through the mapper's grouped query, for showing that task's
     * actual progress.
     */
    @Override
    public List<IotRdDailyReportDO> taskActualProgress(IotRdDailyReportPageReqVO reqVO) {
        // A task id is required. Without it the query would not be narrowed to a single task.
        if (ObjUtil.isEmpty(reqVO.getTaskId())) {
            // A missing task id raises the task-not-exists error, not a validation error.
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_PROJECT_TASK_NOT_EXISTS);
        }
        // Starting from a fresh request drops paging and other filters, so the grouped query sees
        // only the task id.
        IotRdDailyReportPageReqVO reportReqVO = new IotRdDailyReportPageReqVO();
        reportReqVO.setTaskId(reqVO.getTaskId());
        // Only the task id is copied into a fresh request, so any other filters the caller sent
        // are ignored.
        List<IotRdDailyReportDO> dailyReports = iotRdDailyReportMapper.selectListGrouped(reportReqVO);
        return dailyReports;
    }

}
