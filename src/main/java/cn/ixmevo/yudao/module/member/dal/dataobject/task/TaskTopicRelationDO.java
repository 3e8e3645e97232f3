package cn.ixmevo.yudao.module.member.dal.dataobject.task;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 任务话题关联 DO
 */
@TableName("task_topic_relation")
@KeySequence("task_topic_relation_seq") // 用于 Oracle、PostgreSQL、Kingbase、DB2、H2 数据库的主键自增
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class TaskTopicRelationDO extends BaseDO {

    /**
     * 主键ID
     */
    @TableId
    private Long id;

    /**
     * 任务ID
     */
    private Long taskId;

    /**
     * 话题ID
     */
    private Long topicId;

    /**
     * 话题名称
     */
    private String topicName;

    /**
     * 是否为任务的主要话题
     */
    private Boolean isMainTopic;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 租户编号
     */
    private Long tenantId;

}
