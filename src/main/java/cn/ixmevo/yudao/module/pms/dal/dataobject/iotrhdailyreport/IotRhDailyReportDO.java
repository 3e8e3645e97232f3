package cn.ixmevo.yudao.module.pms.dal.dataobject.iotrhdailyreport;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotTaskAttrModelProperty;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.handlers.JacksonTypeHandler;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 华岳日报 DO
 */
@TableName(value = "rq_iot_rh_daily_report", autoResultMap = true)
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotRhDailyReportDO extends BaseDO {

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
     * 搬迁天数
     */
    private BigDecimal relocationDays;

    /**
     * 运行时效
     */
    private BigDecimal transitTime;

    /**
     * 当日注气量
     */
    private BigDecimal dailyGasInjection;

    /**
     * 当日注水量
     */
    private BigDecimal dailyWaterInjection;

    /**
     * 当日注气时间
     */
    private BigDecimal dailyInjectGasTime;

    /**
     * 当日注水时间
     */
    private BigDecimal dailyInjectWaterTime;

    /**
     * 当日用电量
     */
    private BigDecimal dailyPowerUsage;

    /**
     * 非生产时间
     */
    private BigDecimal nonProductionTime;

    /**
     * 非生产时间原因
     */
    private String nptReason;

    /**
     * 施工开始日期
     */
    private LocalDateTime constructionStartDate;

    /**
     * 施工结束日期
     */
    private LocalDateTime constructionEndDate;

    /**
     * 施工状态
     */
    private String constructionStatus;

    /**
     * 当日生产情况
     */
    private String productionStatus;

    /**
     * 下步工作计划
     */
    private String nextPlan;

    /**
     * 人员情况
     */
    private String personnel;

    /**
     * 累计注气量
     */
    private BigDecimal totalGasInjection;

    /**
     * 累计注水量
     */
    private BigDecimal totalWaterInjection;

    /**
     * 累计完工井次
     */
    private BigDecimal cumulativeCompletion;

    /**
     * 扩展属性
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private List<IotTaskAttrModelProperty> extProperty;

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
