/*
 * Manages a member account's enrolment in a task project and its submissions to that task's
 * stages. participate switches a task participation record between joined (1) and exited (2) and
 * keeps the project's participant count in step. submitStage and submitAppStage require an active
 * participation, find or create the per-stage record, store the submission and then hand the
 * record's id to TaskStageReviewService.submitForReview. The read methods map participation
 * records to VOs, some filling in the project title (and cover) with one project lookup per
 * record. The write methods are transactional, so any exception rolls back every write they made.
 */
package cn.ixmevo.yudao.module.member.service.task;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskParticipationVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskSubmissionReqVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskParticipationDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskProjectDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskStageDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskStageParticipationDO;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskParticipationMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskProjectMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskStageMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskStageParticipationMapper;
import cn.ixmevo.yudao.module.member.enums.ReviewStatusEnum;

import com.alibaba.fastjson.JSON;

import javax.annotation.Resource;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.*;

/**
 * 任务参与 Service 实现类
 *
 */
@Service
@Slf4j
public class TaskParticipationServiceImpl implements TaskParticipationService {

    /**
     * Mappers for the task-level participation record, the per-stage participation record, the
     * task project and the stage; the project mapper also keeps the stored participant count that
     * participate raises and lowers.
     */
    @Resource
    private TaskParticipationMapper taskParticipationMapper;
    @Resource
    private TaskStageParticipationMapper taskStageParticipationMapper;
    @Resource
    private TaskProjectMapper taskProjectMapper;
    @Resource
    private TaskStageMapper taskStageMapper;
    /**
     * Receives the stage participation id at the end of each submission, after the record has been
     * written.
     */
    @Resource
    private TaskStageReviewService taskStageReviewService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void participate(Long taskId, Long accountId, Long memberUserId, Boolean participated) {
        // 校验任务是否存在
        TaskProjectDO project = taskProjectMapper.selectById(taskId);
        if (project == null) {
            throw ServiceExceptionUtil.exception(TASK_NOT_EXISTS);
        }
        // Only a project whose overall status is 1 accepts joins or exits; any other value is
        // refused with TASK_NOT_STARTED.
        if (project.getOverallStatus() != 1) {
            throw ServiceExceptionUtil.exception(TASK_NOT_STARTED);
        }

        // 查询是否已参与
        TaskParticipationDO participation = taskParticipationMapper.selectByTaskIdAndAccountId(taskId, accountId);

        // Each branch is idempotent: joining while already at status 1, or exiting with no record
        // or at status 2, writes nothing, so the counter moves only on a real change. Example:
        // join, exit, join gives +1, -1, +1, ending at a count of 1 with one record at status 1.
        if (participated) {
            // 参加任务
            if (participation == null) {
                // 新增参与记录
                participation = new TaskParticipationDO();
                participation.setTaskId(taskId);
                participation.setAccountId(accountId);
                participation.setMemberUserId(memberUserId);
                participation.setParticipantStatus(1); // 已参与
                participation.setJoinTime(LocalDateTime.now());
                taskParticipationMapper.insert(participation);

                // 更新任务参与人数
                taskProjectMapper.incrementParticipantCount(taskId);
            } else if (participation.getParticipantStatus() == 2) {
                // 之前退出过，重新参加
                participation.setParticipantStatus(1);
                // Rejoining reuses the existing row, so the original joinTime and memberUserId are
                // kept rather than refreshed.
                taskParticipationMapper.updateById(participation);

                // 更新任务参与人数
                taskProjectMapper.incrementParticipantCount(taskId);
            }
        } else {
            // 退出任务
            if (participation != null && participation.getParticipantStatus() == 1) {
                participation.setParticipantStatus(2); // 已退出
                taskParticipationMapper.updateById(participation);

                // 更新任务参与人数
                taskProjectMapper.decrementParticipantCount(taskId);
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void submitStage(Long stageId, Long accountId, TaskSubmissionReqVO submissionReqVO) {
        // 校验阶段是否存在
        TaskStageDO stage = taskStageMapper.selectById(stageId);
        if (stage == null) {
            throw ServiceExceptionUtil.exception(STAGE_NOT_EXISTS);
        }
        // This path accepts only a stage at status 1; submitAppStage checks the stage's time
        // window instead.
        if (stage.getStageStatus() != 1) {
            throw ServiceExceptionUtil.exception(STAGE_ALREADY_COMPLETED);
        }

        // 校验是否已参与主任务
        TaskParticipationDO participation = taskParticipationMapper.selectByTaskIdAndAccountId(stage.getTaskId(), accountId);
        // A participation at status 2 counts as not participating, so a member who exited the task
        // must rejoin before submitting.
        if (participation == null || participation.getParticipantStatus() != 1) {
            throw ServiceExceptionUtil.exception(PARTICIPATION_NOT_EXISTS);
        }

        // 查询或创建阶段参与记录
        TaskStageParticipationDO stageParticipation = taskStageParticipationMapper.selectByStageIdAndAccountId(stageId, accountId);
        // A first submission creates the stage record and links it to the task participation row
        // through participationId, copying memberUserId from that row rather than taking it from
        // the caller.
        if (stageParticipation == null) {
            stageParticipation = new TaskStageParticipationDO();
            stageParticipation.setTaskId(stage.getTaskId());
            stageParticipation.setStageId(stageId);
            stageParticipation.setAccountId(accountId);
            stageParticipation.setMemberUserId(participation.getMemberUserId());
            stageParticipation.setParticipationId(participation.getId());
            stageParticipation.setStageStatus(1); // 已参与
            stageParticipation.setReviewStatus(ReviewStatusEnum.PENDING.getValue());
            stageParticipation.setIsPaused(false);
            stageParticipation.setResubmitCount(0);
            stageParticipation.setSampleApplicationStatus(0);
            stageParticipation.setRewardStatus(0);
            stageParticipation.setSubmissionCount(0);
            stageParticipation.setTenantId(1L); // 默认租户
            // The record is inserted with submission count 0 and status PENDING. The block below
            // then rewrites it, and submitForReview moves it to REVIEWING and logs the change.
            taskStageParticipationMapper.insert(stageParticipation);
        } else {
            // 校验是否可以提交
            if (Boolean.TRUE.equals(stageParticipation.getIsPaused())) {
                throw ServiceExceptionUtil.exception(STAGE_PARTICIPATION_PAUSED);
            }
            // Only a paused record, or one already APPROVED or under REVIEWING, is refused; any
            // other review status, PENDING included, may be submitted again.
            if (stageParticipation.getReviewStatus() == ReviewStatusEnum.APPROVED.getValue()) {
                throw ServiceExceptionUtil.exception(STAGE_ALREADY_APPROVED);
            }
            if (stageParticipation.getReviewStatus() == ReviewStatusEnum.REVIEWING.getValue()) {
                throw ServiceExceptionUtil.exception(STAGE_REVIEWING);
            }
        }

        // 更新提交信息
        stageParticipation.setSubmissionContent(submissionReqVO.getContent());
        // Images are replaced only when the new list is non-empty, so a resubmission without
        // images keeps the earlier JSON array; content and url are always replaced, even with
        // null.
        if (CollUtil.isNotEmpty(submissionReqVO.getImages())) {
            stageParticipation.setSubmissionImages(JSON.toJSONString(submissionReqVO.getImages()));
        }
        stageParticipation.setSubmissionUrl(submissionReqVO.getUrl());
        stageParticipation.setSubmissionTime(LocalDateTime.now());
        // A new record goes from 0 to 1, an existing record at 3 goes to 4, and a null count is
        // treated as a first submission.
        stageParticipation.setSubmissionCount(stageParticipation.getSubmissionCount() == null ? 1 : stageParticipation.getSubmissionCount() + 1);

        // updateById matches by id, so a new record must already have been inserted above; the
        // review service then receives that same id.
        taskStageParticipationMapper.updateById(stageParticipation);

        // 创建审核记录（提交审核）
        taskStageReviewService.submitForReview(stageParticipation.getId());
    }

    @Override
    public List<TaskParticipationVO> getMyParticipations(Long accountId) {
        // Lists every participation record of the account, with no filter on status, issuing one
        // project lookup per record.
        List<TaskParticipationDO> participations = taskParticipationMapper.selectByAccountId(accountId);
        if (CollUtil.isEmpty(participations)) {
            return List.of();
        }

        return participations.stream().map(participation -> {
            TaskParticipationVO vo = new TaskParticipationVO();
            BeanUtil.copyProperties(participation, vo);

            // 查询任务标题
            TaskProjectDO project = taskProjectMapper.selectById(participation.getTaskId());
            // A missing project leaves taskTitle null instead of dropping the entry.
            if (project != null) {
                vo.setTaskTitle(project.getTitle());
            }

            return vo;
        }).collect(Collectors.toList());
    }

    @Override
    public List<TaskParticipationVO> getTaskParticipants(Long taskId) {
        // No project lookup is made here, so each VO carries only what is copied by property name
        // from its record.
        List<TaskParticipationDO> participations = taskParticipationMapper.selectByTaskId(taskId);
        if (CollUtil.isEmpty(participations)) {
            return List.of();
        }

        return participations.stream().map(participation -> {
            TaskParticipationVO vo = new TaskParticipationVO();
            BeanUtil.copyProperties(participation, vo);
            return vo;
        }).collect(Collectors.toList());
    }

    @Override
    public boolean isParticipated(Long taskId, Long accountId) {
        TaskParticipationDO participation = taskParticipationMapper.selectByTaskIdAndAccountId(taskId, accountId);
        // Only status 1 counts; an exited record (status 2) or no record at all gives false.
        return participation != null && participation.getParticipantStatus() == 1;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void submitAppStage(Long stageId, Long accountId, cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskSubmissionReqVO submissionReqVO) {
        // 校验阶段是否存在
        TaskStageDO stage = taskStageMapper.selectById(stageId);
        if (stage == null) {
            throw ServiceExceptionUtil.exception(STAGE_NOT_EXISTS);
        }

        // 校验阶段时间范围
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        // Either bound may be null, leaving that side open; a time equal to the start or end is
        // still accepted because isBefore and isAfter are strict.
        if (stage.getStartTime() != null && now.isBefore(stage.getStartTime())) {
            throw ServiceExceptionUtil.exception(STAGE_NOT_STARTED);
        }
        if (stage.getEndTime() != null && now.isAfter(stage.getEndTime())) {
            throw ServiceExceptionUtil.exception(STAGE_ALREADY_ENDED);
        }

        // 校验是否已参与主任务
        TaskParticipationDO participation = taskParticipationMapper.selectByTaskIdAndAccountId(stage.getTaskId(), accountId);
        // Same rule as the admin path: an absent or exited participation cannot submit.
        if (participation == null || participation.getParticipantStatus() != 1) {
            throw ServiceExceptionUtil.exception(PARTICIPATION_NOT_EXISTS);
        }

        // 查询或创建阶段参与记录
        TaskStageParticipationDO stageParticipation = taskStageParticipationMapper.selectByStageIdAndAccountId(stageId, accountId);
        if (stageParticipation == null) {
            stageParticipation = new TaskStageParticipationDO();
            stageParticipation.setTaskId(stage.getTaskId());
            stageParticipation.setStageId(stageId);
            stageParticipation.setAccountId(accountId);
            stageParticipation.setMemberUserId(participation.getMemberUserId());
            stageParticipation.setParticipationId(participation.getId());
            stageParticipation.setStageStatus(1); // 已参与
            stageParticipation.setReviewStatus(ReviewStatusEnum.PENDING.getValue());
            stageParticipation.setIsPaused(false);
            stageParticipation.setResubmitCount(0);
            stageParticipation.setSampleApplicationStatus(0);
            stageParticipation.setRewardStatus(0);
            stageParticipation.setSubmissionCount(0);
            stageParticipation.setTenantId(1L); // 默认租户
            taskStageParticipationMapper.insert(stageParticipation);
        } else {
            // 校验是否可以提交
            if (Boolean.TRUE.equals(stageParticipation.getIsPaused())) {
                throw ServiceExceptionUtil.exception(STAGE_PARTICIPATION_PAUSED);
            }
            if (stageParticipation.getReviewStatus() == ReviewStatusEnum.APPROVED.getValue()) {
                throw ServiceExceptionUtil.exception(STAGE_ALREADY_APPROVED);
            }
            if (stageParticipation.getReviewStatus() == ReviewStatusEnum.REVIEWING.getValue()) {
                throw ServiceExceptionUtil.exception(STAGE_REVIEWING);
            }
        }

        // 更新提交信息
        stageParticipation.setSubmissionContent(submissionReqVO.getContent());
        if (CollUtil.isNotEmpty(submissionReqVO.getImages())) {
            stageParticipation.setSubmissionImages(JSON.toJSONString(submissionReqVO.getImages()));
        }
        stageParticipation.setSubmissionUrl(submissionReqVO.getUrl());
        stageParticipation.setSubmissionTime(java.time.LocalDateTime.now());
        stageParticipation.setSubmissionCount(stageParticipation.getSubmissionCount() == null ? 1 : stageParticipation.getSubmissionCount() + 1);

        // 更新阶段状态为进行中
        if (stage.getStageStatus() == 0) {
            stage.setStageStatus(1); // 进行中
            taskStageMapper.updateById(stage);
        }

        // The stage and the stage participation are written in the same transaction, so an
        // exception from submitForReview undoes both.
        taskStageParticipationMapper.updateById(stageParticipation);

        // 创建审核记录（提交审核）
        taskStageReviewService.submitForReview(stageParticipation.getId());
    }

    @Override
    public cn.ixmevo.yudao.framework.common.pojo.PageResult<cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskParticipationVO> getMyParticipations(
            Long accountId,
            cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskParticipationPageReqVO pageReqVO) {
        // 当前实现为简单列表查询，暂不分页
        List<TaskParticipationDO> list = taskParticipationMapper.selectByAccountId(accountId);
        if (CollUtil.isEmpty(list)) {
            return new cn.ixmevo.yudao.framework.common.pojo.PageResult<>(java.util.Collections.emptyList(), 0L);
        }

        List<cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskParticipationVO> voList = list.stream().map(participation -> {
            cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskParticipationVO vo =
                    new cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskParticipationVO();
            BeanUtil.copyProperties(participation, vo);

            // 查询任务信息
            TaskProjectDO project = taskProjectMapper.selectById(participation.getTaskId());
            // Title and cover are filled together from the project; if it is missing both stay
            // null.
            if (project != null) {
                vo.setTaskTitle(project.getTitle());
                vo.setTaskCover(project.getCoverImage());
            }

            return vo;
        }).collect(Collectors.toList());

        // The whole list is returned as one page, and total is its size: 7 records give 7 items
        // and a total of 7.
        return new cn.ixmevo.yudao.framework.common.pojo.PageResult<>(voList, (long) voList.size());
    }
}
