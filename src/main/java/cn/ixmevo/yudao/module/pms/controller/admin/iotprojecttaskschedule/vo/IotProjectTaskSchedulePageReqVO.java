/*
 * Holds the filters and paging input for listing task schedule entries. It extends PageParam with
 * callSuper equality, so the paging fields count in equals, hashCode and toString. Setters chain.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskschedule.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 管理后台 - 项目任务时间表/施工进度分页 Request VO
 */
@Schema(description = "管理后台 - 项目任务时间表/施工进度分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotProjectTaskSchedulePageReqVO extends PageParam {

    @Schema(description = "项目id")
    private Long projectId;

    @Schema(description = "任务id")
    private Long taskId;

    /**
     * Boxed Integer, so leaving the status out of the request leaves it null.
     */
    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "描述")
    private String description;

    /**
     * startTime, endTime and createTime are arrays, each element parsed with yyyy-MM-dd HH:mm:ss.
     * The response holds a single value for each of these fields.
     */
    @Schema(description = "开始时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] startTime;

    @Schema(description = "结束时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] endTime;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;
}
