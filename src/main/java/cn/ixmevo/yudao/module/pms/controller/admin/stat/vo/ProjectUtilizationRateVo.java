/*
 * Carries one project department's utilization figures as a plain data row; Lombok generates the
 * accessors, equals/hashCode, a no-arg constructor and setters that return the object, so a row
 * can be filled in one chained expression.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.stat.vo;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
* 项目部利用率 Response VO
*
*/
@Data
@ToString(callSuper = true)
@Accessors(chain = true)
@NoArgsConstructor
public class ProjectUtilizationRateVo  {

    private Long projectDeptId;

    private String projectDeptName;

    private Integer teamCount;

    private Long cumulativeDays;

    private Integer constructionDays;

    private Double utilizationRate;

    private Integer sort;
}
