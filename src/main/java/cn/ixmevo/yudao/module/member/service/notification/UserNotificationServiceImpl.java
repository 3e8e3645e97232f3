/*
 * Creates, marks and reads in-app notifications for account holders through a single mapper.
 * Sending writes rows that start unread, with status 1 and tenant id 1, either one row from a
 * request or one row per receiver in a batch. The mark methods change read state, and the
 * single-item form first checks that the caller is the receiver. Reads return an unread count and
 * a page of the caller's own notifications, newest first, optionally filtered by read state, with
 * each row copied into a view object.
 */
package cn.ixmevo.yudao.module.member.service.notification;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.notification.vo.UserNotificationCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.notification.vo.UserNotificationPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.notification.vo.UserNotificationVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.notification.UserNotificationDO;
import cn.ixmevo.yudao.module.member.dal.mysql.notification.UserNotificationMapper;
import cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.annotation.Resource;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户通知消息Service实现类
 */
@Service
@Slf4j
public class UserNotificationServiceImpl implements UserNotificationService {

    @Resource
    private UserNotificationMapper userNotificationMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long sendNotification(UserNotificationCreateReqVO createReqVO) {
        // 构建DO对象
        UserNotificationDO undo = new UserNotificationDO();
        // After the request is copied, the three setters fix the initial state and override any
        // same-named values from the request, so a new notification is always unread.
        BeanUtil.copyProperties(createReqVO, undo);
        undo.setIsRead(false);
        undo.setStatus(1);
        undo.setTenantId(1L);
        
        // 插入数据库
        userNotificationMapper.insert(undo);
        
        log.info("发送通知成功：notificationId={}", undo.getId());
        
        // The id is filled in by the mapper's insert and is read only after it.
        return undo.getId();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchSendNotification(List<Long> receiverAccountIds, Integer notificationType,
                                     Integer targetType, Long targetId, String title, String content) {
        // A null or empty receiver list returns before anything is written or logged.
        if (CollUtil.isEmpty(receiverAccountIds)) {
            return;
        }
        
        // 批量发送通知
        for (Long receiverAccountId : receiverAccountIds) {
            // A new object is built for each receiver, since each insert fills an id into the
            // object it is given.
            UserNotificationDO undo = new UserNotificationDO();
            undo.setReceiverAccountId(receiverAccountId);
            undo.setNotificationType(notificationType);
            undo.setTargetType(targetType);
            undo.setTargetId(targetId);
            undo.setTitle(title);
            undo.setContent(content);
            undo.setIsRead(false);
            undo.setStatus(1);
            undo.setTenantId(1L);
            
            // Each receiver gets one insert inside a single transaction. With three receivers,
            // three rows are written, and if the third insert throws, the first two are rolled
            // back as well.
            userNotificationMapper.insert(undo);
        }
        
        log.info("批量发送通知成功，接收人数：{}", receiverAccountIds.size());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void markAsRead(Long notificationId, Long accountId) {
        // 检查通知是否存在
        UserNotificationDO notification = userNotificationMapper.selectById(notificationId);
        if (notification == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.NOTIFICATION_NOT_EXISTS);
        }
        
        // 检查是否是接收者
        if (!notification.getReceiverAccountId().equals(accountId)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.NOTIFICATION_NOT_EXISTS);
        }
        
        // 更新已读状态
        userNotificationMapper.markAsRead(notificationId);
        
        log.info("标记通知已读：notificationId={}", notificationId);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void markAllAsRead(Long accountId) {
        // 全部标记已读
        userNotificationMapper.markAllAsRead(accountId);
        
        log.info("全部标记已读：accountId={}", accountId);
    }

    @Override
    public Long getUnreadCount(Long accountId) {
        return userNotificationMapper.countUnreadByReceiverAccountId(accountId);
    }

    @Override
    public PageResult<UserNotificationVO> getNotificationPage(UserNotificationPageReqVO pageReqVO, Long accountId) {
        // 构建查询条件
        LambdaQueryWrapper<UserNotificationDO> wrapper = new LambdaQueryWrapper<>();
        // The receiver condition always applies, so an account can page only its own
        // notifications. The read flag is added only when given: false returns just unread ones,
        // and null returns both.
        wrapper.eq(UserNotificationDO::getReceiverAccountId, accountId)
               .eq(pageReqVO.getIsRead() != null, 
                   UserNotificationDO::getIsRead, 
                   pageReqVO.getIsRead())
               .orderByDesc(UserNotificationDO::getCreateTime);
        
        // 分页查询
        Page<UserNotificationDO> page = userNotificationMapper.selectPage(
            new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), 
            wrapper
        );
        
        // 转换为VO
        List<UserNotificationVO> voList = page.getRecords().stream()
                .map(this::convertToVO)
                .collect(Collectors.toList());
        
        // The total comes from the page query across all matching rows, while voList holds at most
        // pageSize entries.
        return new PageResult<>(voList, page.getTotal());
    }

    /**
     * 转换为VO对象
     */
    private UserNotificationVO convertToVO(UserNotificationDO notification) {
        UserNotificationVO vo = new UserNotificationVO();
        BeanUtil.copyProperties(notification, vo);
        return vo;
    }

}
