package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainplanbommaterial;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 保养计划BOM物料 DO
 */
@TableName("rq_iot_main_plan_bom_material")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMainPlanBomMaterialDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 保养计划id
     */
    private Long mainPlanId;

    /**
     * 保养计划明细id
     */
    private Long mainPlanDetailId;

    /**
     * 物料所属设备分类
     */
    private Long deviceCategoryId;

    /**
     * BOM节点id
     */
    private Long bomNodeId;

    /**
     * BOM节点名称
     */
    private String name;

    /**
     * BOM节点编码
     */
    private String code;

    /**
     * 物料id
     */
    private Long materialId;

    /**
     * 消耗数量
     */
    private BigDecimal quantity;

    /**
     * 单价(元)
     */
    private BigDecimal unitPrice;

    /**
     * 公里数周期(千米)
     */
    private BigDecimal kilometerCycle;

    /**
     * 公里数周期-提前量(千米)
     */
    private BigDecimal kiloCycleLead;

    /**
     * 时间周期(小时)
     */
    private BigDecimal timePeriod;

    /**
     * 时间周期-提前量(小时)
     */
    private BigDecimal timePeriodLead;

    /**
     * 自然日周期(天)
     */
    private BigDecimal naturalDatePeriod;

    /**
     * 自然日周期-提前量(天)
     */
    private BigDecimal naturalDatePeriodLead;

    /**
     * 排序
     */
    private Integer sort;

    /**
     * 状态 0启用 1停用
     */
    private Integer status;

    /**
     * 备注
     */
    private String remark;

}
