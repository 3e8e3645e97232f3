package cn.ixmevo.yudao.module.member.dal.dataobject.topic;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 超级话题关注者 DO
 *
 * 记录用户对超级话题的关注关系
 */
@TableName("super_topic_follower")
@KeySequence("super_topic_follower_seq")
@Data
@Accessors(chain = true)
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class SuperTopicFollowerDO extends BaseDO {

    /**
     * 记录 ID
     */
    @TableId
    private Long id;

    /**
     * 超级话题 ID
     */
    private Long topicId;

    /**
     * 账号 ID
     */
    private Long accountId;

    /**
     * 所属用户 ID
     */
    private Long memberUserId;

    /**
     * 关注角色类型
     */
    private Integer roleType;

    /**
     * 加入时间
     */
    private LocalDateTime joinTime;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 备注
     */
    private String remark;

    /**
     * 是否接收新帖通知
     */
    private Boolean notifyNewPost;

    /**
     * 是否接收新评论通知
     */
    private Boolean notifyNewComment;

    /**
     * 租户编号
     */
    private Long tenantId;

}
