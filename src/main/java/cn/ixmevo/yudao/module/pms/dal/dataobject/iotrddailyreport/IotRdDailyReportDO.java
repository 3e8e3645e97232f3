package cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreport;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotTaskAttrModelProperty;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.handlers.JacksonTypeHandler;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 星河日报 DO
 */
@TableName(value = "rq_iot_rd_daily_report", autoResultMap = true)
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotRdDailyReportDO extends BaseDO {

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
     * 施工工艺id集合
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private Set<Long> techniqueIds;

    /**
     * 施工设备id集合
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private Set<Long> deviceIds;

    /**
     * 开始时间
     */
    private LocalTime startTime;

    /**
     * 结束时间
     */
    private LocalTime endTime;

    /**
     * 施工开始日期
     */
    private LocalDateTime constructionStartDate;

    /**
     * 施工结束日期
     */
    private LocalDateTime constructionEndDate;

    /**
     * 累计施工井数
     */
    private BigDecimal cumulativeWorkingWell;

    /**
     * 累计施工层数
     */
    private BigDecimal cumulativeWorkingLayers;

    /**
     * 当日泵车台次
     */
    private BigDecimal dailyPumpTrips;

    /**
     * 当日仪表/混砂台次
     */
    private BigDecimal dailyToolsSand;

    /**
     * 趟数
     */
    private BigDecimal runCount;

    /**
     * 桥塞个数
     */
    private BigDecimal bridgePlug;

    /**
     * 水方量
     */
    private BigDecimal waterVolume;

    /**
     * 小时数
     */
    private BigDecimal hourCount;

    /**
     * 当日油耗
     */
    private BigDecimal dailyFuel;

    /**
     * 当日用电量
     */
    private BigDecimal dailyPowerUsage;

    /**
     * 生产时间
     */
    private BigDecimal productionTime;

    /**
     * 非生产时间
     */
    private BigDecimal nonProductionTime;

    /**
     * 非生产时间原因
     */
    private String rdNptReason;

    /**
     * 当日生产情况
     */
    private String productionStatus;

    /**
     * 外租设备
     */
    private String externalRental;

    /**
     * 下步工作计划
     */
    private String nextPlan;

    /**
     * 施工状态
     */
    private String rdStatus;

    /**
     * 故障情况
     */
    private String malfunction;

    /**
     * 故障停机时间
     */
    private BigDecimal faultDowntime;

    /**
     * 人员情况
     */
    private String personnel;

    /**
     * 全员数量
     */
    private Integer totalStaffNum;

    /**
     * 休假人员数量
     */
    private Integer leaveStaffNum;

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

    /**
     * 平台井标识 0非平台井 1主井 2关联井
     */
    private Integer platformWell;

    /**
     * 平台井组
     */
    private String platformGroup;

    /**
     * 任务平台组
     */
    private String taskPlatform;

    /**
     * 日报名称
     */
    private String reportName;

    /**
     * 审批意见
     */
    private String opinion;
}
