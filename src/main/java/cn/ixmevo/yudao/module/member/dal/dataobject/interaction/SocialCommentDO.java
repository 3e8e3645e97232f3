/*
 * Maps one row of the social_comment table for MyBatis-Plus, taking new ids from the
 * social_comment_seq sequence and extending BaseDO for shared fields. Lombok generates accessors
 * whose setters return this so calls can chain, and its equals, hashCode and toString also cover
 * the superclass fields.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.interaction;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
@TableName("social_comment")
@KeySequence("social_comment_seq")
public class SocialCommentDO extends BaseDO {

    /**
     * Primary key, tied to the sequence named on the class.
     */
    @TableId
    private Long id;
    private Long noteId;
    private Long accountId;
    private Long memberUserId;
    private Long replyMemberUserId;
    private Long replyAccountId;
    private Long parentCommentId;
    private String content;
    private String images;
    private Integer likesCount;
    private Integer replyCount;
    private Integer status;
    private Boolean isTop;
    private Long tenantId;

    private Long taskId;

    private Integer targetType;
}
