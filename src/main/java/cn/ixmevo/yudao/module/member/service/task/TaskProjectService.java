package cn.ixmevo.yudao.module.member.service.task;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.StageAuditReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskAuditReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskParticipantDetailVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskParticipantVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProjectCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProjectPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProjectUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProjectVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskStageCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskStageUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskStageVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppMyTaskPageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppStageParticipantGroupVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskPageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskProjectCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskProjectDetailVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskProjectUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskProjectVO;

import javax.validation.Valid;

import java.util.List;

/**
 * 任务项目 Service 接口
 *
 */
public interface TaskProjectService {

    /**
     * 创建任务 (Admin)
     */
    Long createTask(@Valid TaskProjectCreateReqVO createReqVO, Long accountId);

    /**
     * 更新任务 (Admin)
     */
    void updateTask(@Valid TaskProjectUpdateReqVO updateReqVO, Long accountId);

    /**
     * 删除任务
     */
    void deleteTask(Long taskId, Long accountId);

    /**
     * 获得任务详情 (Admin)
     */
    TaskProjectVO getTaskDetail(Long taskId);

    /**
     * 获得任务分页 (Admin)
     */
    PageResult<TaskProjectVO> getTaskPage(TaskProjectPageReqVO pageReqVO);

    /**
     * 获得我的任务列表
     */
    List<TaskProjectVO> getMyTasks(Long accountId);

    /**
     * 获得进行中的任务列表
     */
    List<TaskProjectVO> getActiveTasks();

    /**
     * 审核任务
     */
    void auditTask(TaskAuditReqVO auditReqVO, Long accountId);

    /**
     * 获得任务分页 (App端)
     */
    PageResult<AppTaskProjectVO> getAppTaskPage(AppTaskPageReqVO pageReqVO);

    /**
     * 获得任务详情 (App端)
     */
    AppTaskProjectDetailVO getAppTaskDetail(Long taskId);

    /**
     * 获得我的任务列表 (App端)
     *
     * @param pageReqVO 分页请求
     * @param memberId  用户 ID
     */
    PageResult<AppTaskProjectVO> getAppMyTasks(AppTaskPageReqVO pageReqVO, Long memberId);

    /**
     * 创建任务 (B端 App)
     *
     * @param createReqVO 创建请求
     * @param accountId   账号 ID
     * @param memberId    用户 ID
     * @return 任务 ID
     */
    Long createAppTask(AppTaskProjectCreateReqVO createReqVO, Long accountId, Long memberId);

    /**
     * 更新任务 (B端 App)
     *
     * @param updateReqVO 更新请求
     * @param accountId   账号 ID
     * @param memberId    用户 ID
     */
    void updateAppTask(AppTaskProjectUpdateReqVO updateReqVO, Long accountId, Long memberId);

    /**
     * 获得子任务列表（根据父任务 ID）
     *
     * @param parentId 父任务 ID
     * @return 子任务列表
     */
    List<TaskStageVO> getTaskStages(Long parentId);

    /**
     * 创建子任务
     *
     * @param createReqVO 创建请求
     * @return 子任务 ID
     */
    Long createStage(TaskStageCreateReqVO createReqVO);

    /**
     * 更新子任务
     *
     * @param updateReqVO 更新请求
     */
    void updateStage(TaskStageUpdateReqVO updateReqVO);

    /**
     * 删除子任务
     *
     * @param stageId 子任务 ID
     */
    void deleteStage(Long stageId);

    /**
     * 获得我创建的任务分页
     *
     * @param pageReqVO 分页请求
     * @param memberId  用户 ID
     * @return 任务分页
     */
    PageResult<AppTaskProjectVO> getMyCreatedTaskPage(AppMyTaskPageReqVO pageReqVO, Long memberId);

    /**
     * 获得任务参与列表
     *
     * @param taskId   任务 ID
     * @param pageNo   页码
     * @param pageSize 每页条数
     * @return 参与者分页结果
     */
    PageResult<TaskParticipantVO> getTaskParticipants(Long taskId, Integer pageNo, Integer pageSize);

    /**
     * B端购买参与者 - 阶段列表（含审核状态）
     *
     * @param taskId    任务ID
     * @param accountId 账号ID
     * @return 阶段详情列表
     */
    TaskParticipantDetailVO getTaskParticipantStages(Long taskId, Long accountId);

    /**
     * B端审核购买参与者的阶段提交
     *
     * @param auditReqVO 审核请求
     */
    void auditStageSubmission(StageAuditReqVO auditReqVO);

    /**
     * B端发放阶段任务奖励
     *
     * @param stageId 阶段ID
     */
    void distributeStageReward(Long stageId);

    /**
     * B端获取阶段参与者列表（按阶段分组）
     *
     * @param taskId 任务ID
     * @return 阶段参与者分组列表
     */
    List<AppStageParticipantGroupVO> getStageParticipants(Long taskId);

}
