/*
 * Describes one task stage as the member app shows it, combining the stage's own definition with
 * the current user's progress in that stage. Each numeric code for type, status and review state
 * has a matching name field, so clients can show text without mapping the codes. Lombok generates
 * the accessors, and chained setters let a builder fill both groups in one expression.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP 端 - 任务阶段信息
 */
@Schema(description = "APP 端 - 任务阶段信息")
@Data
@Accessors(chain = true)
public class AppTaskStageVO {

    @Schema(description = "阶段ID", example = "1")
    private Long id;

    @Schema(description = "阶段序号", example = "1")
    private Integer stageNumber;

    @Schema(description = "阶段名称", example = "报名阶段")
    private String stageName;

    @Schema(description = "阶段类型：1-报名 2-样品申请 3-创作提交 4-评审 5-公示 6-结算", example = "1")
    private Integer stageType;

    @Schema(description = "阶段类型名称", example = "报名阶段")
    private String stageTypeName;

    /**
     * Status code runs from 0, not started, to 2, completed.
     */
    @Schema(description = "阶段状态：0-未开始 1-进行中 2-已完成", example = "0")
    private Integer stageStatus;

    @Schema(description = "阶段状态名称", example = "未开始")
    private String stageStatusName;

    /**
     * The fixed pattern and GMT+8 zone decide how the time appears in JSON, so clients must parse
     * this exact format.
     */
    @Schema(description = "开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime startTime;

    @Schema(description = "结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime endTime;

    @Schema(description = "阶段要求", example = "填写报名信息")
    private String requirement;

    // ==================== 当前用户与该阶段的关联信息 ====================

    @Schema(description = "当前用户是否已提交", example = "false")
    private Boolean submitted;

    @Schema(description = "当前用户提交内容", example = "这是我的作品...")
    private String submissionContent;

    /**
     * Review code runs from 0 to 4; pending and paused are separate states.
     */
    @Schema(description = "审核状态：0-待审核 1-审核中 2-已通过 3-已打回 4-已暂停", example = "0")
    private Integer reviewStatus;

    @Schema(description = "审核状态名称", example = "待审核")
    private String reviewStatusName;

    @Schema(description = "审核意见", example = "作品质量优秀，通过审核")
    private String reviewOpinion;

    /**
     * Unlike startTime and endTime, this field has no JsonFormat, so its JSON form follows the
     * ObjectMapper's own settings.
     */
    @Schema(description = "审核时间")
    private LocalDateTime reviewTime;

    @Schema(description = "是否可重新提交", example = "true")
    private Boolean canResubmit;

}
