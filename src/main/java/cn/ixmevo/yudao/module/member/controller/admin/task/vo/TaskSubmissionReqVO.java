/*
 * Request body for submitting work to a stage. Bean validation rejects only a null stageId, so
 * content, images and url may all be null together.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "任务提交请求")
@Data
@Accessors(chain = true)
public class TaskSubmissionReqVO {

    @Schema(description = "阶段ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "阶段ID不能为空")
    private Long stageId;

    @Schema(description = "提交内容", example = "这是我的作品...")
    private String content;

    /**
     * Image addresses arrive as a JSON array of strings.
     */
    @Schema(description = "提交图片", example = "[\"https://xxx.com/img1.jpg\"]")
    private List<String> images;

    @Schema(description = "提交链接", example = "https://xxx.com/work")
    private String url;
}
