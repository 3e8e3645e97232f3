package cn.ixmevo.yudao.module.member.service.task;

import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskStageVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskStageVO;

import java.util.List;

/**
 * 任务阶段 Service 接口
 */
public interface TaskStageService {

    /**
     * 根据任务ID获取阶段列表
     */
    List<TaskStageVO> getStageListByTaskId(Long taskId);

    /**
     * 开始任务阶段
     */
    void startStage(Long taskId, Long stageId);

    /**
     * 完成任务阶段
     */
    void completeStage(Long taskId, Long stageId);

    /**
     * 获取当前阶段
     */
    TaskStageVO getCurrentStage(Long taskId);

    /**
     * App端 - 根据任务ID获取阶段列表
     */
    List<AppTaskStageVO> getAppStageListByTaskId(Long taskId);

}
