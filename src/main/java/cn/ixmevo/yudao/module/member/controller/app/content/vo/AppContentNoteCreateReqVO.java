/*
 * Carries the JSON body an app client sends to create a note. Bean Validation rejects the request
 * when the title or content is blank or the note type is missing, and every other field is
 * optional. Lombok generates the accessors, and setters return the object so calls can be chained.
 */
package cn.ixmevo.yudao.module.member.controller.app.content.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 创建笔记请求")
@Data
@Accessors(chain = true)
public class AppContentNoteCreateReqVO {

    @Schema(description = "笔记标题", requiredMode = Schema.RequiredMode.REQUIRED, example = "今日美食探店")
    @NotBlank(message = "笔记标题不能为空")
    private String title;

    @Schema(description = "正文内容", requiredMode = Schema.RequiredMode.REQUIRED, example = "今天发现一家超好吃的餐厅...")
    @NotBlank(message = "正文内容不能为空")
    private String content;

    /**
     * Only presence is checked: a value such as 5 passes here even though the description lists 1
     * to 3.
     */
    @Schema(description = "笔记类型：1-图文 2-视频 3-纯文字", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "笔记类型不能为空")
    private Integer noteType;

    /**
     * With no constraint, both a null and an empty list pass validation.
     */
    @Schema(description = "图片/视频列表", example = "[\"https://cdn.example.com/img1.jpg\"]")
    private List<String> mediaUrls;

    @Schema(description = "封面图URL", example = "https://cdn.example.com/cover.jpg")
    private String coverImageUrl;

    @Schema(description = "视频链接", example = "https://cdn.example.com/video.mp4")
    private String videoUrl;

    @Schema(description = "视频时长(秒)", example = "60")
    private Integer videoDuration;

    @Schema(description = "权限：1-公开 2-仅粉丝可见 3-仅自己可见", example = "1")
    private Integer permissionType;

    /**
     * This is a free string, and nothing here limits it to the listed values.
     */
    @Schema(description = "申明类型：original/reprint/ai_generate/ad", example = "original")
    private String declarationType;

    /**
     * The wrapper type lets an omitted field stay null, which is distinct from an explicit false.
     */
    @Schema(description = "是否原创", example = "true")
    private Boolean isOriginal;

    @Schema(description = "转载来源链接", example = "https://example.com/source")
    private String sourceUrl;

    @Schema(description = "来源名称", example = "某某公众号")
    private String sourceName;

    @Schema(description = "发布位置", example = "北京市朝阳区")
    private String location;

    @Schema(description = "标签列表", example = "[\"美食\", \"探店\"]")
    private List<String> tags;

    @Schema(description = "关联的商品ID列表", example = "[1,2,3]")
    private List<Long> productIds;

    @Schema(description = "关联的任务ID", example = "1")
    private Long relatedTaskId;

    @Schema(description = "主超话ID", example = "1")
    private Long mainTopicId;

    @Schema(description = "关联的超话ID列表", example = "[1,2]")
    private List<Long> topicIds;

    /**
     * No constraint is declared on the list itself, so it may be null.
     */
    @Schema(description = "附件列表")
    private List<AttachmentVO> attachments;

}
