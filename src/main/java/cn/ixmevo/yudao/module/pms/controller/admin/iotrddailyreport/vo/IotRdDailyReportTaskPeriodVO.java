/*
 * Carries one task id with its start and end dates, which are kept as plain strings, so no date
 * parsing or format check happens when it is filled.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 星河日报 任务施工周期 VO
 */
@Schema(description = "管理后台 - 星河日报 任务施工周期 VO")
@Data
@Accessors(chain = true)
public class IotRdDailyReportTaskPeriodVO {

    @Schema(description = "任务id")
    private Long taskId;

    @Schema(description = "开始日期")
    private String startDate;

    @Schema(description = "结束日期")
    private String endDate;
}
