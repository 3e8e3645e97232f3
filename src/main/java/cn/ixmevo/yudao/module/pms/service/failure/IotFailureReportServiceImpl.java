/*
 * Handles device failure reports: creating them, running them through a BPM approval, reacting to
 * the approval result, and paging, updating and deleting them. A report created with ifDeal set is
 * stored as "finished" and goes no further. Otherwise it is stored as "reporting", and
 * submitForApproval starts a process whose key and assignee variable depend on whether the device
 * company is "rh". When the result arrives, approvalFailureReport branches on whether an assignee
 * was set earlier by updateIotFailureReportProcess. An approved report with an assignee produces a
 * maintenance record and a message to the assignee; an approved report without one is closed, the
 * device goes to "gcsy" and its responsible persons are notified.
 */
package cn.ixmevo.yudao.module.pms.service.failure;

import cn.hutool.core.date.DateUtil;
import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.date.DateUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.datapermission.core.annotation.DataPermission;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.bpm.api.task.BpmProcessInstanceApi;
import cn.ixmevo.yudao.module.bpm.api.task.dto.BpmProcessInstanceCreateReqDTO;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportProcessVO;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonRelationSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.failure.IotFailureReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceperson.IotDevicePersonDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.failure.IotFailureReportMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.IotMaintainMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.enums.common.FailureAuditStatusEnum;
import cn.ixmevo.yudao.module.pms.message.PmsMessage;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotdeviceperson.IotDevicePersonService;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.api.dingtalk.DingtalkSendApi;
import cn.ixmevo.yudao.module.system.api.notify.NotifyMessageSendApi;
import cn.ixmevo.yudao.module.system.api.notify.dto.NotifySendSingleToUserReqDTO;
import cn.ixmevo.yudao.module.system.api.permission.RoleApi;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.google.common.collect.ImmutableList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

/**
 * 故障上报 Service 实现类
 *
 */
@Service
@Validated
public class IotFailureReportServiceImpl implements IotFailureReportService {
    /**
     * Process definition key for devices whose company is not "rh"; submitForApproval pairs it
     * with the "failure_approval" assignee variable.
     */
    public static final String PROCESS_KEY = "failure-report";
    /**
     * Process definition key used only when the device company is "rh", paired with the
     * "rh_failure_approval" assignee variable.
     */
    public static final String RH_PROCESS_KEY = "rh-failure-report";

    @Resource
    private IotFailureReportMapper iotFailureReportMapper;
    @Resource
    private IotDeviceMapper iotDeviceMapper;
    @Resource
    private NotifyMessageSendApi notifyMessageSendApi;
    @Resource
    private DeptService deptService;
    @Resource
    private AdminUserApi adminUserApi;
    @Resource
    private DingtalkSendApi dingtalkSendApi;
    @Resource
    private BpmProcessInstanceApi processInstanceApi;
    @Autowired
    private IotMaintainMapper iotMaintainMapper;
    @Autowired
    private DeptApi deptApi;
    @Autowired
    private RoleApi roleApi;
    @Autowired
    private PmsMessage pmsMessage;
    @Autowired
    private IotDevicePersonService iotDevicePersonService;
    @Autowired
    private IotDeviceService iotDeviceService;

    /**
     * 提交审批后
     * @param id
     * @param bpmResult 审批结果
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void approvalFailureReport(Long id, Integer bpmResult) {
        // The row is used straight away, so the id must refer to an existing report.
        IotFailureReportDO failureReportDO = iotFailureReportMapper.selectById(id);
        // The assignee is written by updateIotFailureReportProcess, so whether that method ran
        // before the result arrived decides between the maintenance path and the close-only paths.
        if(Objects.nonNull(failureReportDO.getAssigneeUserId())){
            // The code treats 2 as approval (APPROVE) and 3 as rejection (REJECT); any other value
            // leaves the report unchanged in every branch.
            if(bpmResult == 2){
                failureReportDO.setStatus("trans");
                failureReportDO.setAuditStatus(FailureAuditStatusEnum.APPROVE.getStatus());

                iotFailureReportMapper.insertOrUpdate(failureReportDO);

                //新增维修记录
                IotMaintainDO iotMaintainDO = new IotMaintainDO();
                // Copies matching properties from the report into the new maintenance record; the
                // lines after this overwrite fields that must not carry over, such as pic,
                // auditStatus and id.
                BeanUtils.copyProperties(failureReportDO,iotMaintainDO);
                //如果设备所属公司为 rh
                String deviceCompany = iotDeviceService.getDeviceCompany(failureReportDO.getDeviceId());
                // Maintenance for "rh" devices starts at "personnel" with an empty type; all other
                // devices start at "tx".
                if ("rh".equals(deviceCompany)) {
                    iotMaintainDO.setStatus("personnel");
                    iotMaintainDO.setType("");
                } else {
                    iotMaintainDO.setStatus("tx");
                }
                iotMaintainDO.setPic(null);
                iotMaintainDO.setAuditStatus(null);
                iotMaintainDO.setMaintainType("故障上报");
                // Inside this branch the assignee is non-null, so the maintenance person is the
                // report's assignee.
                iotMaintainDO.setMaintainPerson(Objects.isNull(failureReportDO.getAssigneeUserId()) ? Long.valueOf(failureReportDO.getCreator()) : failureReportDO.getAssigneeUserId());
                AdminUserRespDTO apiUser = adminUserApi.getUser(iotMaintainDO.getMaintainPerson());
                if (Objects.isNull(apiUser)) {
                    // Because the method is transactional with rollbackFor Exception, this
                    // exception also rolls back the "trans" status written above.
                    throw new ServiceException(new ErrorCode(11, "负责人不存在"));
                }
                iotMaintainDO.setMaintainPersonName(apiUser.getNickname());
                iotMaintainDO.setFailureId(failureReportDO.getId());
                // Clearing the id copied from the report makes the insert create a new maintenance
                // row instead of colliding with the report's id.
                iotMaintainDO.setId(null);
                // Attachments start as an empty JSON array string.
                iotMaintainDO.setOutFile("[]");
                //保存信息
                iotMaintainMapper.insert(iotMaintainDO);

                Map<String, Object> templateParams = new HashMap<>();
                templateParams.put("name", iotMaintainDO.getDeviceName());
                templateParams.put("businessType", "generateMaintain");
                templateParams.put("businessId", iotMaintainDO.getId());
                AdminUserRespDTO user = adminUserApi.getUser(Objects.isNull(failureReportDO.getAssigneeUserId()) ? Long.valueOf(failureReportDO.getCreator()) : failureReportDO.getAssigneeUserId());
                // The message goes only to an assignee who resolves to a user, using that user's
                // mobile number.
                if(Objects.nonNull(user) && Objects.nonNull(failureReportDO.getAssigneeUserId())){
                    pmsMessage.sendMessage(iotMaintainDO.getId(),iotMaintainDO.getDeviceName(),"generateMaintain"
                            ,failureReportDO.getAssigneeUserId(),user.getMobile());
                }
            }else if(bpmResult == 3){
                // A rejection with an assignee closes the report without creating a maintenance
                // record.
                failureReportDO.setStatus("close");
                failureReportDO.setAuditStatus(FailureAuditStatusEnum.REJECT.getStatus());
                iotFailureReportMapper.insertOrUpdate(failureReportDO);
            }
        }else if(bpmResult == 3){
            // A rejection without an assignee is handled the same way: the report is closed and
            // marked REJECT.
            failureReportDO.setStatus("close");
            failureReportDO.setAuditStatus(FailureAuditStatusEnum.REJECT.getStatus());
            iotFailureReportMapper.insertOrUpdate(failureReportDO);
        }else if(bpmResult == 2){
            //不经过维修
            failureReportDO.setStatus("close");
            // Approval without an assignee closes the report, yet it records APPROVE rather than
            // REJECT.
            failureReportDO.setAuditStatus(FailureAuditStatusEnum.APPROVE.getStatus());
            iotFailureReportMapper.insertOrUpdate(failureReportDO);

            //没有生成维修工单，设备状态调整为观察使用
            Long deviceId = failureReportDO.getDeviceId();
            IotDevicePersonRelationSaveReqVO statusVo = new IotDevicePersonRelationSaveReqVO();
            statusVo.setDeviceId(deviceId);
            // Because no maintenance order was created, the device status becomes "gcsy", with the
            // reason text stored alongside it.
            statusVo.setStatus("gcsy");
            statusVo.setReason("没有生成维修工单，设备状态调整为观察使用");
            iotDevicePersonService.saveDeviceStatuses(ImmutableList.of(statusVo));
            //通知设备责任人
            IotDevicePersonPageReqVO pageReqVO = new IotDevicePersonPageReqVO();
            pageReqVO.setDeviceIds(ImmutableList.of(deviceId));
            List<IotDevicePersonDO> persons = iotDevicePersonService.getPersonsByDeviceIds(pageReqVO);
            // Each responsible person of the device gets a "failureNoPass" message titled with the
            // device code followed by the name; persons with no matching user are skipped.
            persons.forEach(e -> {
                AdminUserRespDTO userApiUser = adminUserApi.getUser(e.getPersonId());
                if(Objects.nonNull(userApiUser)){
                    pmsMessage.sendMessage(failureReportDO.getId(),failureReportDO.getDeviceCode() + failureReportDO.getDeviceName(),"failureNoPass",e.getPersonId(),userApiUser.getMobile());
                }
            });
        }
    }

    /**
     * 提交审批流
     *
     * @param id
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String submitForApproval(Long id) {
        // The report must already be stored, because its approvalId and deviceId drive the process
        // set-up.
        IotFailureReportDO iotFailureReportDO = iotFailureReportMapper.selectById(id);

        // 组装审批人
        Map<String, List<Long>> assigness = new HashMap<>();
        List<Long> approvalIds = new ArrayList<>();
        // approvalId holds comma-separated user ids, for example "12,34" becomes [12, 34]; a
        // non-numeric part throws NumberFormatException and the transaction rolls back.
        for (String s : iotFailureReportDO.getApprovalId().split(",")) {
            approvalIds.add(Long.parseLong(s));
        }
        Map<String, Object> variable = new HashMap<>();
        //如果设备所属公司为 rh
        String deviceCompany = iotDeviceService.getDeviceCompany(iotFailureReportDO.getDeviceId());
        String processInstanceId;
        // For "rh" devices the approvers go under "rh_failure_approval" and no variables are sent;
        // other devices use "failure_approval" plus the variable continue = "0".
        if("rh".equals(deviceCompany)){
            assigness.put("rh_failure_approval", approvalIds);
            //5.2 发起BPM流程
            processInstanceId = processInstanceApi.createProcessInstance(SecurityFrameworkUtils.getLoginUserId(),
                    new BpmProcessInstanceCreateReqDTO().setProcessDefinitionKey(RH_PROCESS_KEY)
                            .setBusinessKey(String.valueOf(id)).setStartUserSelectAssignees(assigness)
                            .setVariables(variable));
        }else{
            assigness.put("failure_approval", approvalIds);
            variable.put("continue","0");
            //5.2 发起BPM流程
            processInstanceId = processInstanceApi.createProcessInstance(SecurityFrameworkUtils.getLoginUserId(),
                    new BpmProcessInstanceCreateReqDTO().setProcessDefinitionKey(PROCESS_KEY)
                            .setBusinessKey(String.valueOf(id)).setStartUserSelectAssignees(assigness)
                            .setVariables(variable));
        }

        //5.3 更新故障上报流程实例编号
        iotFailureReportMapper.updateById(new IotFailureReportDO().setId(id).setProcessInstanceId(processInstanceId)
                .setAuditStatus(FailureAuditStatusEnum.PROCESS.getStatus()));
        // This return happens only after the report row has stored the new process instance id and
        // moved to PROCESS audit status.
        return processInstanceId;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createIotFailureReport(IotFailureReportSaveReqVO createReqVO) {
        // 插入
        IotFailureReportDO iotFailureReport = BeanUtils.toBean(createReqVO, IotFailureReportDO.class);
        // The code is "GZ" followed by today's yyMMdd, so every report created on the same day
        // gets the same failure code.
        iotFailureReport.setFailureCode("GZ" + DateUtil.format(new Date(), "yyMMdd"));

        IotDeviceDO iotDeviceDO = iotDeviceMapper.selectById(createReqVO.getDeviceId());
        if (Objects.isNull(iotDeviceDO)) {
            // A missing device aborts creation with a ServiceException that carries no error code.
            throw new ServiceException();
        }
        // The name joins the device code, the device name and the current yyMMddHHmm, so it is
        // distinct at minute resolution.
        iotFailureReport.setFailureName(iotDeviceDO.getDeviceCode() + iotDeviceDO.getDeviceName() + DateUtil.format(new Date(), "yyMMddHHmm"));

        iotFailureReport.setDeviceName(iotDeviceDO.getDeviceName());
        iotFailureReport.setDeleted(false);
        // ifDeal is unboxed here, so it must be non-null; true means the failure was already
        // handled and no approval is started.
        if (iotFailureReport.getIfDeal()) {
            iotFailureReport.setStatus("finished");
            if (Objects.nonNull(iotFailureReport.getDealTime())) {
                // dealHour is the hour difference from failureTime to dealTime, so failureTime is
                // needed whenever dealTime is given.
                BigDecimal v = DateUtils.calculateHoursDiff(iotFailureReport.getFailureTime(), iotFailureReport.getDealTime());
                iotFailureReport.setDealHour(v);
            }
            iotFailureReportMapper.insert(iotFailureReport);
        } else {
            iotFailureReport.setStatus("reporting");
            // Missing approvers reject the request with code 111 before anything is inserted.
            if(StringUtils.isBlank(createReqVO.getApprovalId()) || Objects.isNull(iotFailureReport.getApprovalId())){
                throw new ServiceException(new ErrorCode(111,"审批人未填"));
            }
            iotFailureReport.setAuditStatus(FailureAuditStatusEnum.PROCESS.getStatus());
            // The insert must come first so that submitForApproval can reload the row by its id,
            // all within this transaction.
            iotFailureReportMapper.insert(iotFailureReport);
            //审批
            submitForApproval(iotFailureReport.getId());
        }
        // 返回
        return iotFailureReport.getId();
    }

    /**
     * Finds the parent of the logged-in user's department, keeps the users in that parent
     * department who also hold the "公司设备管理" role, and notifies each of them.
     */
    private void sendMessage(IotFailureReportDO iotFailureReport,String processInstanceId){
        Long loginUserDeptId = SecurityFrameworkUtils.getLoginUserDeptId();
        DeptDO dept = deptService.getDept(loginUserDeptId);
        // getDept is dereferenced directly, so the login user's department must exist.
        Long deptId = dept.getParentId();

        // 获取二级配送中心/专科下所有用户
        List<Long> users = adminUserApi.getUserListByDept(deptId)
                .stream().map(AdminUserRespDTO::getId).collect(Collectors.toList());
        // 获取所有拥有公司设备管理角色的用户
        List<Long> roleUserIds = roleApi.getRoleUserIds("公司设备管理");
        // 根据用户id获取公司设备管理角色的用户
        Set<Long> collect = users.stream().filter(roleUserIds::contains).collect(Collectors.toSet());

        // Template parameters let the in-app message link to the process instance and show the
        // device name.
        Map<String, Object> templateParams = new HashMap<>();
        templateParams.put("businessType", "failureReport");
        templateParams.put("businessId", processInstanceId);
        templateParams.put("name", iotFailureReport.getDeviceName());

        // 发送消息
        CompletableFuture.runAsync(() -> {
            // 给二级配送中心/专科下所有拥有公司设备管理角色的用户发送站内信和钉钉通知
            collect.forEach(e -> {
                // Runs on the common ForkJoin pool after the caller returns, so it is outside the
                // caller's transaction, and a failure here does not reach the caller.
                notifyMessageSendApi.sendSingleMessageToAdmin(new NotifySendSingleToUserReqDTO()
                        .setUserId(e).setTemplateCode("failure-report")
                        .setTemplateParams(templateParams));
                // The timestamp is taken when the message is sent, not when the report was
                // created.
                String msg = "【PMS】您有新的故障上报 - " + iotFailureReport.getFailureName() + "流程待审批。[" + new Date() + "]";
                AdminUserRespDTO user = adminUserApi.getUser(e);
                if (Objects.nonNull(user)) {
                    dingtalkSendApi.send(user.getMobile(), msg, "", "");
                }
            });
        });
    }

    @Override
    public Long updateIotFailureReportProcess(IotFailureReportProcessVO processVO) {
        // Setting the assignee here is what later sends approvalFailureReport down the
        // maintenance-record path.
        IotFailureReportDO reportDO = iotFailureReportMapper.selectById(processVO.getId());
        reportDO.setAssigneeUserId(processVO.getAssigneeUserId());
        reportDO.setType(processVO.getType());
       iotFailureReportMapper.insertOrUpdate(reportDO);

        //生成维修工单，设备状态调整为待维修
        IotDevicePersonRelationSaveReqVO statusVo = new IotDevicePersonRelationSaveReqVO();
        statusVo.setDeviceId(reportDO.getDeviceId());
        // Assigning a handler moves the device to "dwx" (awaiting repair) through the
        // device-person service.
        statusVo.setStatus("dwx");
        statusVo.setReason("生成维修工单，设备状态为待维修");
        iotDevicePersonService.saveDeviceStatuses(ImmutableList.of(statusVo));

        return reportDO.getId();
    }

    @Override
    public void updateIotFailureReport(IotFailureReportSaveReqVO updateReqVO) {
        // 校验存在
        validateIotFailureReportExists(updateReqVO.getId());
        // 更新
        IotFailureReportDO updateObj = BeanUtils.toBean(updateReqVO, IotFailureReportDO.class);
        // The whole request object is mapped to the DO and written by id, with no status checks.
        iotFailureReportMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotFailureReport(Long id) {
        // 校验存在
        validateIotFailureReportExists(id);
        // 删除
        iotFailureReportMapper.deleteById(id);
    }

    /**
     * Shared existence check for update and delete; it throws the module's not-exists error.
     */
    private void validateIotFailureReportExists(Long id) {
        if (iotFailureReportMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_FAILURE_REPORT_NOT_EXISTS);
        }
    }

    /**
     * Data-permission filtering is turned off, so a report is returned by id regardless of the
     * caller's department scope.
     */
    @Override
    @DataPermission(enable = false)
    public IotFailureReportDO getIotFailureReport(Long id) {
        return iotFailureReportMapper.selectById(id);
    }

    /**
     * Candidate approvers are the users in the parent of the caller's department plus the
     * departments returned as its children. For example, a user in dept 7 whose parent is 3 with
     * children [5, 7] gives dept ids [5, 7, 3].
     */
    @Override
    public List<AdminUserRespDTO> getApproval() {
        Long loginUserId = SecurityFrameworkUtils.getLoginUserId();
        AdminUserRespDTO user = adminUserApi.getUser(loginUserId);
        if (Objects.isNull(user)) {
            // An unknown login user or department stops the lookup with code 111.
            throw new ServiceException(111, "无该用户");
        }
        DeptRespDTO dept = deptApi.getDept(user.getDeptId());
        if (Objects.isNull(dept)) {
            throw new ServiceException(111, "无该部门");
        }
        List<DeptRespDTO> childDepts = deptApi.getChildDeptList(dept.getParentId());
        List<Long> deptIds1 = childDepts.stream().map(DeptRespDTO::getId).collect(Collectors.toList());
        // The parent itself is added because getChildDeptList is called with it as the root and
        // returns only its children.
        deptIds1.add(dept.getParentId());
        List<AdminUserRespDTO> userListByDeptId = adminUserApi.getUserListByDeptIdsNew(deptIds1);
        return userListByDeptId;
    }

    @Override
    public PageResult<IotFailureReportDO> getIotFailureReportPage(IotFailureReportPageReqVO pageReqVO) {
        // The set stays empty when no deptId is given; otherwise it holds the dept and its cached
        // child dept ids for the mapper's filter.
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        return iotFailureReportMapper.selectPage(pageReqVO, ids);
    }

    @Override
    public PageResult<IotFailureReportDO> getIotFailureReportPageApp(IotFailureReportPageReqVO pageReqVO) {
        // Uses the same department expansion as the admin page but calls the mapper's app-specific
        // query.
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        return iotFailureReportMapper.selectPageApp(pageReqVO, ids);
    }

    @Override
    public void syncWordOrderData(List<Long> deviceIds, Long deptId) {
        // Only reports in the end states "finished", "orderfinished" and "close" for the given
        // devices are moved to the new dept.
        List<IotFailureReportDO> failureReportDOS = iotFailureReportMapper.selectByStatusAndDeviceId(ImmutableList.of("finished", "orderfinished", "close"), deviceIds);
        failureReportDOS.forEach(failureReport -> {
            failureReport.setDeptId(deptId);
        });
        // The size check skips the batch update when no report matched.
        if (failureReportDOS.size() > 0) {
            iotFailureReportMapper.updateBatch(failureReportDOS);
        }
    }

}
