/*
 * Keeps the set of super topics linked to a task. Saving replaces the task's relations with new
 * rows built from the given ids; each id is checked through SuperTopicMapper, and each row stores
 * the topic's name, a main flag, status 1 and the tenant id. Reads return only status-1 relations
 * with the main topic first, and the main topic id comes from its own mapper query.
 */
package cn.ixmevo.yudao.module.member.service.task;

import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskTopicRelationDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.topic.SuperTopicDO;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskTopicRelationMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.topic.SuperTopicMapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import javax.annotation.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.*;

/**
 * 任务超话关联 Service 实现
 */
@Service
@Slf4j
public class TaskTopicRelationServiceImpl implements TaskTopicRelationService {

    @Resource
    private TaskTopicRelationMapper taskTopicRelationMapper;

    @Resource
    private SuperTopicMapper superTopicMapper;

    /**
     * Delete and insert run in one transaction, so an unknown topic id rolls back the delete too.
     * A null or empty list returns before the delete, which leaves existing relations untouched;
     * it cannot clear them.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveTopicRelations(Long taskId, List<Long> topicIds, Long mainTopicId, Long tenantId) {
        if (topicIds == null || topicIds.isEmpty()) {
            return;
        }

        // 先删除旧的关联
        taskTopicRelationMapper.deleteByTaskId(taskId);

        List<TaskTopicRelationDO> relations = new ArrayList<>();
        // Duplicate ids are inserted as duplicate rows. A mainTopicId missing from the list, or
        // null, leaves no row marked main.
        for (Long topicId : topicIds) {
            // 验证话题是否存在
            SuperTopicDO topic = superTopicMapper.selectById(topicId);
            if (topic == null) {
                throw exception(TOPIC_NOT_EXISTS);
            }

            TaskTopicRelationDO relation = new TaskTopicRelationDO();
            relation.setTaskId(taskId);
            relation.setTopicId(topicId);
            // The name is copied at save time, so a topic renamed later keeps its old name here
            // until the relations are saved again.
            relation.setTopicName(topic.getTopicName());
            // The comparison is false whenever mainTopicId is null. For example, ids [5, 7] with
            // main 7 mark only the second row as main.
            relation.setIsMainTopic(topicId.equals(mainTopicId));
            // Status 1 matches the filter in getTopicRelationsByTaskId, so the rows saved here are
            // the ones reads return.
            relation.setStatus(1);
            relation.setTenantId(tenantId);
            relations.add(relation);
        }

        if (!relations.isEmpty()) {
            taskTopicRelationMapper.insertBatch(relations);
        }

        log.info("保存任务超话关联成功：taskId={}, topicIds={}", taskId, topicIds);
    }

    @Override
    public List<TaskTopicRelationDO> getTopicRelationsByTaskId(Long taskId) {
        QueryWrapper<TaskTopicRelationDO> wrapper = new QueryWrapper<>();
        wrapper.eq("task_id", taskId)
                .eq("status", 1)
                .orderByDesc("is_main_topic");
        return taskTopicRelationMapper.selectList(wrapper);
    }

    @Override
    public List<Long> getTopicIdsByTaskId(Long taskId) {
        // The ids keep that order, main topic first, and repeat any duplicate rows that were
        // saved.
        return getTopicRelationsByTaskId(taskId).stream()
                .map(TaskTopicRelationDO::getTopicId)
                .collect(Collectors.toList());
    }

    @Override
    public Long getMainTopicIdByTaskId(Long taskId) {
        TaskTopicRelationDO mainRelation = taskTopicRelationMapper.selectMainTopicByTaskId(taskId);
        // Returns null when no main relation is found, for example after a save whose mainTopicId
        // was null or not in the list.
        return mainRelation != null ? mainRelation.getTopicId() : null;
    }

}
