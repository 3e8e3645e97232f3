/*
 * Sends an in-site message by inserting one NotifyMessageDO row for an admin user, marked unread,
 * and returns its generated id. The template code is stored as given, and the template params are
 * stored as JSON text.
 */
package cn.ixmevo.yudao.module.system.api.notify;

import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.framework.security.core.LoginUser;
import cn.ixmevo.yudao.module.system.api.notify.dto.NotifySendSingleToUserReqDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.notify.NotifyMessageDO;
import cn.ixmevo.yudao.module.system.dal.mysql.notify.NotifyMessageMapper;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

import javax.annotation.Resource;

/**
 * 站内信发送 API 实现类：保存一条站内信
 */
@Service
@Validated
public class NotifyMessageSendApiImpl implements NotifyMessageSendApi {

    @Resource
    private NotifyMessageMapper notifyMessageMapper;

    @Override
    public Long sendSingleMessageToAdmin(NotifySendSingleToUserReqDTO reqDTO) {
        NotifyMessageDO message = new NotifyMessageDO();
        message.setUserId(reqDTO.getUserId());
        // The user type is fixed to admin, whatever the caller passes in.
        message.setUserType(LoginUser.USER_TYPE_ADMIN);
        message.setTemplateCode(reqDTO.getTemplateCode());
        // The params map is serialized with Hutool, so a map with key name and value x is stored
        // as {"name":"x"}.
        message.setTemplateParams(JSONUtil.toJsonStr(reqDTO.getTemplateParams()));
        message.setReadStatus(false);
        // No template rendering or push happens here; the inserted row is the message, and its id
        // is filled in by the insert.
        notifyMessageMapper.insert(message);
        return message.getId();
    }

}
