/*
 * Reads and marks notifications in user_notification for a receiving account. The list query
 * returns all, only read or only unread messages, newest first. The unread count and the bulk
 * mark-as-read both act on that receiver's unread rows. Marking read also sets read_time from the
 * database clock, and the bulk update skips rows already read, so their read_time stays unchanged.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.notification;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.notification.UserNotificationDO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserNotificationMapper extends BaseMapperX<UserNotificationDO> {

    /**
     * 根据接收者ID查询消息列表
     *
     * @param receiverAccountId 接收者ID
     * @param isRead           是否已读
     * @return 消息列表
     */
    default List<UserNotificationDO> selectByReceiverAccountId(Long receiverAccountId, Boolean isRead) {
        // Columns come from the entity's getters instead of string literals, unlike the other
        // mappers' QueryWrapper queries.
        LambdaQueryWrapper<UserNotificationDO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(UserNotificationDO::getReceiverAccountId, receiverAccountId);
        // A null isRead adds no read condition, so read and unread messages both come back; true
        // or false narrows the list to one kind.
        if (isRead != null) {
            queryWrapper.eq(UserNotificationDO::getIsRead, isRead);
        }
        queryWrapper.orderByDesc(UserNotificationDO::getCreateTime);
        return selectList(queryWrapper);
    }

    /**
     * 统计未读消息数量
     *
     * @param receiverAccountId 接收者ID
     * @return 未读消息数量
     */
    default Long countUnreadByReceiverAccountId(Long receiverAccountId) {
        LambdaQueryWrapper<UserNotificationDO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(UserNotificationDO::getReceiverAccountId, receiverAccountId);
        // Counts the same rows that markAllAsRead changes, so after that update for the same
        // receiver this count is zero until new unread rows are added.
        queryWrapper.eq(UserNotificationDO::getIsRead, false);
        return selectCount(queryWrapper);
    }

    /**
     * 标记消息为已读
     *
     * @param id 消息ID
     */
    @org.apache.ibatis.annotations.Update("UPDATE user_notification SET is_read = 1, read_time = NOW() WHERE id = #{id}")
    void markAsRead(@Param("id") Long id);

    /**
     * 标记所有消息为已读
     *
     * @param receiverAccountId 接收者ID
     */
    @org.apache.ibatis.annotations.Update("UPDATE user_notification SET is_read = 1, read_time = NOW() WHERE receiver_account_id = #{receiverAccountId} AND is_read = 0")
    void markAllAsRead(@Param("receiverAccountId") Long receiverAccountId);
}
