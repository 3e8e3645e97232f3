/*
 * Paged request for the tasks the user created, adding status and keyword filters to the paging
 * fields inherited from PageParam; the generated equals, hashCode and toString include those
 * inherited fields.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "用户 APP - 我创建的任务分页请求")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class AppMyTaskPageReqVO extends PageParam {

    /**
     * Wrapper types let each filter stay null when the client leaves it out.
     */
    @Schema(description = "任务状态：0-未开始 1-进行中 2-已完成 3-已取消 4-已暂停", example = "1")
    private Integer overallStatus;

    @Schema(description = "审核状态：0-待审核 1-已通过 2-已拒绝", example = "1")
    private Integer reviewStatus;

    @Schema(description = "关键词（任务标题）", example = "美食")
    private String keyword;

}
