/*
 * Reads and soft-deletes task_resource rows. Every select keeps only rows with status = 1.
 * deleteByTaskId does not remove rows; it sets status to 0 for all of the task's resources, so
 * they drop out of those reads. Image (type 1) and video (type 2) resources are queried separately
 * in ascending sort order. The cover query takes LIMIT 1 with no ORDER BY.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.task;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskResourceDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 任务资源 Mapper
 */
@Mapper
public interface TaskResourceMapper extends BaseMapperX<TaskResourceDO> {

    /**
     * 根据任务ID查询资源列表
     */
    @Select("SELECT * FROM task_resource WHERE task_id = #{taskId} AND status = 1 ORDER BY sort ASC")
    List<TaskResourceDO> selectByTaskId(@Param("taskId") Long taskId);

    /**
     * 根据任务ID查询图片资源
     */
    @Select("SELECT * FROM task_resource WHERE task_id = #{taskId} AND resource_type = 1 AND status = 1 ORDER BY sort ASC")
    List<TaskResourceDO> selectImagesByTaskId(@Param("taskId") Long taskId);

    /**
     * Uses the same filter as the image query but with resource_type 2. Returns an empty list when
     * the task has no active videos.
     */
    @Select("SELECT * FROM task_resource WHERE task_id = #{taskId} AND resource_type = 2 AND status = 1 ORDER BY sort ASC")
    List<TaskResourceDO> selectVideosByTaskId(@Param("taskId") Long taskId);

    /**
     * 查询封面
     */
    @Select("SELECT * FROM task_resource WHERE task_id = #{taskId} AND is_cover = 1 AND status = 1 LIMIT 1")
    TaskResourceDO selectCoverByTaskId(@Param("taskId") Long taskId);

    /**
     * 批量删除
     */
    @Update("UPDATE task_resource SET status = 0, update_time = NOW() WHERE task_id = #{taskId}")
    int deleteByTaskId(@Param("taskId") Long taskId);

    /**
     * 批量插入
     */
    int insertBatch(@Param("list") List<TaskResourceDO> list);
}
