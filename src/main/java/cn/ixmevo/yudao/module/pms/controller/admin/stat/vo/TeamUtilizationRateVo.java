/*
 * Holds one team's utilization figures along with the id and name of its project department;
 * Lombok supplies accessors, equals/hashCode and chained setters.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.stat.vo;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
* 团队利用率 Response VO
*
*/
@Data
@ToString(callSuper = true)
@Accessors(chain = true)
@NoArgsConstructor
public class TeamUtilizationRateVo  {

    private Long projectDeptId;
    
    private String projectDeptName;

    private Long teamId;
    
    private String teamName;

    private Long cumulativeDays;

    /**
     * Long here, while ProjectUtilizationRateVo declares constructionDays as Integer, so copying
     * between them needs a conversion.
     */
    private Long constructionDays;

    private Double utilizationRate;
}
