/*
 * Serves a task's stages to admin and app callers: lists them, looks up the current one, and moves
 * a stage's status to 1 (in progress) or 2 (completed) after checking that the stage belongs to
 * the given task. The app list starts from the same stage rows and overlays each one with the
 * logged-in member's participation record, found through that member's default social account.
 * From that record it sets whether something was submitted, the review status with its display
 * name, the opinion and time, and whether a resubmit is allowed.
 */
package cn.ixmevo.yudao.module.member.service.task;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskStageVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskStageVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskStageDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskStageParticipationDO;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskStageMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskStageParticipationMapper;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;

import javax.annotation.Resource;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.*;

/**
 * 任务阶段 Service实现
 */
@Service
@Slf4j
public class TaskStageServiceImpl implements TaskStageService {

    @Resource
    private TaskStageMapper taskStageMapper;

    @Resource
    private TaskStageParticipationMapper taskStageParticipationMapper;

    @Resource
    private SocialAccountService socialAccountService;

    @Override
    public List<TaskStageVO> getStageListByTaskId(Long taskId) {
        // An empty stage list from the mapper gives an empty VO list; rows keep the order the
        // mapper returns.
        List<TaskStageDO> stages = taskStageMapper.selectByTaskId(taskId);
        return stages.stream().map(this::convertToVO).collect(Collectors.toList());
    }

    /**
     * There is no check on the current status. Calling this again sets it back to 1 and overwrites
     * startTime.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void startStage(Long taskId, Long stageId) {
        TaskStageDO stage = taskStageMapper.selectById(stageId);
        if (stage == null) {
            throw exception(STAGE_NOT_EXISTS);
        }

        // 验证阶段是否属于该任务
        if (!stage.getTaskId().equals(taskId)) {
            // A stage that exists but belongs to another task gets the same not-exists error as a
            // missing stage, so callers cannot tell the two cases apart.
            throw exception(STAGE_NOT_EXISTS);
        }

        stage.setStageStatus(1); // 进行中
        // The start time is taken from the server clock at the moment of the call.
        stage.setStartTime(LocalDateTime.now());
        taskStageMapper.updateById(stage);
    }

    /**
     * Does not require the stage to have been started, and leaves endTime unchanged.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void completeStage(Long taskId, Long stageId) {
        TaskStageDO stage = taskStageMapper.selectById(stageId);
        if (stage == null) {
            throw exception(STAGE_NOT_EXISTS);
        }

        // 验证阶段是否属于该任务
        if (!stage.getTaskId().equals(taskId)) {
            throw exception(STAGE_NOT_EXISTS);
        }

        // Status 2 is the value convertToAppVO labels 已完成.
        stage.setStageStatus(2); // 已完成
        taskStageMapper.updateById(stage);
    }

    @Override
    public TaskStageVO getCurrentStage(Long taskId) {
        TaskStageDO stage = taskStageMapper.selectCurrentStageByTaskId(taskId);
        if (stage == null) {
            // Returns null instead of throwing when the mapper finds no current stage, so callers
            // must check for null.
            return null;
        }
        return convertToVO(stage);
    }

    /**
     * 转换为VO
     */
    private TaskStageVO convertToVO(TaskStageDO stage) {
        TaskStageVO vo = new TaskStageVO();
        // Properties are matched by name, so a field added to TaskStageDO reaches the VO only if
        // TaskStageVO has a property with the same name.
        BeanUtil.copyProperties(stage, vo);

        return vo;
    }

    /**
     * Runs one participation query per stage. With no login or no default account, submitted,
     * review fields and canResubmit stay unset instead of false.
     */
    @Override
    public List<AppTaskStageVO> getAppStageListByTaskId(Long taskId) {
        List<TaskStageDO> stages = taskStageMapper.selectByTaskId(taskId);

        // 获取当前登录用户的默认账号ID
        Long userId = SecurityFrameworkUtils.getLoginMemberUserId();
        Long accountId = null;
        if (userId != null) {
            SocialAccountDO defaultAccount = socialAccountService.getDefaultAccount(userId);
            if (defaultAccount != null) {
                accountId = defaultAccount.getId();
            }
        }
        // The lambda below can only read an effectively final local, so the account id resolved
        // above is copied here.
        final Long finalAccountId = accountId;

        return stages.stream().map(stage -> {
            AppTaskStageVO vo = convertToAppVO(stage);
            // 如果有账号ID，查询参与记录并设置提交状态和审核状态
            if (finalAccountId != null) {
                // The lookup is keyed by both stage id and account id, so each stage shows only
                // this member's own record.
                TaskStageParticipationDO participation =
                    taskStageParticipationMapper.selectByStageIdAndAccountId(stage.getId(), finalAccountId);
                if (participation != null) {
                    // 设置提交状态
                    vo.setSubmitted(StrUtil.isNotBlank(participation.getSubmissionContent()) || 
                                   StrUtil.isNotBlank(participation.getSubmissionImages()));
                    vo.setSubmissionContent(participation.getSubmissionContent());

                    // 设置审核状态
                    vo.setReviewStatus(participation.getReviewStatus());
                    // The name is derived from the same status value, so a null status is shown as
                    // 未审核.
                    vo.setReviewStatusName(getReviewStatusName(participation.getReviewStatus()));
                    vo.setReviewOpinion(participation.getReviewOpinion());
                    vo.setReviewTime(participation.getReviewTime());

                    // 设置是否可重新提交（仅打回状态可重提）
                    vo.setCanResubmit(Integer.valueOf(3).equals(participation.getReviewStatus())); // 3=打回
                } else {
                    // 未参与该阶段
                    vo.setSubmitted(false);
                    // Only this branch, with an account but no record, sets submitted and
                    // canResubmit to false explicitly.
                    vo.setCanResubmit(false);
                }
            }
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * 获取审核状态名称
     */
    private String getReviewStatusName(Integer reviewStatus) {
        // A null status has its own label, separate from out-of-range values, which fall to 未知
        // below.
        if (reviewStatus == null) {
            return "未审核";
        }
        switch (reviewStatus) {
            case 0: return "待审核";
            case 1: return "审核中";
            case 2: return "已通过";
            case 3: return "已打回";
            case 4: return "已暂停";
            default: return "未知";
        }
    }

    /**
     * 转换为AppVO
     */
    private AppTaskStageVO convertToAppVO(TaskStageDO stage) {
        // A null stage maps to a null element in the list rather than throwing.
        if (stage == null) {
            return null;
        }

        AppTaskStageVO vo = new AppTaskStageVO();
        // Fields are copied by hand, unlike convertToVO, so a new stage field must be added here
        // to appear in the app view.
        vo.setId(stage.getId());
        vo.setStageNumber(stage.getStageNumber());
        vo.setStageName(stage.getStageName());
        vo.setStageType(stage.getStageType());
        vo.setStartTime(stage.getStartTime());
        vo.setEndTime(stage.getEndTime());
        vo.setRequirement(stage.getRequirement());

        // A null stageStatus leaves stageStatusName null rather than "未知".
        if (stage.getStageStatus() != null) {
            String statusName;
            switch (stage.getStageStatus()) {
                case 0:
                    statusName = "未开始";
                    break;
                case 1:
                    statusName = "进行中";
                    break;
                case 2:
                    statusName = "已完成";
                    break;
                // Any status outside 0 to 2 is labelled 未知.
                default:
                    statusName = "未知";
            }
            vo.setStageStatusName(statusName);
        }

        return vo;
    }

}
