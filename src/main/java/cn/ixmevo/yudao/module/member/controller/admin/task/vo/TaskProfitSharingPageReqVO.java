/*
 * Filters paged queries of profit-sharing records by task, account, source type and status, with
 * paging fields inherited from PageParam.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "分润记录分页请求")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class TaskProfitSharingPageReqVO extends PageParam {

    @Schema(description = "课题ID", example = "1")
    private Long taskId;

    @Schema(description = "分润账号ID", example = "1")
    private Long accountId;

    @Schema(description = "来源类型", example = "1")
    private Integer sourceType;

    @Schema(description = "状态", example = "0")
    private Integer status;

}
