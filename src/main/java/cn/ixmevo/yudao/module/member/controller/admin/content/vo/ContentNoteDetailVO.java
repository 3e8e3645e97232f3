/*
 * Carries the admin view of one note: it adds author profile data, viewer-specific flags, linked
 * topics, products, task, tags, media, category and attachments to the inherited base note fields.
 * Lombok generates chained setters that return this, and equals, hashCode and toString that
 * include the inherited fields.
 */
package cn.ixmevo.yudao.module.member.controller.admin.content.vo;

import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskSimpleVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AttachmentVO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 笔记详情响应信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
@Schema(description = "笔记详情响应信息")
public class ContentNoteDetailVO extends ContentNoteVO {

    @Schema(description = "发布者昵称", example = "美食家张三")
    private String authorNickname;

    @Schema(description = "发布者头像", example = "https://xxx.com/avatar.jpg")
    private String authorAvatar;

    /**
     * The values 0, 1 and 2 are API documentation only; nothing in this class rejects other
     * numbers.
     */
    @Schema(description = "发布者认证类型", example = "1", allowableValues = {"0", "1", "2"})
    private Integer authorVerifiedType;

    @Schema(description = "发布者认证说明", example = "美食探店博主")
    private String authorVerifiedInfo;

    @Schema(description = "发布者粉丝数", example = "10000")
    private Integer authorFansCount;

    /**
     * Boxed Boolean, so this, collected and followed stay null until set rather than defaulting to
     * false.
     */
    @Schema(description = "当前用户是否已点赞", example = "true")
    private Boolean liked;

    @Schema(description = "当前用户是否已收藏", example = "true")
    private Boolean collected;

    @Schema(description = "当前用户是否已关注", example = "true")
    private Boolean followed;

    @Schema(description = "关联的超话列表")
    private List<NoteTopicVO> topics;

    @Schema(description = "主超话ID", example = "1")
    private Long mainTopicId;

    @Schema(description = "主超话名称", example = "美食探店")
    private String mainTopicName;

    @Schema(description = "关联的商品列表")
    private List<NoteProductVO> products;

    /**
     * Typed as the base note class, so recommended notes carry no author, topic or nested
     * recommendation fields.
     */
    @Schema(description = "相关推荐笔记列表")
    private List<ContentNoteVO> relatedNotes;

    @Schema(description = "关联的任务信息")
    private TaskSimpleVO relatedTask;

    @Schema(description = "标签列表")
    private List<String> tagList;

    @Schema(description = "笔记资源列表（图片/视频）")
    private List<ContentResourceVO> resources;

    @Schema(description = "分类ID")
    private Long categoryId;

    @Schema(description = "分类名称")
    private String categoryName;

    /**
     * Reuses the attachment type from the app-side content package.
     */
    @Schema(description = "附件列表")
    private List<AttachmentVO> attachmentList;

}
