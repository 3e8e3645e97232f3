package cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectdailyreport;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 项目日报 DO
 */
@TableName(value = "rq_iot_project_daily_report")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotProjectDailyReportDO extends BaseDO {

    /**
     * 主键id
     */
    @TableId
    private Long id;

    /**
     * 部门id
     */
    private Long deptId;

    /**
     * 项目id
     */
    private Long projectId;

    /**
     * 任务id
     */
    private Long taskId;

    /**
     * 项目类别
     */
    private String projectClassification;

    /**
     * 施工开始日期
     */
    private LocalDateTime constructionStartDate;

    /**
     * 施工结束日期
     */
    private LocalDateTime constructionEndDate;

    /**
     * 下步工作计划
     */
    private String nextPlan;

    /**
     * 当日生产情况
     */
    private String productionStatus;

    /**
     * 施工状态
     */
    private Integer constructionStatus;

    /**
     * 人员情况
     */
    private String personnel;

    /**
     * 扩展属性
     */
    private String extProperty;

    /**
     * 排序值
     */
    private Integer sort;

    /**
     * 备注
     */
    private String remark;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 流程实例id
     */
    private String processInstanceId;

    /**
     * 审批状态
     */
    private Integer auditStatus;
}
