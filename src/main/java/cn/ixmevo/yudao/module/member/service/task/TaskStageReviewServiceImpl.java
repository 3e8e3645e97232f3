/*
 * Moves a task stage participation record through its review lifecycle and keeps a log of each
 * change. Submit, approve, reject, pause and resume each load the record by id, check its review
 * status or pause flag, overwrite status fields, write the record back, and then call
 * saveReviewLog with the status before and after. Each of these runs in one transaction that rolls
 * back on any exception, so a failed log insert also undoes the record update. Pausing blocks
 * submission until resume is called. canContinue and getReviewStatus only read the record.
 */
package cn.ixmevo.yudao.module.member.service.task;

import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.StageReviewReqVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.StageReviewLogDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskStageParticipationDO;
import cn.ixmevo.yudao.module.member.dal.mysql.task.StageReviewLogMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskStageParticipationMapper;
import cn.ixmevo.yudao.module.member.enums.ReviewActionEnum;
import cn.ixmevo.yudao.module.member.enums.ReviewStatusEnum;

import javax.annotation.Resource;

import java.time.LocalDateTime;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.*;

/**
 * 任务阶段审核 Service 实现
 */
@Service
@Slf4j
public class TaskStageReviewServiceImpl implements TaskStageReviewService {

    @Resource
    private TaskStageParticipationMapper taskStageParticipationMapper;

    @Resource
    private StageReviewLogMapper stageReviewLogMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void submitForReview(Long participationId) {
        // 1. 查询参与记录
        TaskStageParticipationDO participation = taskStageParticipationMapper.selectById(participationId);
        // A missing record stops the call with STAGE_PARTICIPATION_NOT_EXISTS before anything is
        // written; every write method below starts the same way.
        if (participation == null) {
            throw exception(STAGE_PARTICIPATION_NOT_EXISTS);
        }

        // 2. 检查是否已暂停
        if (Boolean.TRUE.equals(participation.getIsPaused())) {
            throw exception(STAGE_PARTICIPATION_PAUSED);
        }

        // 3. 保存旧状态
        Integer fromStatus = participation.getReviewStatus();

        // 4. 更新状态为审核中
        participation.setReviewStatus(ReviewStatusEnum.REVIEWING.getValue());
        // fromStatus was read before the setter, so the log keeps the earlier value rather than
        // REVIEWING.
        taskStageParticipationMapper.updateById(participation);

        // 5. 记录日志
        saveReviewLog(participationId, participation.getTaskId(), participation.getStageId(),
                participation.getAccountId(), ReviewActionEnum.SUBMIT,
                fromStatus, participation.getReviewStatus(), "提交审核");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void approve(StageReviewReqVO reqVO, Long adminId) {
        // 1. 查询参与记录
        TaskStageParticipationDO participation = taskStageParticipationMapper.selectById(reqVO.getParticipationId());
        if (participation == null) {
            throw exception(STAGE_PARTICIPATION_NOT_EXISTS);
        }

        // 2. 检查审核状态
        if (participation.getReviewStatus() != ReviewStatusEnum.PENDING.getValue() &&
                participation.getReviewStatus() != ReviewStatusEnum.REVIEWING.getValue()) {
            // Only a record whose status is PENDING or REVIEWING may be decided. An approved,
            // rejected or paused record (pause sets status PAUSED) raises
            // STAGE_REVIEW_STATUS_INVALID.
            throw exception(STAGE_REVIEW_STATUS_INVALID);
        }

        // 3. 保存旧状态
        Integer fromStatus = participation.getReviewStatus();

        // 4. 更新状态为通过
        participation.setReviewStatus(ReviewStatusEnum.APPROVED.getValue());
        participation.setReviewResult(1); // 1-通过
        participation.setReviewTime(LocalDateTime.now());
        participation.setStageStatus(2); // 设置阶段状态为已完成
        // The remark is optional on approval, unlike reject and pause. It may be null and replaces
        // any earlier opinion.
        participation.setReviewOpinion(reqVO.getRemark()); // 设置审核意见
        // The log written after this update records adminId as accountId, whereas submitForReview
        // records the participation's own account id.
        taskStageParticipationMapper.updateById(participation);

        // 5. 记录日志
        saveReviewLog(reqVO.getParticipationId(), participation.getTaskId(), participation.getStageId(),
                adminId, ReviewActionEnum.APPROVE, fromStatus, participation.getReviewStatus(), reqVO.getRemark());

        log.info("审核通过：participationId={}, adminId={}", reqVO.getParticipationId(), adminId);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void reject(StageReviewReqVO reqVO, Long adminId) {
        // 1. 查询参与记录
        TaskStageParticipationDO participation = taskStageParticipationMapper.selectById(reqVO.getParticipationId());
        if (participation == null) {
            throw exception(STAGE_PARTICIPATION_NOT_EXISTS);
        }

        // 2. 检查审核状态
        if (participation.getReviewStatus() != ReviewStatusEnum.PENDING.getValue() &&
                participation.getReviewStatus() != ReviewStatusEnum.REVIEWING.getValue()) {
            throw exception(STAGE_REVIEW_STATUS_INVALID);
        }

        // 3. 打回必须填写备注
        if (StrUtil.isBlank(reqVO.getRemark())) {
            // StrUtil.isBlank treats null, empty and whitespace-only remarks alike, so each of
            // them is refused.
            throw exception(STAGE_REVIEW_REMARK_REQUIRED);
        }

        // 4. 保存旧状态
        Integer fromStatus = participation.getReviewStatus();

        // 5. 更新状态为打回
        participation.setReviewStatus(ReviewStatusEnum.REJECTED.getValue());
        participation.setReviewResult(2); // 2-打回
        participation.setReviewTime(LocalDateTime.now());
        // Stage status 1 together with status REJECTED leaves canContinue returning true, so the
        // participant can submit again.
        participation.setStageStatus(1); // 设置阶段状态为进行中（允许重新提交）
        participation.setReviewOpinion(reqVO.getRemark()); // 设置审核意见
        // A null count is treated as 0. For example, null becomes 1 and 2 becomes 3. The count
        // rises once per rejection, not once per submission.
        participation.setResubmitCount((participation.getResubmitCount() == null ? 0 : participation.getResubmitCount()) + 1);
        taskStageParticipationMapper.updateById(participation);

        // 6. 记录日志
        saveReviewLog(reqVO.getParticipationId(), participation.getTaskId(), participation.getStageId(),
                adminId, ReviewActionEnum.REJECT, fromStatus, participation.getReviewStatus(), reqVO.getRemark());

        log.info("打回重提交：participationId={}, adminId={}", reqVO.getParticipationId(), adminId);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void pause(StageReviewReqVO reqVO, Long adminId) {
        // 1. 查询参与记录
        TaskStageParticipationDO participation = taskStageParticipationMapper.selectById(reqVO.getParticipationId());
        if (participation == null) {
            throw exception(STAGE_PARTICIPATION_NOT_EXISTS);
        }

        // 2. 检查是否已暂停
        if (Boolean.TRUE.equals(participation.getIsPaused())) {
            // Pausing twice is refused, so the pause reason and the log's fromStatus are not
            // overwritten by a second pause.
            throw exception(STAGE_ALREADY_PAUSED);
        }

        // 3. 暂停必须填写原因
        if (StrUtil.isBlank(reqVO.getRemark())) {
            throw exception(STAGE_PAUSE_REASON_REQUIRED);
        }

        // 4. 保存旧状态
        Integer fromStatus = participation.getReviewStatus();

        // 5. 更新状态为暂停
        participation.setIsPaused(true);
        participation.setPauseReason(reqVO.getRemark());
        // PAUSED replaces the review status on the record, so the status held before the pause
        // survives only as fromStatus in the log entry.
        participation.setReviewStatus(ReviewStatusEnum.PAUSED.getValue());
        taskStageParticipationMapper.updateById(participation);

        // 6. 记录日志
        saveReviewLog(reqVO.getParticipationId(), participation.getTaskId(), participation.getStageId(),
                adminId, ReviewActionEnum.PAUSE, fromStatus, participation.getReviewStatus(), reqVO.getRemark());

        log.info("暂停用户参与：participationId={}, adminId={}", reqVO.getParticipationId(), adminId);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void resume(StageReviewReqVO reqVO, Long adminId) {
        // 1. 查询参与记录
        TaskStageParticipationDO participation = taskStageParticipationMapper.selectById(reqVO.getParticipationId());
        if (participation == null) {
            throw exception(STAGE_PARTICIPATION_NOT_EXISTS);
        }

        // 2. 检查是否已暂停
        if (!Boolean.TRUE.equals(participation.getIsPaused())) {
            // A null pause flag counts as not paused, so resume is refused for it.
            throw exception(STAGE_NOT_PAUSED);
        }

        // 3. 保存旧状态
        Integer fromStatus = participation.getReviewStatus();

        // 4. 恢复状态
        participation.setIsPaused(false);
        participation.setPauseReason(null);
        // Resume does not restore the status held before the pause; it always sets PENDING. For
        // example, an APPROVED record that is paused and then resumed ends as PENDING and can be
        // decided again.
        participation.setReviewStatus(ReviewStatusEnum.PENDING.getValue());
        // No remark is required to resume, so the log entry's remark may be null.
        taskStageParticipationMapper.updateById(participation);

        // 5. 记录日志
        saveReviewLog(reqVO.getParticipationId(), participation.getTaskId(), participation.getStageId(),
                adminId, ReviewActionEnum.RESUME, fromStatus, participation.getReviewStatus(), reqVO.getRemark());

        log.info("恢复用户参与：participationId={}, adminId={}", reqVO.getParticipationId(), adminId);
    }

    @Override
    public boolean canContinue(Long participationId) {
        // Returns false when the record is missing, paused or APPROVED, and true for every other
        // status, including REJECTED and REVIEWING. It is not transactional and does not lock the
        // record, so its answer reflects only this read.
        TaskStageParticipationDO participation = taskStageParticipationMapper.selectById(participationId);
        if (participation == null) {
            return false;
        }
        // 被暂停的参与记录不能继续
        if (Boolean.TRUE.equals(participation.getIsPaused())) {
            return false;
        }
        // 已通过的阶段不需要继续
        if (participation.getReviewStatus() == ReviewStatusEnum.APPROVED.getValue()) {
            return false;
        }
        return true;
    }

    @Override
    public Integer getReviewStatus(Long participationId) {
        TaskStageParticipationDO participation = taskStageParticipationMapper.selectById(participationId);
        // Returns null both for a missing record and for a record whose status is null, so callers
        // cannot tell these two cases apart.
        return participation != null ? participation.getReviewStatus() : null;
    }

    /**
     * 保存审核日志
     */
    private void saveReviewLog(Long participationId, Long taskId, Long stageId, Long accountId,
                                ReviewActionEnum action, Integer fromStatus, Integer toStatus, String remark) {
        // Called inside the caller's transaction, so the insert commits or rolls back together
        // with the participation update.
        StageReviewLogDO reviewLog = new StageReviewLogDO();
        reviewLog.setParticipationId(participationId);
        reviewLog.setTaskId(taskId);
        reviewLog.setStageId(stageId);
        reviewLog.setAccountId(accountId);
        // The enum's value is stored rather than the enum itself, matching how the status fields
        // are kept as integers.
        reviewLog.setAction(action.getValue());
        reviewLog.setFromStatus(fromStatus);
        reviewLog.setToStatus(toStatus);
        reviewLog.setRemark(remark);
        // The creation time is set here explicitly. Because it is taken after the participation
        // update, it is not earlier than the record's reviewTime.
        reviewLog.setCreateTime(LocalDateTime.now());
        stageReviewLogMapper.insert(reviewLog);
    }

}
