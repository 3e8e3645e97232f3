/*
 * Maintains links between tasks and topics. The reads and the count see only rows with status 1.
 * deleteByTaskId removes every link of a task, whatever its status.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.task;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskTopicRelationDO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface TaskTopicRelationMapper extends BaseMapperX<TaskTopicRelationDO> {

    /**
     * Descending is_main_topic puts the main row (1) before the non-main ones (0).
     */
    default List<TaskTopicRelationDO> selectByTaskId(Long taskId) {
        QueryWrapper<TaskTopicRelationDO> wrapper = new QueryWrapper<>();
        wrapper.eq("task_id", taskId)
                .eq("status", 1)
                .orderByDesc("is_main_topic");
        return selectList(wrapper);
    }

    /**
     * LIMIT 1 keeps selectOne to a single row even if several main rows exist. With no ORDER BY,
     * which of them is returned is not fixed.
     */
    default TaskTopicRelationDO selectMainTopicByTaskId(Long taskId) {
        QueryWrapper<TaskTopicRelationDO> wrapper = new QueryWrapper<>();
        wrapper.eq("task_id", taskId)
                .eq("is_main_topic", 1)
                .eq("status", 1)
                .last("LIMIT 1");
        return selectOne(wrapper);
    }

    default List<TaskTopicRelationDO> selectByTopicId(Long topicId) {
        QueryWrapper<TaskTopicRelationDO> wrapper = new QueryWrapper<>();
        wrapper.eq("topic_id", topicId)
                .eq("status", 1);
        return selectList(wrapper);
    }

    /**
     * Physically deletes the rows and returns how many were removed, which is 0 when the task has
     * no links.
     */
    @Delete("DELETE FROM task_topic_relation WHERE task_id = #{taskId}")
    int deleteByTaskId(@Param("taskId") Long taskId);

    @Select("SELECT COUNT(*) FROM task_topic_relation WHERE topic_id = #{topicId} AND status = 1")
    Long countByTopicId(@Param("topicId") Long topicId);

    /**
     * Declared without an SQL annotation, so MyBatis binds it to a mapped statement with this id.
     * That statement refers to the rows by the name list.
     */
    int insertBatch(@Param("list") List<TaskTopicRelationDO> list);

}
