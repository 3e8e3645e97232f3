/*
 * Carries a member's work submission for a task stage. The stage id is required, while the text
 * content, image URL list and link are each optional and have no checks here. Lombok generates the
 * private fields and chainable getters and setters.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

/**
 * APP 端 - 提交课题作品请求 VO
 */
@Schema(description = "APP 端 - 提交课题作品请求")
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@Accessors(chain = true)
public class AppTaskSubmissionReqVO {

    @Schema(description = "阶段ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "阶段ID不能为空")
    Long stageId;

    @Schema(description = "提交内容", example = "这是我的作品...")
    String content;

    @Schema(description = "提交图片", example = "[\"https://cdn.example.com/img1.jpg\"]")
    List<String> images;

    @Schema(description = "提交链接", example = "https://example.com/work")
    String url;

}
