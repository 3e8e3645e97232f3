package cn.ixmevo.yudao.module.member.dal.dataobject.task;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 阶段参与统计 DO
 */
@Data
@Accessors(chain = true)
public class StageParticipationStatDO {

    /**
     * Each row holds the counts below for the single stage with this ID.
     */
    private Long stageId; // 阶段 ID
    private Integer totalCount; // 参与总数
    private Integer submittedCount; // 已提交数
    private Integer approvedCount; // 已通过数

}
