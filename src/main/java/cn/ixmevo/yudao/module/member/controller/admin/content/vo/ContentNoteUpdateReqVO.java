/*
 * Holds the fields sent to change an existing note, which is picked out by id. Only id has a bean
 * validation constraint, so every other field may arrive null. Lombok generates accessors,
 * chainable setters, and equals, hashCode and toString over these fields alone.
 */
package cn.ixmevo.yudao.module.member.controller.admin.content.vo;

import cn.ixmevo.yudao.module.member.controller.app.content.vo.AttachmentVO;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "笔记更新请求")
@Data
@Accessors(chain = true)
public class ContentNoteUpdateReqVO {

    @Schema(description = "笔记ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "笔记ID不能为空")
    private Long id;

    @Schema(description = "笔记标题", example = "今日美食探店")
    private String title;

    @Schema(description = "正文内容", example = "今天发现一家超好吃的餐厅...")
    private String content;

    @Schema(description = "封面图URL", example = "https://xxx.com/cover.jpg")
    private String coverImageUrl;

    @Schema(description = "视频链接", example = "https://xxx.com/video.mp4")
    private String videoUrl;

    @Schema(description = "视频时长(秒)", example = "60")
    private Integer videoDuration;

    @Schema(description = "权限：1-公开 2-仅粉丝可见 3-仅自己可见", example = "1")
    private Integer permissionType;

    /**
     * This is a plain string with no constraint, so values beyond the four named in the schema are
     * not rejected here.
     */
    @Schema(description = "申明类型：original/reprint/ai_generate/ad", example = "original")
    private String declarationType;

    @Schema(description = "是否原创", example = "true")
    private Boolean isOriginal;

    @Schema(description = "转载来源链接", example = "https://xxx.com/source")
    private String sourceUrl;

    @Schema(description = "来源名称", example = "某某公众号")
    private String sourceName;

    @Schema(description = "发布位置", example = "北京市朝阳区")
    private String location;

    @Schema(description = "关联的商品ID列表", example = "[1,2,3]")
    private List<Long> productIds;

    @Schema(description = "主超话ID", example = "1")
    private Long mainTopicId;

    @Schema(description = "标签列表", example = "[\"美食\", \"探店\"]")
    private List<String> tags;

    /**
     * Attachment items reuse the app-side AttachmentVO type.
     */
    @Schema(description = "附件列表")
    private List<AttachmentVO> attachmentList;
}
