/*
 * Carries one note's data to app clients: the publisher's account details, the note's content type
 * and media, its engagement counts, the viewer's own like, collect and follow flags, its tags and
 * topic, an optional linked task, and its attachments. Lombok generates the accessors, equals,
 * hashCode and toString.
 */
package cn.ixmevo.yudao.module.member.controller.app.content.vo;

import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskSimpleVO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 笔记信息")
@Data
@Accessors(chain = true)
public class AppContentNoteVO {

    @Schema(description = "笔记ID", example = "1")
    private Long id;

    @Schema(description = "发布账号ID", example = "1")
    private Long accountId;

    @Schema(description = "发布账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "账号类型：1-个人 2-企业", example = "1")
    private Integer accountType;

    @Schema(description = "发布账号头像", example = "https://cdn.example.com/avatar.jpg")
    private String accountAvatar;

    @Schema(description = "认证类型：0-未认证 1-个人黄V 2-企业蓝V", example = "0")
    private Integer verifiedType;

    @Schema(description = "笔记标题", example = "今日美食探店")
    private String title;

    @Schema(description = "笔记内容（摘要）", example = "今天发现一家超好吃的餐厅...")
    private String summary;

    @Schema(description = "笔记类型：1-图文 2-视频 3-纯文字", example = "1")
    private Integer noteType;

    @Schema(description = "状态：0-草稿 1-已发布 2-审核中 3-违规 4-仅自己可见 5-定时发布", example = "1")
    private Integer status;

    @Schema(description = "封面图URL", example = "https://cdn.example.com/cover.jpg")
    private String coverImageUrl;

    @Schema(description = "视频链接", example = "https://cdn.example.com/video.mp4")
    private String videoUrl;

    @Schema(description = "视频时长(秒)", example = "60")
    private Integer videoDuration;

    @Schema(description = "点赞数", example = "1000")
    private Integer likesCount;

    @Schema(description = "评论数", example = "100")
    private Integer commentsCount;

    @Schema(description = "收藏数", example = "500")
    private Integer collectsCount;

    @Schema(description = "浏览数", example = "10000")
    private Integer viewsCount;

    /**
     * The three viewer flags are boxed Boolean, so they stay null when not filled in, which
     * differs from false; unboxing them without a check would throw.
     */
    @Schema(description = "是否已点赞", example = "true")
    private Boolean liked;

    @Schema(description = "是否已收藏", example = "true")
    private Boolean collected;

    @Schema(description = "是否已关注发布者", example = "true")
    private Boolean followed;

    @Schema(description = "发布时间")
    private LocalDateTime publishTime;

    /**
     * Tags travel as one comma-separated string, as in the example, not as a list.
     */
    @Schema(description = "标签名称列表", example = "美食,探店")
    private String tagNames;

    @Schema(description = "超话名称", example = "美食探店")
    private String topicName;
    
    /**
     * relatedTaskId, sourceType and relatedTask are separate fields that nothing here ties
     * together, so whoever builds the object must set them consistently.
     */
    @Schema(description = "关联的任务ID", example = "123")
    private Long relatedTaskId;
    
    @Schema(description = "来源类型：1-普通笔记 2-任务关联笔记", example = "1")
    private Integer sourceType;
    
    @Schema(description = "关联的任务简要信息（详情时返回）")
    private AppTaskSimpleVO relatedTask;
    
    @Schema(description = "附件列表")
    private List<AttachmentVO> attachmentList;
    
    /**
     * attachmentCount is its own field, not derived from attachmentList, so it can be sent without
     * the list.
     */
    @Schema(description = "附件数量")
    private Integer attachmentCount;
}
