/*
 * Paging query for user notifications that adds optional type, read-flag and time-window filters
 * to the inherited PageParam fields, which equals and toString also cover.
 */
package cn.ixmevo.yudao.module.member.controller.admin.notification.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "用户通知分页请求")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class UserNotificationPageReqVO extends PageParam {

    @Schema(description = "通知类型", example = "1")
    private Integer notificationType;

    @Schema(description = "是否已读", example = "false")
    private Boolean isRead;

    /**
     * Both bounds are plain strings with no format check here, so any text is accepted.
     */
    @Schema(description = "开始时间")
    private String beginTime;

    @Schema(description = "结束时间")
    private String endTime;

}
