/*
 * Bundles one task stage's details with its participants for the app, pairing each numeric type
 * and status code with a display name and giving submission and approval counts beside the
 * participant list; Lombok supplies a builder and chained setters for filling it in.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP端 - 阶段参与者分组信息")
@Data
@Accessors(chain = true)
@Builder
public class AppStageParticipantGroupVO {

    @Schema(description = "阶段ID", example = "1")
    private Long stageId;

    @Schema(description = "阶段序号", example = "1")
    private Integer stageNumber;

    @Schema(description = "阶段名称", example = "报名阶段")
    private String stageName;

    @Schema(description = "阶段类型", example = "1")
    private Integer stageType;

    @Schema(description = "阶段类型名称", example = "报名")
    private String stageTypeName;

    @Schema(description = "阶段状态：0-未开始 1-进行中 2-已完成", example = "1")
    private Integer stageStatus;

    @Schema(description = "阶段状态名称", example = "进行中")
    private String stageStatusName;

    /**
     * Start and end times are plain strings, so their format is whatever the code filling this
     * object writes.
     */
    @Schema(description = "阶段开始时间")
    private String startTime;

    @Schema(description = "阶段结束时间")
    private String endTime;

    @Schema(description = "参与者总数")
    private Integer totalCount;

    @Schema(description = "已提交人数")
    private Integer submittedCount;

    @Schema(description = "已审核通过人数")
    private Integer approvedCount;

    @Schema(description = "参与者列表")
    private List<AppStageParticipantVO> participants;
}
