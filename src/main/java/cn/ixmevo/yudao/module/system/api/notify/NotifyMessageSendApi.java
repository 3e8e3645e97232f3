package cn.ixmevo.yudao.module.system.api.notify;

import cn.ixmevo.yudao.module.system.api.notify.dto.NotifySendSingleToUserReqDTO;

import javax.validation.Valid;

/**
 * 站内信发送 API
 */
public interface NotifyMessageSendApi {

    /**
     * 给管理员用户发一条站内信
     *
     * @return 站内信编号
     */
    Long sendSingleMessageToAdmin(@Valid NotifySendSingleToUserReqDTO reqDTO);

}
