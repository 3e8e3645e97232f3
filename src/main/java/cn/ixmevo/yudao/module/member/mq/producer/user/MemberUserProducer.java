/*
 * Publishes a member-creation event through the Spring application context. The event carries only
 * the new user's id, so each listener must look up anything else it needs.
 */
package cn.ixmevo.yudao.module.member.mq.producer.user;

import cn.ixmevo.yudao.module.member.api.message.user.MemberUserCreateMessage;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * 会员用户的 Producer
 *
 */
@Component
@Slf4j
public class MemberUserProducer {

    @Resource
    private ApplicationContext applicationContext;

    public void sendUserCreateMessage(Long userId) {
        // A new message object is built on each call with only userId set, then handed to
        // publishEvent.
        applicationContext.publishEvent(new MemberUserCreateMessage().setUserId(userId));
    }

}
