/*
 * Serves the member app's task endpoints under /member-app/task: topic and skill task pages, task
 * detail, stage lists, joining and leaving, stage submissions, likes, collections and comments,
 * creating and editing tasks, and a caller's review status for one stage. Most handlers get the
 * caller's identity from getCurrentAccountId() (inherited from BaseAppController), from
 * SecurityFrameworkUtils.getLoginMemberUserId(), or from both. They then delegate to one of four
 * task services and wrap the result with CommonResult.success. Only two handlers call mappers
 * directly: detail increments a view counter before loading, and review-status reads the caller's
 * stage participation row and maps its numeric status to a label through getReviewStatusName.
 * Handlers annotated @PermitAll are open without login.
 */
package cn.ixmevo.yudao.module.member.controller.app.task;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.app.base.BaseAppController;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCollectRespVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppLikeRespVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppMyTaskPageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppStageParticipantGroupVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppStageReviewVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskPageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskParticipateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskParticipationPageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskParticipationVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskProjectCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskProjectDetailVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskProjectUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskProjectVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskStageVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskSubmissionReqVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskStageParticipationDO;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskProjectMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskStageParticipationMapper;
import cn.ixmevo.yudao.module.member.service.task.TaskInteractionService;
import cn.ixmevo.yudao.module.member.service.task.TaskParticipationService;
import cn.ixmevo.yudao.module.member.service.task.TaskProjectService;
import cn.ixmevo.yudao.module.member.service.task.TaskStageService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.validation.Valid;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * 用户 APP - 课题任务 Controller
 *
 */
@Tag(name = "用户 APP - 课题任务")
@RestController
@RequestMapping("/member-app/task")
@Slf4j
public class AppTaskController extends BaseAppController {

    /**
     * Handles task paging, detail, create, update, and the creator-side and participant-side task
     * lists.
     */
    @Resource
    private TaskProjectService taskProjectService;

    @Resource
    private TaskStageService taskStageService;

    /**
     * Handles joining and leaving tasks, stage submissions and the caller's participation history.
     */
    @Resource
    private TaskParticipationService taskParticipationService;

    /**
     * Handles likes, collections, comments and the like counter.
     */
    @Resource
    private TaskInteractionService taskInteractionService;

    /**
     * Used directly only by review-status, to read the caller's participation row for one stage.
     */
    @Resource
    private TaskStageParticipationMapper taskStageParticipationMapper;

    /**
     * Used directly only by the detail endpoint, to bump the view counter.
     */
    @Resource
    private TaskProjectMapper taskProjectMapper;

    // ========== 广场列表 ==========

    @GetMapping("/topic/page")
    @Operation(summary = "创街区 - 分页查询话题任务")
    @PermitAll
    public CommonResult<PageResult<AppTaskProjectVO>> getTopicTaskPage(@Valid AppTaskPageReqVO reqVO) {
        // 1: 话题任务
        reqVO.setProjectType(1);
        // Type 1 overwrites any projectType the client sent, so this endpoint only returns topic
        // tasks. It shares getAppTaskPage with the skill page and differs only in this value.
        return success(taskProjectService.getAppTaskPage(reqVO));
    }

    /**
     * Same query as the topic page, but projectType is forced to 2 so only skill tasks are
     * returned.
     */
    @GetMapping("/skill/page")
    @Operation(summary = "创技场 - 分页查询技能任务")
    @PermitAll
    public CommonResult<PageResult<AppTaskProjectVO>> getSkillTaskPage(@Valid AppTaskPageReqVO reqVO) {
        // 2: 技能任务
        reqVO.setProjectType(2);
        return success(taskProjectService.getAppTaskPage(reqVO));
    }

    // ========== 课题详情 ==========

    @GetMapping("/detail")
    @Operation(summary = "获取课题详情")
    @PermitAll
    public CommonResult<AppTaskProjectDetailVO> getTaskDetail(@RequestParam("id") Long id) {
        // 增加浏览量
        taskProjectMapper.incrementViewCount(id);
        // The view count is incremented on every call and before the detail is loaded, so each
        // request to the same id adds one, including repeat visits.
        return success(taskProjectService.getAppTaskDetail(id));
    }

    // ========== 阶段列表 ==========

    @GetMapping("/stages")
    @Operation(summary = "获取课题阶段列表")
    @PermitAll
    public CommonResult<List<AppTaskStageVO>> getStages(@RequestParam("taskId") Long taskId) {
        // Returns the stage list for the task exactly as the stage service builds it.
        return success(taskStageService.getAppStageListByTaskId(taskId));
    }

    // ========== 参与课题 ==========

    @PostMapping("/participate")
    @Operation(summary = "参与课题")
    
    public CommonResult<Boolean> participate(@Valid @RequestBody AppTaskParticipateReqVO reqVO) {
        // Both the account id and the member user id are passed, because the service takes both
        // identities.
        Long accountId = getCurrentAccountId();
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // The trailing true selects joining; the cancel endpoint calls the same method with false.
        taskParticipationService.participate(reqVO.getTaskId(), accountId, memberUserId, true);
        return success(true);
    }

    @PostMapping("/cancel")
    @Operation(summary = "取消参与课题")
    
    public CommonResult<Boolean> cancelParticipate(@RequestParam("taskId") Long taskId) {
        Long accountId = getCurrentAccountId();
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // Same service call as participate, with false so the service cancels the caller's
        // participation instead.
        taskParticipationService.participate(taskId, accountId, memberUserId, false);
        return success(true);
    }

    @PostMapping("/submit")
    @Operation(summary = "提交课题作品（阶段提交）")
    
    public CommonResult<Boolean> submit(@Valid @RequestBody AppTaskSubmissionReqVO reqVO) {
        Long accountId = getCurrentAccountId();
        // The submission targets the stage given in the body and is recorded against the caller's
        // account; the whole request body is passed on for the submitted content.
        taskParticipationService.submitAppStage(reqVO.getStageId(), accountId, reqVO);
        return success(true);
    }

    // ========== 我的 ==========

    @GetMapping("/my-tasks")
    @Operation(summary = "获取我参与的课题")
    
    public CommonResult<PageResult<AppTaskProjectVO>> getMyTasks(@Valid AppTaskPageReqVO reqVO) {
        Long accountId = getCurrentAccountId();
        // Lists tasks the caller takes part in, using the same request type as the public pages
        // plus the caller's account id.
        return success(taskProjectService.getAppMyTasks(reqVO, accountId));
    }

    @GetMapping("/my-participations")
    @Operation(summary = "获取我的参与记录")
    
    public CommonResult<PageResult<AppTaskParticipationVO>> getMyParticipations(
            @Valid AppTaskParticipationPageReqVO reqVO) {
        Long accountId = getCurrentAccountId();
        // Pages the caller's own participation records; filtering and paging come from the request
        // object.
        return success(taskParticipationService.getMyParticipations(accountId, reqVO));
    }

    // ========== 创建课题 ==========

    @PostMapping("/create")
    @Operation(summary = "创建课题任务")
    
    public CommonResult<Long> createTask(@Valid @RequestBody AppTaskProjectCreateReqVO createReqVO) {
        Long accountId = getCurrentAccountId();
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // The service creates the task for this caller and returns the new task's id, which
        // becomes the response body.
        Long taskId = taskProjectService.createAppTask(createReqVO, accountId, memberUserId);
        return success(taskId);
    }

    // ========== 点赞/收藏/评论 ==========

    @PostMapping("/like")
    @Operation(summary = "点赞/取消点赞任务")
    
    public CommonResult<AppLikeRespVO> likeTask(
            @RequestParam("taskId") Long taskId,
            @RequestParam("liked") Boolean liked) {
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // The like or unlike is applied first so that the count read on the next line already
        // includes it.
        taskInteractionService.likeTask(taskId, memberUserId, liked);
        int likeCount = taskInteractionService.getTaskLikeCount(taskId);
        // liked echoes the request parameter and is not read back from storage; likeCount is the
        // freshly read total.
        return success(AppLikeRespVO.builder().liked(liked).likeCount(likeCount).build());
    }

    @PostMapping("/collect")
    @Operation(summary = "收藏/取消收藏任务")
    
    public CommonResult<AppCollectRespVO> collectTask(
            @RequestParam("taskId") Long taskId,
            @RequestParam("collected") Boolean collected) {
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // Unlike likeTask, the response object is built by the service and returned as is.
        return success(taskInteractionService.collectTask(taskId, memberUserId, collected));
    }

    @PostMapping("/comment")
    @Operation(summary = "评论任务")
    
    public CommonResult<Long> commentTask(
            @RequestParam("taskId") Long taskId,
            @RequestParam("content") String content) {
        Long accountId = getCurrentAccountId();
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // Both identities and the raw content go to the service, which returns the Long sent back
        // to the client.
        return success(taskInteractionService.commentTask(taskId, accountId, memberUserId, content));
    }

    @GetMapping("/comments")
    @Operation(summary = "获取任务评论列表")
    @PermitAll
    public CommonResult<PageResult<AppCommentVO>> getTaskComments(
            @RequestParam("taskId") Long taskId,
            @RequestParam(defaultValue = "1") Integer pageNo,
            @RequestParam(defaultValue = "20") Integer pageSize) {
        // pageNo defaults to 1 and pageSize to 20; both pass through without further checks here.
        return success(taskInteractionService.getTaskComments(taskId, pageNo, pageSize));
    }

    // ========== 我创建的 ==========

    @GetMapping("/my-created")
    @Operation(summary = "获取我创建的任务列表")
    @PermitAll
    public CommonResult<PageResult<AppTaskProjectVO>> getMyCreatedTasks(
            @Valid AppMyTaskPageReqVO reqVO) {
        Long accountId = getCurrentAccountId();
        // Lists tasks created under the caller's account id, filtered and paged by the request.
        return success(taskProjectService.getMyCreatedTaskPage(reqVO, accountId));
    }

    // ========== 编辑课题 ==========

    @PutMapping("/update")
    @Operation(summary = "更新课题任务")
    
    public CommonResult<Boolean> updateTask(@Valid @RequestBody AppTaskProjectUpdateReqVO updateReqVO) {
        Long accountId = getCurrentAccountId();
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // The service receives both caller identities along with the update request.
        taskProjectService.updateAppTask(updateReqVO, accountId, memberUserId);
        return success(true);
    }

    // ========== 审核状态 ==========

    @GetMapping("/review-status")
    @Operation(summary = "获取当前用户阶段审核状态")
    
    public CommonResult<AppStageReviewVO> getReviewStatus(@RequestParam("stageId") Long stageId) {
        // Looks up the caller's participation row for this stage by stage id and account id.
        Long accountId = getCurrentAccountId();
        TaskStageParticipationDO participation = taskStageParticipationMapper
                .selectByStageIdAndAccountId(stageId, accountId);
        
        // No row means the caller has not submitted for this stage yet, so status 0 comes back
        // labelled 待提交. This differs from getReviewStatusName(0), which would give 待审核 for a
        // stored row with status 0.
        if (participation == null) {
            return success(AppStageReviewVO.builder()
                    .reviewStatus(0)
                    .reviewStatusName("待提交")
                    .build());
        }

        // Copies the stored review fields as they are; only the label is derived, through
        // getReviewStatusName.
        return success(AppStageReviewVO.builder()
                .reviewStatus(participation.getReviewStatus())
                .reviewStatusName(getReviewStatusName(participation.getReviewStatus()))
                .reviewOpinion(participation.getReviewOpinion())
                .isPaused(participation.getIsPaused())
                .pauseReason(participation.getPauseReason())
                .resubmitCount(participation.getResubmitCount())
                .reviewTime(participation.getReviewTime())
                .build());
    }

    @GetMapping("/stage-participants")
    @Operation(summary = "获取任务各阶段的参与者记录")
    @PermitAll
    public CommonResult<List<AppStageParticipantGroupVO>> getStageParticipants(@RequestParam("taskId") Long taskId) {
        // Returns the participant records grouped by stage for the task, as built by the project
        // service.
        return success(taskProjectService.getStageParticipants(taskId));
    }

    /**
     * Maps a stored review status to its display label: null gives 未审核, 0 to 4 map to their fixed
     * labels, and any other value gives 未知. For example, a row with status 3 is shown as 已打回, and
     * status 7 as 未知.
     */
    private String getReviewStatusName(Integer status) {
        if (status == null) return "未审核";
        return switch (status) {
            case 0 -> "待审核";
            case 1 -> "审核中";
            case 2 -> "已通过";
            case 3 -> "已打回";
            case 4 -> "已暂停";
            default -> "未知";
        };
    }

}
