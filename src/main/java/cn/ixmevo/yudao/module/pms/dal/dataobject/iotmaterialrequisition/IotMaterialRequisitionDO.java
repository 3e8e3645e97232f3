package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialrequisition;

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
 * 物料领用单 DO, table rq_iot_material_requisition
 */
@TableName("rq_iot_material_requisition")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotMaterialRequisitionDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 组织部门id
     */
    private Long deptId;

    /**
     * 领用单号
     */
    private String requisitionNumber;

    /**
     * 领用单名称
     */
    private String name;

    /**
     * 领用类型
     */
    private Integer type;

    /**
     * 责任人
     */
    private String responsiblePerson;

    /**
     * 费用
     */
    private BigDecimal cost;

    /**
     * 结果
     */
    private Integer result;

    /**
     * 其他费用
     */
    private BigDecimal otherCost;

    /**
     * 人工费用
     */
    private BigDecimal laborCost;

    /**
     * 领用时间
     */
    private LocalDateTime requisitionTime;

    /**
     * 领用原因
     */
    private String reason;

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
