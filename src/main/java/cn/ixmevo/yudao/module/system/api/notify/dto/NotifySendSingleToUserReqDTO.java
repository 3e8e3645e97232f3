/*
 * Input for sending one in-site message. The target user and template code are required, while
 * templateParams is optional and is stored as JSON by NotifyMessageSendApiImpl.
 */
package cn.ixmevo.yudao.module.system.api.notify.dto;

import lombok.Data;
import lombok.experimental.Accessors;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import java.util.Map;

/**
 * 给一个用户发站内信 Request DTO
 */
@Data
@Accessors(chain = true)
public class NotifySendSingleToUserReqDTO {

    @NotNull(message = "用户编号不能为空")
    private Long userId;

    @NotEmpty(message = "站内信模板编号不能为空")
    private String templateCode;

    private Map<String, Object> templateParams;

}
