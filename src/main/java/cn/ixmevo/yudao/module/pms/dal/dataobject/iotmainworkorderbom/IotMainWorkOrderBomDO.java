package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbom;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 保养工单配件清单 DO
 *
 */
@TableName("rq_iot_main_work_order_bom")
@KeySequence("rq_iot_main_work_order_bom_seq")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotMainWorkOrderBomDO extends BaseDO  {
    /**
     * 主键id
     */
    @TableId
    private Long id;

    /**
     * 保养计划表id
     */
    private Long planId;

    /**
     *保养计划明细表id
     */
    private Long planDetailId;

    /**
     *保养工单主表id
     */
    private Long workOrderId;

    /**
     *设备子类id
     */
    private Long deviceCategoryId;

    /**
     * 设备ID
     */
    private Long deviceId;

    /**
     *规则（拼接逗号分割）  1公里数，2天数，3运行时间
     */
    private String rule;

    /**
     * 公里数 规则
     */
    private Integer mileageRule;


    /**
     *天数 规则
     */
    private Integer naturalDateRule;

    /**
     * 运行时间  规则
     */
    private Integer runningTimeRule;

    /**
     *当前公里数（计算数值）
     */
    private BigDecimal mainMileage;

    /**
     *累计运行天数（计算数据）
     */
    private BigDecimal mainRuntime;

    /**
     * 上次运行时间 天
     */
    private BigDecimal lastRunningTime;

    /**
     * 下次运行时间 天
     */
    private BigDecimal nextRunningTime;

    /**
     * 延后运行时间 天
     */
    private BigDecimal delayDuration;

    /**
     * 上次运行公里数
     */
    private BigDecimal lastRunningKilometers;

    /**
     * 下次运行公里数
     */
    private BigDecimal nextRunningKilometers;

    /**
     * 延后运行公里数
     */
    private BigDecimal delayKilometers;

    /**
     * 上次运行天数
     */
    private LocalDateTime lastNaturalDate;

    /**
     * 下次运行天数
     */
    private BigDecimal nextNaturalDate;

    /**
     * 延后运行天数
     */
    private BigDecimal delayNaturalDate;

    /**
     * 延后原因
     */
    private String delayReason;

    /**
     * 上次保养时间
     */
    private LocalDateTime lastMainDate;

    /**
     * 运行时间周期
     */
    private BigDecimal timePeriod;

    /**
     * 运行时间周期提醒
     */
    private BigDecimal timePeriodLead;

    /**
     * 公里周期
     */
    private BigDecimal kilometerCycle;
    /**
     * 公里周期提醒
     */
    private BigDecimal kiloCycleLead;
    /**
     * 自然日周期
     */
    private BigDecimal naturalDatePeriod;
    /**
     * 自然日周期提醒
     */
    private BigDecimal naturalDatePeriodLead;

    /**
     * BOM节点id
     */
    private Long bomNodeId;
    /**
     * 节点名称
     */
    private String name;
    /**
     * 节点编码
     */
    private String code;
    /**
     * 父节点id
     */
    private Long parentId;
    /**
     * 子节点idS
     */
    private String childIds;
    /**
     * 层级
     */
    private Integer level;
    /**
     * 是否叶子节点 0 - 否，1 - 是
     */
    private Integer leafFlag;

    /**
     * 同级节点排序号
     */
    private Integer sort;
    /**
     * 是否重要件
     */
    private String type;
    /**
     * 可用类型(0.可用 1.不可用)
     */
    private Integer mainType;
    /**
     * 状态 0 启用 1 禁用 2 删除，默认0
     */
    private Integer status;
    /**
     *备注
     */
    private String remark;
    /**
     *版本号
     */
    private Integer version;

}
