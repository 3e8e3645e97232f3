/*
 * Reply sent after a user creates a super topic, built with the Lombok builder, with chained
 * setters returned by each setter.
 */
package cn.ixmevo.yudao.module.member.controller.app.topic.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 超话创建响应 VO
 */
@Data
@Builder
@Accessors( chain = true )
@Schema( description = "用户 APP - 创建超话响应" )
public class AppSuperTopicCreateRespVO {

    @Schema( description = "超话ID", example = "1" )
    private Long id;

    @Schema( description = "审核状态：0-待审核 1-审核通过 2-审核拒绝", example = "0" )
    private Integer auditStatus;

    /**
     * Display text for auditStatus; the two are set separately, so whoever fills them must keep
     * them matching.
     */
    @Schema( description = "审核状态名称", example = "待审核" )
    private String auditStatusName;

    @Schema( description = "提示信息", example = "超话创建成功，等待审核" )
    private String message;
}
