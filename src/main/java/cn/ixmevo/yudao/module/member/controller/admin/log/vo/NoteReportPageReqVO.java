/*
 * Filter criteria for listing reports page by page, with paging fields inherited from PageParam.
 * Equals, hashCode and toString include those inherited fields, so two requests differ when only
 * their page settings differ.
 */
package cn.ixmevo.yudao.module.member.controller.admin.log.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 举报分页 Request VO
 */
@Schema(description = "举报分页请求")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class NoteReportPageReqVO extends PageParam {

    /**
     * Every filter is a nullable wrapper with no validation, so each one can be left unset.
     */
    @Schema(description = "被举报笔记ID", example = "1")
    private Long noteId;

    @Schema(description = "举报人账号ID", example = "1")
    private Long reporterAccountId;

    @Schema(description = "举报类型", example = "1")
    private Integer reportType;

    @Schema(description = "处理状态", example = "0")
    private Integer status;

    @Schema(description = "申诉状态", example = "0")
    private Integer appealStatus;

}
