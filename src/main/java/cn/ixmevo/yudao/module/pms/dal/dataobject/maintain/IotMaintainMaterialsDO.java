package cn.ixmevo.yudao.module.pms.dal.dataobject.maintain;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 维修物料 DO
 *
 */
@TableName("rq_iot_maintain_materials")
@KeySequence("rq_iot_maintain_materials_seq")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class IotMaintainMaterialsDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 维修记录id
     */
    private Long maintainId;

    /**
     * BOM id
     */
    private Long bomId;

    /**
     * BOM节点id
     */
    private Long bomNodeId;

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
     * 物料数量
     */
    private BigDecimal quantity;

    /**
     * 单价
     */
    private BigDecimal unitPrice;

    /**
     * 总价
     */
    private BigDecimal totalPrice;

    /**
     * 库存总数
     */
    private BigDecimal totalInventoryQuantity;

    /**
     * 物料来源
     */
    private String materialSource;

    /**
     * 库存位置
     */
    private String inventoryAddress;

    /**
     * 计量单位
     */
    private String unit;

    /**
     * 排序
     */
    private Integer sort;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 备注
     */
    private String remark;

    /**
     * 工厂id
     */
    private Long factoryId;

    /**
     * 成本中心id
     */
    private Long costCenterId;

}
