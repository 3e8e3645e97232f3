/*
 * Maps one row of the social_interaction table for MyBatis-Plus, with ids from the
 * social_interaction_seq sequence and BaseDO supplying shared fields. The TYPE_ constants name the
 * codes stored in interactionType. Lombok setters return this so calls can chain, and equality and
 * toString include the superclass fields.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.interaction;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
@TableName("social_interaction")
@KeySequence("social_interaction_seq")
public class SocialInteractionDO extends BaseDO {

    /** 点赞（笔记） */
    public static final Integer TYPE_LIKE = 1;
    /** 收藏（笔记） */
    public static final Integer TYPE_COLLECT = 2;
    /** 点踩（笔记） */
    public static final Integer TYPE_DISLIKE = 3;
    /** 打赏（笔记） */
    public static final Integer TYPE_REWARD = 4;
    /** 评论点赞 */
    public static final Integer TYPE_COMMENT_LIKE = 5;
    /** 任务点赞 */
    public static final Integer TYPE_TASK_LIKE = 10;
    /** 任务收藏 */
    public static final Integer TYPE_TASK_COLLECT = 11;

    @TableId
    private Long id;
    private Long memberUserId;
    private Long accountId;
    private Long noteId;
    private Long commentId;
    /**
     * Holds one of the TYPE_ codes; compare it with equals, since both it and the constants are
     * boxed Integer objects.
     */
    private Integer interactionType;
    /**
     * BigDecimal keeps decimal amounts exact, free of binary floating-point rounding.
     */
    private BigDecimal amount;
    private Integer status;
    private Long tenantId;

    private Long taskId;

    private Integer targetType;
}
