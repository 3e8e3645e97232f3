/*
 * Carries one profit-sharing record for admin responses, pairing each ID with a display name and
 * each coded field with its label, with Swagger schema annotations describing each field. Lombok's
 * @Data generates accessors, and chain-style setters return this, so a record can be filled in one
 * expression.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 分润记录响应信息
 */
@Schema(description = "分润记录响应信息")
@Data
@Accessors(chain = true)
public class TaskProfitSharingVO {

    @Schema(description = "记录ID", example = "1")
    private Long id;

    @Schema(description = "课题ID", example = "1")
    private Long taskId;

    @Schema(description = "课题标题", example = "美食达人招募")
    private String taskTitle;

    @Schema(description = "阶段ID", example = "1")
    private Long stageId;

    @Schema(description = "阶段名称", example = "结算阶段")
    private String stageName;

    @Schema(description = "参与记录ID", example = "1")
    private Long participationId;

    @Schema(description = "分润账号ID", example = "1")
    private Long accountId;

    @Schema(description = "分润账号名称", example = "张三")
    private String accountName;

    /**
     * BigDecimal holds the exact decimal amount, as in the example 100.00.
     */
    @Schema(description = "分润金额", example = "100.00")
    private BigDecimal amount;

    /**
     * The schema lists codes 1 to 3; sourceTypeName holds the matching label.
     */
    @Schema(description = "来源：1-课题参与 2-推广 3-订单分成", example = "1")
    private Integer sourceType;

    @Schema(description = "来源名称", example = "课题参与")
    private String sourceTypeName;

    /**
     * Unlike the other IDs this is a String, so it can hold keys such as ORDER_2025001.
     */
    @Schema(description = "来源ID", example = "ORDER_2025001")
    private String sourceId;

    /**
     * The schema lists codes 0 to 3; statusName holds the matching label.
     */
    @Schema(description = "状态：0-待结算 1-已结算 2-已发放 3-已取消", example = "0")
    private Integer status;

    @Schema(description = "状态名称", example = "待结算")
    private String statusName;

    @Schema(description = "结算时间")
    private LocalDateTime settleTime;

    @Schema(description = "发放时间")
    private LocalDateTime distributeTime;

    @Schema(description = "关联的钱包流水ID", example = "1")
    private Long walletTransactionId;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

}
