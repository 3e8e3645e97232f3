/*
 * Holds the filters for a paged task query, adding keyword, project type and overall status to the
 * paging fields from PageParam; Lombok generates accessors, with setters that return this so calls
 * can be chained.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 任务分页请求 VO
 */
@Schema(description = "任务分页请求")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class TaskProjectPageReqVO extends PageParam {

    @Schema(description = "关键词（标题）", example = "美食")
    private String keyword;

    /**
     * Boxed Integer, so a request can leave it null.
     */
    @Schema(description = "课题类型：1-创街区 2-创技场", example = "1")
    private Integer projectType;

    @Schema(description = "整体状态", example = "1")
    private Integer overallStatus;

}
