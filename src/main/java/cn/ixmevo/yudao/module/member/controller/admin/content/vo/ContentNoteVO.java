/*
 * Carries one note's data in admin responses as a plain bean. Lombok generates getters, setters,
 * equals, hashCode and toString. With chained accessors each setter returns the object, so fields
 * can be filled in one expression. The Schema annotations only document fields for OpenAPI, so the
 * listed allowable values are not checked here.
 */
package cn.ixmevo.yudao.module.member.controller.admin.content.vo;

import cn.ixmevo.yudao.module.member.controller.app.content.vo.AttachmentVO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 笔记 Response VO
 */
@Data
@Accessors(chain = true)
@Schema(description = "笔记响应信息")
public class ContentNoteVO {

    @Schema(description = "笔记ID", example = "1")
    private Long id;

    @Schema(description = "发布账号ID", example = "1")
    private Long accountId;

    @Schema(description = "发布账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "发布账号头像", example = "https://xxx.com/avatar.jpg")
    private String accountAvatar;

    /**
     * Account type is documented as 1 or 2, but the field accepts any Integer, including null.
     */
    @Schema(description = "发布账号类型", example = "1", allowableValues = {"1", "2"})
    private Integer accountType;

    @Schema(description = "认证类型", example = "0", allowableValues = {"0", "1", "2"})
    private Integer verifiedType;

    @Schema(description = "笔记标题", example = "今日美食探店")
    private String title;

    @Schema(description = "正文内容", example = "今天发现一家超好吃的餐厅...")
    private String content;

    @Schema(description = "笔记类型", example = "1", allowableValues = {"1", "2", "3"})
    private Integer noteType;

    @Schema(description = "封面图URL", example = "https://xxx.com/cover.jpg")
    private String coverImageUrl;

    @Schema(description = "视频链接", example = "https://xxx.com/video.mp4")
    private String videoUrl;

    @Schema(description = "视频时长(秒)", example = "60")
    private Integer videoDuration;

    /**
     * The counters are Integer rather than int, so an unset counter is null, not zero.
     */
    @Schema(description = "点赞数", example = "1000")
    private Integer likesCount;

    @Schema(description = "评论数", example = "100")
    private Integer commentsCount;

    @Schema(description = "收藏数", example = "500")
    private Integer collectsCount;

    @Schema(description = "转发数", example = "50")
    private Integer shareCount;

    @Schema(description = "浏览数", example = "10000")
    private Integer viewsCount;

    @Schema(description = "是否置顶", example = "true")
    private Boolean isTop;

    @Schema(description = "是否精选", example = "true")
    private Boolean isFeatured;

    /**
     * Status is documented as 0 through 5; this class defines no meaning for the codes and does
     * not restrict them.
     */
    @Schema(description = "状态", example = "1", allowableValues = {"0", "1", "2", "3", "4", "5"})
    private Integer status;

    @Schema(description = "发布时间")
    private LocalDateTime publishTime;

    @Schema(description = "权限类型", example = "1", allowableValues = {"1", "2", "3", "4"})
    private Integer permissionType;

    /**
     * Unlike the other type fields, the declaration type is a string code taken from the listed
     * words.
     */
    @Schema(description = "申明类型", example = "original", allowableValues = {"original", "reprint", "ai_generate", "ad"})
    private String declarationType;

    @Schema(description = "是否原创", example = "true")
    private Boolean isOriginal;

    @Schema(description = "来源名称", example = "某某公众号")
    private String sourceName;

    @Schema(description = "发布位置", example = "北京市朝阳区")
    private String location;

    /**
     * Tags are held twice, as one comma-separated string here and as a list in tagList. Nothing in
     * this class derives one from the other, so code that fills the object must set both to match.
     */
    @Schema(description = "标签名称列表", example = "美食,探店")
    private String tagNames;

    @Schema(description = "公司名称（企业账号）", example = "XX科技有限公司")
    private String companyName;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

    @Schema(description = "更新时间")
    private LocalDateTime updateTime;

    @Schema(description = "标签名称列表")
    private List<String> tagList;

    @Schema(description = "分类ID")
    private Long categoryId;

    @Schema(description = "分类名称")
    private String categoryName;

    /**
     * attachmentCount is a separate field and is not computed from this list's size, so the two
     * can disagree if only one is set.
     */
    @Schema(description = "附件列表")
    private List<AttachmentVO> attachmentList;

    @Schema(description = "附件数量")
    private Integer attachmentCount;
}
