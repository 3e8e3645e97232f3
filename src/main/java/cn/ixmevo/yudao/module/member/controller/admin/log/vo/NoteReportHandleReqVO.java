/*
 * Request body for settling a report: the report ID and the new status must both be non-null,
 * while the free-text result is optional.
 */
package cn.ixmevo.yudao.module.member.controller.admin.log.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 举报 处理 Request VO
 */
@Schema(description = "举报处理请求")
@Data
@Accessors(chain = true)
public class NoteReportHandleReqVO {

    @Schema(description = "举报ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "举报ID不能为空")
    private Long id;

    /**
     * Only presence is validated, so values outside 0 to 3 pass this object.
     */
    @Schema(description = "处理状态：0-待处理 1-已受理 2-驳回 3-已处理", requiredMode = Schema.RequiredMode.REQUIRED, example = "3")
    @NotNull(message = "处理状态不能为空")
    private Integer status;

    @Schema(description = "处理结果", example = "笔记已删除")
    private String handleResult;

}
