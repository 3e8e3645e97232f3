package cn.ixmevo.yudao.module.member.service.task;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskParticipationVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskSubmissionReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskParticipationPageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskParticipationVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskSubmissionReqVO;

import java.util.List;

/**
 * 任务参与服务接口
 */
public interface TaskParticipationService {

    /**
     * 参与/退出任务（App 端）
     *
     * @param taskId        任务 ID
     * @param memberUserId  会员用户 ID
     * @param accountId     社交账号 ID
     * @param joined        参与状态：true=参与，false=退出
     */
    void participate(Long taskId, Long memberUserId, Long accountId, Boolean joined);

    /**
     * 提交任务阶段内容（管理后台）
     *
     * @param taskId           任务 ID
     * @param memberUserId     会员用户 ID
     * @param submissionReqVO  提交内容
     */
    void submitStage(Long taskId, Long memberUserId, TaskSubmissionReqVO submissionReqVO);

    /**
     * 获取用户参与的任务列表（管理后台）
     *
     * @param memberUserId 会员用户 ID
     * @return 参与记录列表
     */
    List<TaskParticipationVO> getMyParticipations(Long memberUserId);

    /**
     * 获取任务的参与者列表（管理后台）
     *
     * @param taskId 任务 ID
     * @return 参与记录列表
     */
    List<TaskParticipationVO> getTaskParticipants(Long taskId);

    /**
     * 判断用户是否已参与任务
     *
     * @param taskId       任务 ID
     * @param memberUserId 会员用户 ID
     * @return 是否已参与
     */
    boolean isParticipated(Long taskId, Long memberUserId);

    // ========== App 端接口 ==========

    /**
     * 提交任务阶段（App 端）
     *
     * @param taskId       任务 ID
     * @param memberUserId 会员用户 ID
     * @param submitReqVO  提交内容
     */
    void submitAppStage(Long taskId, Long memberUserId, AppTaskSubmissionReqVO submitReqVO);

    /**
     * 获取我参与的任务列表（App 端）
     *
     * @param memberUserId 会员用户 ID
     * @param pageReqVO    分页参数
     * @return 分页结果
     */
    PageResult<AppTaskParticipationVO> getMyParticipations(Long memberUserId, AppTaskParticipationPageReqVO pageReqVO);

}
