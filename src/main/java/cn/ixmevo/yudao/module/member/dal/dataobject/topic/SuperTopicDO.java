/*
 * Maps one row of the super_topic table to a MyBatis-Plus entity. Lombok generates accessors,
 * chainable setters, and equals, hashCode and toString that also cover the inherited BaseDO
 * fields. @KeySequence names the database sequence used for the key on databases that draw keys
 * from sequences.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.topic;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 超话信息 DO
 */
@TableName("super_topic")
@KeySequence("super_topic_seq")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class SuperTopicDO extends BaseDO {

    /**
     * Marks the primary key that MyBatis-Plus uses for by-id selects, updates and deletes.
     */
    @TableId
    private Long id;
    private Long accountId;
    private Long memberUserId;
    private String topicName;
    private String topicAlias;
    private String coverImage;
    private String backgroundImage;
    private String description;
    private Long categoryId;
    /**
     * ALWAYS makes update-by-entity write this column even when it is null, so clearing the
     * category name persists; fields with the default strategy are skipped when null.
     */
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private String categoryName;
    private Integer followersCount;
    private Integer noteCount;
    private Integer todayNoteCount;
    private Integer weeklyNoteCount;
    private Integer heat;
    /**
     * Backticks quote the column name because RANK is a reserved word in MySQL 8.
     */
    @TableField("`rank`")
    private Integer rank;
    @TableField("audit_status")
    private Integer auditStatus;
    @TableField("audit_time")
    private LocalDateTime auditTime;
    @TableField("audit_user_id")
    private Long auditUserId;
    @TableField("audit_remark")
    private String auditRemark;
    @TableField("is_recommend")
    private Boolean isRecommend;
    @TableField("is_official")
    private Boolean isOfficial;
    @TableField("is_hot")
    private Boolean isHot;
    private Integer sort;
    private Integer postPermission;
    private Integer joinPermission;
    @TableField("need_audit")
    private Boolean needAudit;
    private Integer status;
    private String closeReason;
    private LocalDateTime closeTime;
    private Long tenantId;
}
