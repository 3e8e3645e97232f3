/*
 * Chained-setter Lombok value object that carries one bucket of daily-report filling statistics: a
 * group label, its count, the team names in it and the report date.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

/**
* 瑞恒日报统计
*
*/
@Schema(description = "管理后台 - 瑞恒日报统计 已填报 未填报 Request VO")
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@Accessors(chain = true)
public class IotRhDailyReportStatisticsVO {

    @Schema(description = "名称 已填报 未填报")
    String groupName;

    @Schema(description = "已填报 未填报 小队 数量")
    long count;

    @Schema(description = "队伍名称")
    String deptNames;

    @Schema(description = "日期 2025-01-01")
    String reportDate;

}
