/*
 * Carries the detailed task view returned to app users, adding text content, stages, a sample
 * product, linked topics and notes, engagement counts, per-user flags, publisher details, review
 * results and pause state to the parent's fields. Lombok generates accessors, with setters
 * returning the instance for chaining. Equality, hash code and toString include the parent's
 * fields. It holds no logic.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteVO;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppNoteTopicVO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 用户 APP - 任务详情 VO
 * 
 * 继承自 AppTaskProjectVO，扩展任务详情信息
 */
@Schema(description = "用户 APP - 任务详情")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class AppTaskProjectDetailVO extends AppTaskProjectVO {

    @Schema(description = "任务摘要", example = "招募美食探店达人，要求发布3篇探店笔记")
    private String summary;

    @Schema(description = "任务描述", example = "招募美食探店达人...")
    private String description;

    @Schema(description = "任务要求", example = "发布3篇探店笔记")
    private String requirement;

    /**
     * 阶段列表 - 覆盖父类
     */
    @Schema(description = "阶段列表")
    private List<AppTaskStageVO> stages;

    @Schema(description = "样品商品信息")
    private AppTaskSampleProductVO sampleProduct;

    /**
     * 关联超话列表 - 覆盖父类
     */
    @Schema(description = "关联的超话列表")
    private List<AppNoteTopicVO> topics;

    /**
     * Counts use Integer wrappers, so an unset count serializes as null rather than zero.
     */
    @Schema(description = "点赞数", example = "1000")
    private Integer likesCount;

    @Schema(description = "评论数", example = "100")
    private Integer commentsCount;

    @Schema(description = "收藏数", example = "500")
    private Integer collectsCount;

    /**
     * As wrapper Booleans, liked and collected stay null, not false, until the assembler sets
     * them.
     */
    @Schema(description = "当前用户是否已点赞", example = "true")
    private Boolean liked;

    @Schema(description = "当前用户是否已收藏", example = "true")
    private Boolean collected;

    @Schema(description = "关联的笔记列表")
    private List<AppContentNoteVO> relatedNotes;

    /**
     * 发布者信息
     */
    @Schema(description = "发布者粉丝数", example = "10000")
    private Integer authorFansCount;

    @Schema(description = "发布者简介", example = "热爱美食的探店达人")
    private String authorBio;

    @Schema(description = "发布者认证类型", example = "1")
    private Integer authorVerifiedType;

    @Schema(description = "发布者认证说明", example = "美食探店博主")
    private String authorVerifiedInfo;

    /**
     * 当前阶段审核信息
     */
    @Schema(description = "当前阶段审核信息")
    private AppStageReviewVO currentStageReview;

    /**
     * 所有阶段审核信息列表
     */
    @Schema(description = "所有阶段审核信息列表")
    private List<AppStageReviewVO> stageReviews;

    /**
     * Nothing here derives this flag from stageReviews, so whoever fills the object must keep the
     * two consistent.
     */
    @Schema(description = "是否所有阶段已通过", example = "false")
    private Boolean allStagesApproved;

    @Schema(description = "当前阶段审核状态名称", example = "待审核")
    private String currentReviewStatusName;

    /**
     * The code here keeps no link between reviewStatus and reviewStatusName, so the label must be
     * set to match the code, for example 0 with its pending-review label.
     */
    @Schema(description = "审核状态：0-待审核 1-已通过 2-已拒绝", example = "0")
    private Integer reviewStatus;

    @Schema(description = "审核状态名称", example = "待审核")
    private String reviewStatusName;

    /**
     * LocalDateTime carries no zone or offset, so the review time is read in whatever zone the
     * server used.
     */
    @Schema(description = "审核时间")
    private LocalDateTime reviewTime;

    @Schema(description = "审核备注", example = "内容符合要求")
    private String reviewRemark;

    /**
     * Because this is a Boolean wrapper, Lombok keeps the prefix and generates getIsPaused and
     * setIsPaused rather than isPaused.
     */
    @Schema(description = "是否暂停", example = "false")
    private Boolean isPaused;

    @Schema(description = "暂停原因", example = "用户违规操作")
    private String pauseReason;
}
