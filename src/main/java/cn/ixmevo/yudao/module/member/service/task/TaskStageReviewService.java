package cn.ixmevo.yudao.module.member.service.task;

import cn.ixmevo.yudao.module.member.controller.admin.task.vo.StageReviewReqVO;

/**
 * 任务阶段审核管理 Service 接口
 *
 */
public interface TaskStageReviewService {

    /**
     * 提交阶段审核
     *
     * @param stageId 阶段ID
     */
    void submitForReview(Long stageId);

    /**
     * 审核通过
     *
     * @param reviewReqVO 审核请求
     * @param reviewerId 审核人ID
     */
    void approve(StageReviewReqVO reviewReqVO, Long reviewerId);

    /**
     * 审核驳回
     *
     * @param reviewReqVO 审核请求
     * @param reviewerId 审核人ID
     */
    void reject(StageReviewReqVO reviewReqVO, Long reviewerId);

    /**
     * 触发暂停
     *
     * @param reviewReqVO 审核请求（包含暂停类型）
     * @param operatorId 操作人ID
     */
    void pause(StageReviewReqVO reviewReqVO, Long operatorId);

    /**
     * 恢复暂停的阶段
     *
     * @param reviewReqVO 审核请求
     * @param operatorId 操作人ID
     */
    void resume(StageReviewReqVO reviewReqVO, Long operatorId);

    /**
     * 检查阶段是否可以继续（下一阶段）
     *
     * @param stageId 阶段ID
     * @return 是否可以继续
     */
    boolean canContinue(Long stageId);

    /**
     * 获取阶段审核状态
     *
     * @param stageId 阶段ID
     * @return 审核状态
     */
    Integer getReviewStatus(Long stageId);

}
