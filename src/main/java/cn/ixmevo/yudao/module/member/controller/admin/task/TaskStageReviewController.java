/*
 * Exposes stage review actions under /member/task/stage/review. Approve, reject, pause and resume
 * each take a validated StageReviewReqVO plus the caller's login user id and hand both to
 * TaskStageReviewService, while can-continue reports whether a given participation may proceed.
 * The four write endpoints require the member:task:review permission through @PreAuthorize,
 * evaluated against the ss bean; can-continue carries no such annotation. Unlike
 * TaskProjectController, this class does not extend BaseController, so identity comes only from
 * SecurityFrameworkUtils.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.StageReviewReqVO;
import cn.ixmevo.yudao.module.member.service.task.TaskStageReviewService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * 任务阶段审核 Controller
 */
@Tag(name = "管理后台 - 任务阶段审核")
@RestController
@RequestMapping("/member/task/stage/review")
@Slf4j
public class TaskStageReviewController {

    @Resource
    private TaskStageReviewService taskStageReviewService;

    @PostMapping("/approve")
    @Operation(summary = "审核通过")
    @PreAuthorize("@ss.hasPermission('member:task:review')")
    public CommonResult<Boolean> approve(@Valid @RequestBody StageReviewReqVO reqVO) {
        // The login user id, held as submitterId, is what the service receives as the acting user;
        // reject, pause and resume repeat the same step.
        Long submitterId = SecurityFrameworkUtils.getLoginUserId();
        taskStageReviewService.approve(reqVO, submitterId);
        return success(true);
    }

    @PostMapping("/reject")
    @Operation(summary = "打回重提交")
    @PreAuthorize("@ss.hasPermission('member:task:review')")
    public CommonResult<Boolean> reject(@Valid @RequestBody StageReviewReqVO reqVO) {
        Long submitterId = SecurityFrameworkUtils.getLoginUserId();
        taskStageReviewService.reject(reqVO, submitterId);
        return success(true);
    }

    @PostMapping("/pause")
    @Operation(summary = "暂停用户参与")
    @PreAuthorize("@ss.hasPermission('member:task:review')")
    public CommonResult<Boolean> pause(@Valid @RequestBody StageReviewReqVO reqVO) {
        // Pause and resume share the StageReviewReqVO shape with approve and reject, so the action
        // is chosen by which service method is called, not by a field in the body.
        Long submitterId = SecurityFrameworkUtils.getLoginUserId();
        taskStageReviewService.pause(reqVO, submitterId);
        return success(true);
    }

    @PostMapping("/resume")
    @Operation(summary = "恢复用户参与")
    @PreAuthorize("@ss.hasPermission('member:task:review')")
    public CommonResult<Boolean> resume(@Valid @RequestBody StageReviewReqVO reqVO) {
        Long submitterId = SecurityFrameworkUtils.getLoginUserId();
        taskStageReviewService.resume(reqVO, submitterId);
        return success(true);
    }

    @GetMapping("/can-continue")
    @Operation(summary = "检查用户是否可以继续")
    public CommonResult<Boolean> canContinue(@RequestParam("participationId") Long participationId) {
        // Returns the service's answer as is; this read passes no caller id and needs no review
        // permission.
        return success(taskStageReviewService.canContinue(participationId));
    }
}
