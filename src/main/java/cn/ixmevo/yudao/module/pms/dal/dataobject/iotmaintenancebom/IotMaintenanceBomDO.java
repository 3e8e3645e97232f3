package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaintenancebom;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 保养计划明细BOM DO
 */
@TableName("rq_iot_maintenance_bom")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMaintenanceBomDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 保养计划id
     */
    private Long planId;

    /**
     * 保养计划明细id
     */
    private Long planDetailId;

    /**
     * 所属设备分类
     */
    private Long deviceCategoryId;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 保养规则(里程 运行时间 自然日期) 可多选
     */
    private String rule;

    /**
     * 保养规则-里程(0启用 1停用)
     */
    private Integer mileageRule;

    /**
     * 保养规则-自然日期(0启用 1停用)
     */
    private Integer naturalDateRule;

    /**
     * 保养规则-运行时间(0启用 1停用)
     */
    private Integer runningTimeRule;

    /**
     * 上次保养运行时长(小时)
     */
    private BigDecimal lastRunningTime;

    /**
     * 运行时长周期(小时)
     */
    private BigDecimal nextRunningTime;

    /**
     * 运行时长周期-提前量(小时)
     */
    private BigDecimal timePeriodLead;

    /**
     * 上次保养运行公里数(千米)
     */
    private BigDecimal lastRunningKilometers;

    /**
     * 公里数周期(千米)
     */
    private BigDecimal nextRunningKilometers;

    /**
     * 公里数周期-提前量(千米)
     */
    private BigDecimal kiloCycleLead;

    /**
     * 上次保养自然日期
     */
    private LocalDateTime lastNaturalDate;

    /**
     * 自然日周期(天)
     */
    private BigDecimal nextNaturalDate;

    /**
     * 自然日周期-提前量(天)
     */
    private BigDecimal naturalDatePeriodLead;

    /**
     * BOM节点id
     */
    private Long bomNodeId;

    /**
     * BOM名称
     */
    private String name;

    /**
     * BOM编码（运行时长的累计属性）
     */
    private String code;

    /**
     * 父BOM id，顶级为0
     */
    private Long parentId;

    /**
     * 子节点id，逗号分隔
     */
    private String childIds;

    /**
     * 层级
     */
    private Integer level;

    /**
     * 是否叶子节点
     */
    private Integer leafFlag;

    /**
     * 显示顺序
     */
    private Integer sort;

    /**
     * 类型（里程的累计属性）
     */
    private String type;

    /**
     * 状态 0启用 1停用
     */
    private Integer status;

    /**
     * 备注
     */
    private String remark;

    /**
     * 版本
     */
    private Integer version;

}
