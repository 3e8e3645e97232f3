/*
 * Maps a row of user_notification to a MyBatis-Plus entity, linking a receiver and a sender, each
 * by account and member-user id, to a target given by type and id. Lombok supplies the accessors,
 * field-only equals and hashCode, and chained setters.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.notification;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@TableName("user_notification")
@KeySequence("user_notification_seq")
@Accessors(chain = true)
public class UserNotificationDO {

    @TableId
    private Long id;

    private Long receiverAccountId;

    private Long receiverMemberUserId;

    private Long senderAccountId;

    private Long senderMemberUserId;

    private Integer notificationType;

    private Integer targetType;

    private Long targetId;

    private String title;

    private String content;

    /**
     * This is a Boolean wrapper, so it can hold null as well as true or false.
     */
    private Boolean isRead;

    private LocalDateTime readTime;

    private Integer status;

    private Long tenantId;

    private LocalDateTime createTime;
}
