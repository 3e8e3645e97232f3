package cn.ixmevo.yudao.module.member.dal.dataobject.topic;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 笔记话题关联 DO
 */
@TableName("note_topic_relation")
@KeySequence("note_topic_relation_seq")
@Data
@Accessors(chain = true)
public class NoteTopicRelationDO {

    /** 主键ID */
    @TableId
    private Long id;

    /** 笔记ID */
    private Long noteId;

    /** 话题ID */
    private Long topicId;

    /** 话题名称 */
    private String topicName;

    /** 是否为笔记的主要话题 */
    private Boolean isMainTopic;

    /** 状态 */
    private Integer status;

    /** 租户编号 */
    private Long tenantId;

    /** 创建时间 */
    private LocalDateTime createTime;

    /** 更新时间 */
    private LocalDateTime updateTime;
}
