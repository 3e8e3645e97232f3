/*
 * Response object for one note's detail view. It extends the list-level note fields with the body,
 * media, linked products and topics, author info and related content. Lombok generates the getters
 * and chained setters, and equals, hashCode and toString also cover the inherited fields.
 */
package cn.ixmevo.yudao.module.member.controller.app.content.vo;

import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskSimpleVO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * APP 端 - 笔记详情 Response VO
 */
@Schema(description = "APP 端 - 笔记详情")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class AppContentNoteDetailVO extends AppContentNoteVO {

    @Schema(description = "笔记正文内容", example = "今天发现一家超好吃的餐厅...")
    private String content;

    @Schema(description = "图片/视频列表")
    private List<AppContentResourceVO> resources;

    @Schema(description = "关联商品列表")
    private List<AppNoteProductVO> products;

    @Schema(description = "关联超话列表")
    private List<AppNoteTopicVO> topics;

    /**
     * The main topic is carried as a separate id and name pair, beside the full topics list.
     */
    @Schema(description = "主超话ID", example = "1")
    private Long mainTopicId;

    @Schema(description = "主超话名称", example = "美食探店")
    private String mainTopicName;

    /**
     * Wrapper Boolean, so it can be null when never set, which is distinct from false.
     */
    @Schema(description = "是否已关注发布者", example = "true")
    private Boolean followed;

    @Schema(description = "发布者粉丝数", example = "10000")
    private Integer authorFansCount;

    @Schema(description = "发布者简介", example = "热爱美食的探店达人")
    private String authorBio;

    /**
     * Typed as the base note VO, so recommended notes carry only list-level fields, without
     * content or resources.
     */
    @Schema(description = "相关推荐笔记")
    private List<AppContentNoteVO> relatedNotes;

    @Schema(description = "关联的任务信息")
    private AppTaskSimpleVO relatedTask;

    @Schema(description = "附件列表")
    private List<AttachmentVO> attachmentList;

}
