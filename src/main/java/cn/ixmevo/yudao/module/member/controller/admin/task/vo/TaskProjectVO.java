package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import cn.ixmevo.yudao.module.member.controller.admin.content.vo.NoteTopicVO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 任务响应信息
 */
@Schema(description = "管理后台 - 任务响应信息")
@Data
@Accessors(chain = true)
public class TaskProjectVO {

    /**
     * 课题ID
     */
    @Schema(description = "课题ID", example = "1")
    private Long id;

    /**
     * 发布账号ID
     */
    @Schema(description = "发布账号ID", example = "1")
    private Long accountId;

    /**
     * 发布账号名称
     */
    @Schema(description = "发布账号名称", example = "品牌官方")
    private String accountName;

    /**
     * 发布账号头像
     */
    @Schema(description = "发布账号头像", example = "https://cdn.example.com/avatar.jpg")
    private String accountAvatar;

    /**
     * 账号类型：1-个人 2-企业
     */
    @Schema(description = "账号类型：1-个人 2-企业", example = "1")
    private Integer accountType;

    /**
     * 认证类型：0-未认证 1-个人黄V 2-企业蓝V
     */
    @Schema(description = "认证类型：0-未认证 1-个人黄V 2-企业蓝V", example = "0")
    private Integer verifiedType;

    /**
     * 企业名称
     */
    @Schema(description = "企业名称", example = "XX科技有限公司")
    private String companyName;

    /**
     * 课题标题
     */
    @Schema(description = "课题标题", example = "美食达人招募")
    private String title;

    /**
     * 任务摘要（简短描述）
     */
    @Schema(description = "任务摘要（简短描述）", example = "招募美食探店达人，要求发布3篇探店笔记")
    private String summary;

    /**
     * 课题描述
     */
    @Schema(description = "课题描述", example = "招募美食探店达人...")
    private String description;

    /**
     * 封面图
     */
    @Schema(description = "封面图", example = "https://xxx.com/cover.jpg")
    private String coverImage;

    /**
     * 任务资源列表（图片/视频）
     */
    @Schema(description = "任务资源列表（图片/视频）")
    private List<TaskResourceVO> resources;

    /**
     * 任务图片列表
     */
    @Schema(description = "任务图片列表")
    private List<TaskResourceVO> images;

    /**
     * 任务视频列表
     */
    @Schema(description = "任务视频列表")
    private List<TaskResourceVO> videos;

    /**
     * 课题类型：1-创街区 2-创技场
     */
    @Schema(description = "课题类型：1-创街区 2-创技场", example = "1")
    private Integer projectType;

    /**
     * 项目类型名称
     */
    @Schema(description = "项目类型名称", example = "创街区")
    private String projectTypeName;

    // ==================== 奖励设置 ====================

    /**
     * 奖励类型：1-分润 2-固定奖励 3-积分
     */
    @Schema(description = "奖励类型：1-分润 2-固定奖励 3-积分", example = "1")
    private Integer rewardType;

    /**
     * 奖励类型名称
     */
    @Schema(description = "奖励类型名称", example = "分润")
    private String rewardTypeName;

    /**
     * 总奖励池
     */
    @Schema(description = "总奖励池", example = "10000.00")
    private BigDecimal rewardAmount;

    /**
     * 单人奖励
     */
    @Schema(description = "单人奖励", example = "100.00")
    private BigDecimal perRewardAmount;

    /**
     * 分润比例(%)
     */
    @Schema(description = "分润比例(%)", example = "10.00")
    private BigDecimal profitSharingRate;

    // ==================== 样品信息 ====================

    /**
     * 样品商品ID
     */
    @Schema(description = "样品商品ID", example = "1")
    private Long sampleProductId;

    /**
     * 样品价
     */
    @Schema(description = "样品价", example = "99.00")
    private BigDecimal samplePrice;

    /**
     * 是否支持差价退还
     */
    @Schema(description = "是否支持差价退还", example = "true")
    private Boolean priceDiffRefundable;

    // ==================== 多阶段支持 ====================

    /**
     * 是否多阶段任务
     */
    @Schema(description = "是否多阶段任务", example = "true")
    private Boolean isMultiStage;

    /**
     * 当前阶段ID
     */
    @Schema(description = "当前阶段ID", example = "1")
    private Long currentStageId;

    /**
     * 当前阶段序号
     */
    @Schema(description = "当前阶段序号", example = "1")
    private Integer currentStageNumber;

    // ==================== 状态信息 ====================

    /**
     * 整体状态：0-未开始 1-进行中 2-已完成 3-已取消 4-已暂停
     */
    @Schema(description = "整体状态：0-未开始 1-进行中 2-已完成 3-已取消 4-已暂停", example = "1")
    private Integer overallStatus;

    /**
     * 整体状态名称
     */
    @Schema(description = "整体状态名称", example = "进行中")
    private String overallStatusName;

    /**
     * 进度百分比
     */
    @Schema(description = "进度百分比", example = "50")
    private Integer progressPercent;

    /**
     * 开始时间
     */
    @Schema(description = "开始时间")
    private LocalDateTime startTime;

    /**
     * 结束时间
     */
    @Schema(description = "结束时间")
    private LocalDateTime endTime;

    /**
     * 最大参与人数(0不限)
     */
    @Schema(description = "最大参与人数(0不限)", example = "100")
    private Integer maxParticipants;

    /**
     * 参与人数
     */
    @Schema(description = "参与人数", example = "50")
    private Integer participantCount;

    /**
     * 已报名人数
     */
    @Schema(description = "已报名人数", example = "30")
    private Integer registeredCount;

    /**
     * 已完成人数
     */
    @Schema(description = "已完成人数", example = "10")
    private Integer completedCount;

    /**
     * 已退出人数
     */
    @Schema(description = "已退出人数", example = "5")
    private Integer exitedCount;

    /**
     * 参与率（已报名/总参与）
     */
    @Schema(description = "参与率（已报名/总参与）", example = "80")
    private Integer participationRate;

    /**
     * 浏览量
     */
    @Schema(description = "浏览量", example = "5000")
    private Integer viewCount;

    /**
     * 收藏数
     */
    @Schema(description = "收藏数", example = "200")
    private Integer collectCount;

    /**
     * 分享数
     */
    @Schema(description = "分享数", example = "50")
    private Integer shareCount;

    // ==================== 审核信息 ====================

    /**
     * 审核状态：0-待审核 1-已通过 2-已拒绝
     */
    @Schema(description = "审核状态：0-待审核 1-已通过 2-已拒绝", example = "1")
    private Integer reviewStatus;

    /**
     * 审核状态名称
     */
    @Schema(description = "审核状态名称", example = "已通过")
    private String reviewStatusName;

    /**
     * 审核时间
     */
    @Schema(description = "审核时间")
    private LocalDateTime reviewTime;

    /**
     * 审核备注
     */
    @Schema(description = "审核备注", example = "内容符合要求")
    private String reviewRemark;

    // ==================== 时间信息 ====================

    /**
     * 创建时间
     */
    @Schema(description = "创建时间")
    private LocalDateTime createTime;

    /**
     * 更新时间
     */
    @Schema(description = "更新时间")
    private LocalDateTime updateTime;

    // ==================== 超话信息 ====================

    /**
     * 主超话ID
     */
    @Schema(description = "主超话ID", example = "1")
    private Long mainTopicId;

    /**
     * 主超话名称
     */
    @Schema(description = "主超话名称", example = "美食探店")
    private String mainTopicName;

    /**
     * 关联的超话ID列表
     */
    @Schema(description = "关联的超话ID列表", example = "[1, 2, 3]")
    private List<Long> topicIds;

    /**
     * 关联的超话名称列表
     */
    @Schema(description = "关联的超话名称列表", example = "美食探店,美食打卡")
    private String topicNames;

    /**
     * 超话列表（详情用）
     */
    @Schema(description = "超话列表（详情用）")
    private List<NoteTopicVO> topics;

    // ==================== 阶段信息 ====================

    /**
     * 阶段列表
     */
    @Schema(description = "阶段列表")
    private List<TaskStageVO> stages;

}
