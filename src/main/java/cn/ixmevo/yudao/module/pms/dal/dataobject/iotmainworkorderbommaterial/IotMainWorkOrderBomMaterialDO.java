package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbommaterial;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 保养工单BOM物料 DO
 */
@TableName("rq_iot_main_work_order_bom_material")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMainWorkOrderBomMaterialDO extends BaseDO {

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
     * 保养工单id
     */
    private Long workOrderId;

    /**
     * 保养工单明细id
     */
    private Long mainWorkOrderDetailId;

    /**
     * 物料所属设备分类
     */
    private Long deviceCategoryId;

    /**
     * 保养工单明细设备BOM节点id
     */
    private Long bomNodeId;

    /**
     * 设备分类公共BOM节点名称
     */
    private String name;

    /**
     * 设备分类公共BOM节点编码
     */
    private String code;

    /**
     * 物料id
     */
    private Long materialId;

    /**
     * 物料编码
     */
    private String materialCode;

    /**
     * 物料名称
     */
    private String materialName;

    /**
     * 消耗数量
     */
    private BigDecimal quantity;

    /**
     * 单位
     */
    private String unit;

    /**
     * 单价(元)
     */
    private BigDecimal unitPrice;

    /**
     * 总金额(元)
     */
    private BigDecimal totalPrice;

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
     * 物料来源 (SAP库存 本地库存...)
     */
    private String materialSource;

    /**
     * 库存地点
     */
    private String inventoryAddress;

    /**
     * SAP工厂id
     */
    private Long factoryId;

    /**
     * SAP成本中心id
     */
    private Long costCenterId;

    /**
     * SAP库存地点id
     */
    private Long storageLocationId;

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
