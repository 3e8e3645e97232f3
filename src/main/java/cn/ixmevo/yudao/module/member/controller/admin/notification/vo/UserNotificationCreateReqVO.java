/*
 * Request body for creating a user notification. Bean Validation rejects it when the receiver,
 * notification type, target type or target id is null, or when the content is blank. The sender
 * and title may be left out.
 */
package cn.ixmevo.yudao.module.member.controller.admin.notification.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "用户通知创建请求")
@Data
@Accessors(chain = true)
public class UserNotificationCreateReqVO {

    @Schema(description = "接收方账号ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "接收方账号ID不能为空")
    private Long receiverAccountId;

    /**
     * Optional: no constraint is set, so a null sender passes validation.
     */
    @Schema(description = "发送方账号ID", example = "2")
    private Long senderAccountId;

    /**
     * The codes listed here are only documented. No annotation limits the value to 1 through 10,
     * so any non-null integer passes validation.
     */
    @Schema(description = "通知类型：1-点赞 2-评论 3-关注 4-收藏 5-@提及 6-系统 7-任务通知 8-分润通知 9-阶段通知 10-超话通知",
            requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "通知类型不能为空")
    private Integer notificationType;

    @Schema(description = "目标类型：1-笔记 2-评论 3-用户 4-课题 5-阶段 6-超话",
            requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "目标类型不能为空")
    private Integer targetType;

    @Schema(description = "目标ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "目标ID不能为空")
    private Long targetId;

    @Schema(description = "通知标题", example = "有人点赞了你的笔记")
    private String title;

    @Schema(description = "通知内容", requiredMode = Schema.RequiredMode.REQUIRED, example = "张三点赞了你的笔记")
    @NotBlank(message = "通知内容不能为空")
    private String content;

}
