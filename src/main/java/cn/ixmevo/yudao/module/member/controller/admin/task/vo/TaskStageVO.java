/*
 * Admin response describing one stage of a task: its place in the sequence, time window, status,
 * submission and review rules, and reward settings, with each numeric code paired with a text name
 * field. Lombok generates the accessors, and the chained setters return the object itself, so one
 * expression can fill every field.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 任务阶段响应")
@Data
@Accessors(chain = true)
public class TaskStageVO {

    @Schema(description = "阶段ID", example = "1")
    private Long id;

    @Schema(description = "所属任务ID", example = "1")
    private Long taskId;

    @Schema(description = "阶段序号", example = "1")
    private Integer stageNumber;

    @Schema(description = "阶段名称", example = "报名阶段")
    private String stageName;

    /**
     * The numeric code runs from 1 to 8, as the schema lists; stageTypeName beside it holds the
     * matching text.
     */
    @Schema(description = "阶段类型：1-报名 2-样品申请 3-创作提交 4-评审 5-公示 6-结算 7-延期 8-其他", example = "1")
    private Integer stageType;

    @Schema(description = "阶段类型名称", example = "报名阶段")
    private String stageTypeName;

    @Schema(description = "开始时间")
    private LocalDateTime startTime;

    @Schema(description = "结束时间")
    private LocalDateTime endTime;

    /**
     * Unlike the type codes, status codes start at 0, which means not started; stageStatusName
     * carries the text.
     */
    @Schema(description = "阶段状态：0-未开始 1-进行中 2-已完成 3-已延期 4-已跳过 5-已取消", example = "0")
    private Integer stageStatus;

    @Schema(description = "阶段状态名称", example = "未开始")
    private String stageStatusName;

    @Schema(description = "阶段要求", example = "填写报名信息")
    private String requirement;

    @Schema(description = "是否需要提交内容", example = "true")
    private Boolean submissionRequired;

    @Schema(description = "提交类型：1-图文 2-视频 3-链接 4-作品", example = "1")
    private Integer submissionType;

    @Schema(description = "提交类型名称", example = "图文")
    private String submissionTypeName;

    @Schema(description = "最大提交次数", example = "3")
    private Integer maxSubmissions;

    @Schema(description = "是否需要评审", example = "true")
    private Boolean needReview;

    @Schema(description = "评审类型：1-品牌方 2-平台 3-用户投票 4-混合", example = "1")
    private Integer reviewType;

    @Schema(description = "最低通过分数", example = "60")
    private Integer minScore;

    /**
     * BigDecimal keeps the pool amount as an exact decimal, so no floating-point rounding creeps
     * in.
     */
    @Schema(description = "本阶段奖励池", example = "5000.00")
    private BigDecimal rewardPool;

    /**
     * Kept as a raw JSON string, as in the example mapping ranks to amounts; nothing in this class
     * parses or checks it.
     */
    @Schema(description = "奖励分配规则(JSON)", example = "{\"top1\":1000,\"top2\":500}")
    private String rewardDistribution;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

    @Schema(description = "更新时间")
    private LocalDateTime updateTime;
}
