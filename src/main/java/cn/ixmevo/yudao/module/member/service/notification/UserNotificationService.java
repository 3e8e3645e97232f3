package cn.ixmevo.yudao.module.member.service.notification;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.notification.vo.UserNotificationCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.notification.vo.UserNotificationPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.notification.vo.UserNotificationVO;

import java.util.List;

/**
 * 用户通知消息Service接口
 */
public interface UserNotificationService {

    /**
     * 发送通知
     */
    Long sendNotification(UserNotificationCreateReqVO createReqVO);

    /**
     * 批量发送通知
     */
    void batchSendNotification(List<Long> receiverAccountIds, Integer notificationType, 
                              Integer targetType, Long targetId, String title, String content);

    /**
     * 标记已读
     */
    void markAsRead(Long notificationId, Long accountId);

    /**
     * 全部标记已读
     */
    void markAllAsRead(Long accountId);

    /**
     * 获取未读数量
     */
    Long getUnreadCount(Long accountId);

    /**
     * 获取通知分页
     */
    PageResult<UserNotificationVO> getNotificationPage(UserNotificationPageReqVO pageReqVO, Long accountId);

}
