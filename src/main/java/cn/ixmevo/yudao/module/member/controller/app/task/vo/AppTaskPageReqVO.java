/*
 * Holds query parameters for paging through tasks in the app. The paging fields come from
 * PageParam and are included in equals, hashCode and toString.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * APP 端 - 课题分页请求
 */
@Schema(description = "APP 端 - 课题分页请求")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class AppTaskPageReqVO extends PageParam {

    @Schema(description = "关键词", example = "美食")
    private String keyword;

    @Schema(description = "课题类型：1-创街区 2-创技场", example = "1")
    private Integer projectType;

    /**
     * The field initializer runs at construction, so a request that omits this parameter sorts by
     * "time".
     */
    @Schema(description = "排序方式：time-最新 hot-热门", example = "hot")
    private String sortBy = "time";

    @Schema(description = "参与状态：1-已报名 2-已退出 3-已完成（不传则查询全部）", example = "1")
    private Integer participantStatus;

}
