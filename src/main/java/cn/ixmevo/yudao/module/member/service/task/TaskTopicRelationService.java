package cn.ixmevo.yudao.module.member.service.task;

import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskTopicRelationDO;

import java.util.List;

/**
 * 任务超话关联 Service 接口
 */
public interface TaskTopicRelationService {

    /**
     * 保存任务超话关联
     *
     * @param taskId 任务ID
     * @param topicIds 超话ID列表
     * @param mainTopicId 主话题ID
     * @param tenantId 租户ID
     */
    void saveTopicRelations(Long taskId, List<Long> topicIds, Long mainTopicId, Long tenantId);

    /**
     * 根据任务ID获取关联的超话
     *
     * @param taskId 任务ID
     * @return 超话关联列表
     */
    List<TaskTopicRelationDO> getTopicRelationsByTaskId(Long taskId);

    /**
     * 根据任务ID获取超话ID列表
     *
     * @param taskId 任务ID
     * @return 超话ID列表
     */
    List<Long> getTopicIdsByTaskId(Long taskId);

    /**
     * 根据任务ID获取主话题ID
     *
     * @param taskId 任务ID
     * @return 主话题ID
     */
    Long getMainTopicIdByTaskId(Long taskId);

}
