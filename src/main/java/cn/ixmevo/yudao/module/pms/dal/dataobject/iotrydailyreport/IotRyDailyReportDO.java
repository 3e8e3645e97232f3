package cn.ixmevo.yudao.module.pms.dal.dataobject.iotrydailyreport;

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
 * 瑞鹰日报 DO
 */
@TableName(value = "rq_iot_ry_daily_report", autoResultMap = true)
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotRyDailyReportDO extends BaseDO {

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
     * 上井次完井时间
     */
    private LocalDateTime latestWellDoneTime;

    /**
     * 当前井深
     */
    private BigDecimal currentDepth;

    /**
     * 日进尺
     */
    private BigDecimal dailyFootage;

    /**
     * 月进尺
     */
    private BigDecimal monthlyFootage;

    /**
     * 年进尺
     */
    private BigDecimal annualFootage;

    /**
     * 当日用电量
     */
    private BigDecimal dailyPowerUsage;

    /**
     * 月用电量
     */
    private BigDecimal monthlyPowerUsage;

    /**
     * 当日油耗
     */
    private BigDecimal dailyFuel;

    /**
     * 月油耗
     */
    private BigDecimal monthlyFuel;

    /**
     * 非生产时间
     */
    private BigDecimal nonProductionTime;

    /**
     * 非生产时间原因
     */
    private String ryNptReason;

    /**
     * 施工开始日期
     */
    private LocalDateTime constructionStartDate;

    /**
     * 施工结束日期
     */
    private LocalDateTime constructionEndDate;

    /**
     * 当日生产情况
     */
    private String productionStatus;

    /**
     * 下步工作计划
     */
    private String nextPlan;

    /**
     * 钻机状态
     */
    private String rigStatus;

    /**
     * 修井状态
     */
    private String repairStatus;

    /**
     * 人员情况
     */
    private String personnel;

    /**
     * 泥浆密度
     */
    private BigDecimal mudDensity;

    /**
     * 泥浆粘度
     */
    private BigDecimal mudViscosity;

    /**
     * 水平段长度
     */
    private BigDecimal lateralLength;

    /**
     * 井斜
     */
    private BigDecimal wellInclination;

    /**
     * 方位
     */
    private BigDecimal azimuth;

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
