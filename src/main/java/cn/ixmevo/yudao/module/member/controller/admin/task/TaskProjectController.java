/*
 * Serves the admin task endpoints under /member/task: task create, update, delete and audit,
 * detail and paged queries, stages, participation, stage submissions, participant lists, stage
 * review and stage rewards. Each handler validates its input where marked @Valid, resolves the
 * caller's identity where the call is caller-scoped, delegates to TaskProjectService or
 * TaskParticipationService, and wraps the result with CommonResult.success. Most caller-scoped
 * handlers take the id from getCurrentAccountId inherited from BaseController. The exceptions are
 * auditTask, which uses SecurityFrameworkUtils.getLoginUserId, and participate, which also reads
 * getLoginMemberUserId.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.base.BaseController;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.StageAuditReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskAuditReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskParticipantDetailVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskParticipantVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskParticipationReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProjectCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProjectPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProjectUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProjectVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskStageCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskStageUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskStageVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskSubmissionReqVO;
import cn.ixmevo.yudao.module.member.service.task.TaskParticipationService;
import cn.ixmevo.yudao.module.member.service.task.TaskProjectService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.validation.Valid;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * 课题任务管理 Controller
 */
@Tag(name = "管理后台 - 课题任务")
@RestController
@RequestMapping("/member/task")
@Slf4j
public class TaskProjectController extends BaseController {

    /**
     * Handles task and stage management, queries and reviews; all endpoints here delegate to it
     * except participate and submitStage.
     */
    @Resource
    private TaskProjectService taskProjectService;

    /**
     * Used only by participate and submitStage, both of which pass the caller's account id as the
     * member acting on the task.
     */
    @Resource
    private TaskParticipationService taskParticipationService;

    @PostMapping("/create")
    @Operation(summary = "创建课题任务")
    public CommonResult<Long> createTask(@Valid @RequestBody TaskProjectCreateReqVO reqVO) {
        // The caller's account id from BaseController travels with the request, and the service
        // receives it as the administrator of the new task.
        Long administratorAccountId = getCurrentAccountId();
        // The id the service assigns to the new task is returned as the response data.
        Long taskId = taskProjectService.createTask(reqVO, administratorAccountId);
        return success(taskId);
    }

    @PutMapping("/update")
    @Operation(summary = "更新任务")
    public CommonResult<Boolean> updateTask(@Valid @RequestBody TaskProjectUpdateReqVO reqVO) {
        // As in create and delete, the account id from BaseController is handed to the service
        // together with the change.
        Long administratorAccountId = getCurrentAccountId();
        taskProjectService.updateTask(reqVO, administratorAccountId);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除任务")
    public CommonResult<Boolean> deleteTask(@RequestParam("id") Long id) {
        Long administratorAccountId = getCurrentAccountId();
        taskProjectService.deleteTask(id, administratorAccountId);
        return success(true);
    }

    @PostMapping("/audit")
    @Operation(summary = "审核任务")
    public CommonResult<Boolean> auditTask(@Valid @RequestBody TaskAuditReqVO reqVO) {
        // The auditor comes from SecurityFrameworkUtils.getLoginUserId, not from
        // getCurrentAccountId as in create, update and delete, so the service gets the login user
        // id here.
        Long administratorAccountId = SecurityFrameworkUtils.getLoginUserId();
        taskProjectService.auditTask(reqVO, administratorAccountId);
        return success(true);
    }

    @GetMapping("/detail")
    @Operation(summary = "获取课题详情")
    public CommonResult<TaskProjectVO> getTaskDetail(@RequestParam("id") Long id) {
        return success(taskProjectService.getTaskDetail(id));
    }

    @GetMapping("/page")
    @Operation(summary = "分页查询课题列表")
    public CommonResult<PageResult<TaskProjectVO>> getTaskPage(@Valid TaskProjectPageReqVO reqVO) {
        return success(taskProjectService.getTaskPage(reqVO));
    }

    @PostMapping("/participate")
    @Operation(summary = "参与/取消参与课题")
    public CommonResult<Boolean> participate(@Valid @RequestBody TaskParticipationReqVO reqVO) {
        Long memberAccountId = getCurrentAccountId();
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // One endpoint both joins and leaves a task: the participated flag from the body chooses
        // which, and both the account id and the member user id are forwarded.
        taskParticipationService.participate(reqVO.getTaskId(), memberAccountId, memberUserId, reqVO.getParticipated());
        return success(true);
    }

    @PostMapping("/submit")
    @Operation(summary = "提交阶段作品")
    public CommonResult<Boolean> submitStage(@Valid @RequestBody TaskSubmissionReqVO reqVO) {
        Long memberAccountId = getCurrentAccountId();
        // The stage is picked by the body's stageId, and the whole request is passed on with it so
        // the service has the submitted content.
        taskParticipationService.submitStage(reqVO.getStageId(), memberAccountId, reqVO);
        return success(true);
    }

    @GetMapping("/my-tasks")
    @Operation(summary = "获取我参与的课题")
    public CommonResult<List<TaskProjectVO>> getMyTasks() {
        Long memberAccountId = getCurrentAccountId();
        // The list is scoped to the caller by the account id from BaseController; the request
        // carries no task or user parameter.
        return success(taskProjectService.getMyTasks(memberAccountId));
    }

    @GetMapping("/stages")
    @Operation(summary = "获取任务阶段列表")
    public CommonResult<List<TaskStageVO>> getTaskStages(@RequestParam("taskId") Long taskId) {
        return success(taskProjectService.getTaskStages(taskId));
    }

    /**
     * Stage create, update and delete pass only the request or id to the service, with no caller
     * account id, unlike the task-level create, update and delete.
     */
    @PostMapping("/stage/create")
    @Operation(summary = "创建任务阶段")
    public CommonResult<Long> createStage(@Valid @RequestBody TaskStageCreateReqVO reqVO) {
        return success(taskProjectService.createStage(reqVO));
    }

    @PutMapping("/stage/update")
    @Operation(summary = "更新任务阶段")
    public CommonResult<Boolean> updateStage(@Valid @RequestBody TaskStageUpdateReqVO reqVO) {
        taskProjectService.updateStage(reqVO);
        return success(true);
    }

    @DeleteMapping("/stage/delete")
    @Operation(summary = "删除任务阶段")
    public CommonResult<Boolean> deleteStage(@RequestParam("id") Long id) {
        taskProjectService.deleteStage(id);
        return success(true);
    }

    @GetMapping("/participants")
    @Operation(summary = "获取任务参与者列表")
    public CommonResult<PageResult<TaskParticipantVO>> getTaskParticipants(
            @RequestParam("taskId") Long taskId,
            @RequestParam(value = "pageNo", defaultValue = "1") Integer pageNo,
            @RequestParam(value = "pageSize", defaultValue = "10") Integer pageSize) {
        // When pageNo or pageSize is omitted, the defaults 1 and 10 apply, so a request with only
        // taskId=5 asks for the first page of ten participants.
        return success(taskProjectService.getTaskParticipants(taskId, pageNo, pageSize));
    }

    @GetMapping("/participant/stages")
    @Operation(summary = "获取参与者阶段参与记录")
    public CommonResult<TaskParticipantDetailVO> getTaskParticipantStages(
            @RequestParam("taskId") Long taskId,
            @RequestParam("accountId") Long accountId) {
        // accountId names the participant being inspected, read from the query string, not the
        // caller; the service combines it with taskId to find that member's stage records.
        return success(taskProjectService.getTaskParticipantStages(taskId, accountId));
    }

    @PostMapping("/stage/audit")
    @Operation(summary = "评审阶段提交")
    public CommonResult<Boolean> auditStageSubmission(@Valid @RequestBody StageAuditReqVO reqVO) {
        // The body alone describes the review; no reviewer id is passed, unlike the approve and
        // reject endpoints of TaskStageReviewController.
        taskProjectService.auditStageSubmission(reqVO);
        return success(true);
    }

    @PostMapping("/stage/distribute-reward")
    @Operation(summary = "发放阶段奖励")
    public CommonResult<Boolean> distributeStageReward(@RequestParam("participationId") Long participationId) {
        // Takes a participation id, not a stage id, so the reward is tied to one member's
        // participation record.
        taskProjectService.distributeStageReward(participationId);
        return success(true);
    }
}
