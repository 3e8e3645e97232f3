package cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.material;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 维修物料 DO
 */
@TableName("rq_iot_maintain_material")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMaintainMaterialDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 维修工单id
     */
    private Long maintainId;

    /**
     * 部门id
     */
    private Long deptId;

    /**
     * 物料编码
     */
    private String code;

    /**
     * 物料名称
     */
    private String name;

    /**
     * 单位
     */
    private String unit;

    /**
     * 单价
     */
    private BigDecimal price;

    /**
     * 来源
     */
    private String sourceType;

    /**
     * 消耗数量
     */
    private BigDecimal depleteCount;

    /**
     * 总数量
     */
    private BigDecimal totalCount;

    /**
     * SAP编码
     */
    private String sapCode;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 备注
     */
    private String remark;

}
