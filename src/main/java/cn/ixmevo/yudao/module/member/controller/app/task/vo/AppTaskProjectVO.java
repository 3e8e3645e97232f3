/*
 * Carries one topic task to the app client as a JSON response: task metadata, participation
 * counters, overall and stage status, publisher account details, the current user's participation
 * and review state, linked super-topics and media resources. Lombok @Data generates getters,
 * setters, equals, hashCode and toString, and @Accessors(chain = true) makes each setter return
 * this so callers can fill the object in one chained expression. Nothing is computed here, and
 * every field is a boxed or reference type, so any value a caller never sets stays null.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskResourceVO;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppNoteTopicVO;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP 端 - 课题任务信息 VO
 *
 */
@Schema(description = "APP 端 - 课题任务信息")
@Data
@Accessors(chain = true)
public class AppTaskProjectVO {

    @Schema(description = "课题ID", example = "1")
    private Long id;

    @Schema(description = "发布账号ID", example = "1")
    private Long accountId;

    @Schema(description = "课题标题", example = "美食达人招募")
    private String title;

    @Schema(description = "任务摘要", example = "招募美食探店达人，要求发布3篇探店笔记")
    private String summary;

    @Schema(description = "封面图", example = "https://cdn.example.com/cover.jpg")
    private String coverImage;

    @Schema(description = "课题类型：1-创街区 2-创技场", example = "1")
    private Integer projectType;

    /**
     * The label is a separate field that is never derived from projectType in this class, so
     * whoever fills the object must keep code and label consistent; the same applies to every
     * other *Name field beside a status code.
     */
    @Schema(description = "课题类型名称", example = "创街区")
    private String projectTypeName;

    @Schema(description = "奖励类型", example = "1")
    private Integer rewardType;

    /**
     * BigDecimal keeps the amount exact, with its scale, so 100.00 is not subject to
     * floating-point rounding.
     */
    @Schema(description = "奖励金额", example = "100.00")
    private BigDecimal rewardAmount;

    @Schema(description = "参与人数（总）", example = "50")
    private Integer participantCount;

    @Schema(description = "已报名人数", example = "30")
    private Integer registeredCount;

    @Schema(description = "已完成人数", example = "10")
    private Integer completedCount;

    @Schema(description = "已退出人数", example = "5")
    private Integer exitedCount;

    @Schema(description = "已发布关联笔记的人数", example = "8")
    private Integer notePublishedCount;

    @Schema(description = "关联笔记总数", example = "15")
    private Integer noteTotalCount;

    /**
     * Holds a whole-number percentage. Under the ratio named in its schema, 40 registered out of
     * 50 would be stored as 80, and any fraction must be rounded or dropped by the code that sets
     * it.
     */
    @Schema(description = "参与率（已报名/总参与）", example = "80")
    private Integer participationRate;

    @Schema(description = "浏览量", example = "5000")
    private Integer viewCount;

    /**
     * Kept apart from collectsCount further down: the two are distinct JSON properties, and
     * setting one leaves the other null.
     */
    @Schema(description = "收藏数", example = "200")
    private Integer collectCount;

    @Schema(description = "分享数", example = "50")
    private Integer shareCount;

    @Schema(description = "整体状态：0-未开始 1-进行中 2-已完成 3-已取消 4-已暂停", example = "1")
    private Integer overallStatus;

    @Schema(description = "状态名称", example = "进行中")
    private String overallStatusName;

    @Schema(description = "进度百分比", example = "50")
    private Integer progressPercent;

    /**
     * Because the type is the Boolean wrapper, Lombok generates getIsMultiStage rather than
     * isMultiStage, and Jackson then names the property isMultiStage. isPaused is handled the same
     * way.
     */
    @Schema(description = "是否多阶段任务", example = "true")
    private Boolean isMultiStage;

    @Schema(description = "当前阶段ID", example = "1")
    private Long currentStageId;

    @Schema(description = "当前阶段序号", example = "1")
    private Integer currentStageNumber;

    @Schema(description = "开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime startTime;

    @Schema(description = "结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime endTime;

    @Schema(description = "发布账号名称", example = "品牌官方")
    private String accountName;

    @Schema(description = "发布账号头像", example = "https://cdn.example.com/avatar.jpg")
    private String accountAvatar;

    @Schema(description = "账号类型：1-个人 2-企业", example = "1")
    private Integer accountType;

    @Schema(description = "认证类型：0-未认证 1-黄V 2-蓝V", example = "0")
    private Integer verifiedType;

    @Schema(description = "企业名称", example = "XX科技有限公司")
    private String companyName;

    /**
     * This field and those down to pauseReason describe the requesting user's own relation to the
     * task, so they stay null unless a caller fills them for that user.
     */
    @Schema(description = "是否已参与", example = "false")
    private Boolean participated;

    @Schema(description = "参与状态：1-已报名 2-已退出 3-已完成", example = "1")
    private Integer participantStatus;

    @Schema(description = "参与状态名称", example = "已报名")
    private String participantStatusName;

    @Schema(description = "参与记录ID", example = "1")
    private Long participationId;

    @Schema(description = "加入时间")
    private LocalDateTime joinTime;

    @Schema(description = "已获得奖励", example = "100.00")
    private BigDecimal totalReward;

    @Schema(description = "用户在该任务中的进度百分比", example = "30")
    private Integer userProgressPercent;

    @Schema(description = "审核状态：0-待审核 1-已通过 2-已拒绝", example = "0")
    private Integer reviewStatus;

    @Schema(description = "审核状态名称", example = "待审核")
    private String reviewStatusName;

    @Schema(description = "审核时间")
    private LocalDateTime reviewTime;

    @Schema(description = "审核备注", example = "内容符合要求")
    private String reviewRemark;

    @Schema(description = "是否暂停", example = "false")
    private Boolean isPaused;

    @Schema(description = "暂停原因", example = "用户违规操作")
    private String pauseReason;

    @Schema(description = "点赞数", example = "100")
    private Integer likesCount;

    @Schema(description = "评论数", example = "50")
    private Integer commentsCount;

    @Schema(description = "收藏数", example = "80")
    private Integer collectsCount;

    @Schema(description = "当前用户是否已点赞", example = "true")
    private Boolean liked;

    @Schema(description = "当前用户是否已收藏", example = "true")
    private Boolean collected;

    @Schema(description = "主超话ID", example = "1")
    private Long mainTopicId;

    @Schema(description = "主超话名称", example = "美食探店")
    private String mainTopicName;

    /**
     * The ids are a JSON array, while topicNames is a single string. Its example joins the names
     * with commas, so the two are not kept in step by this class.
     */
    @Schema(description = "关联的超话ID列表", example = "[1, 2, 3]")
    private List<Long> topicIds;

    @Schema(description = "关联的超话名称列表", example = "美食探店,美食打卡")
    private String topicNames;

    /**
     * Holds full topic objects, in addition to the id and name fields above, for the detail view
     * described in the schema.
     */
    @Schema(description = "超话列表（详情用）")
    private List<AppNoteTopicVO> topics;

    @Schema(description = "阶段列表")
    private List<AppTaskStageVO> stages;

    @Schema(description = "阶段总数")
    private Integer stageTotal;

    @Schema(description = "当前进行中的阶段名称", example = "创作提交阶段")
    private String currentStageName;

    @Schema(description = "阶段状态汇总：0-未开始 1-进行中 2-已完成")
    private Integer stageSummaryStatus;

    @Schema(description = "任务资源列表")
    private List<TaskResourceVO> resources;

    /**
     * images and videos use the same TaskResourceVO type as resources, but each is a separate list
     * that is filled independently.
     */
    @Schema(description = "任务图片列表")
    private List<TaskResourceVO> images;

    @Schema(description = "任务视频列表")
    private List<TaskResourceVO> videos;

}
