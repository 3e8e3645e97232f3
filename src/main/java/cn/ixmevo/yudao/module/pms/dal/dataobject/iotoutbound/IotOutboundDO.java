package cn.ixmevo.yudao.module.pms.dal.dataobject.iotoutbound;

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
 * 出库记录 DO, table rq_iot_outbound
 */
@TableName("rq_iot_outbound")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotOutboundDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 库存id
     */
    private Long storageId;

    /**
     * 组织部门id
     */
    private Long deptId;

    /**
     * 工厂id (system_sap_org表id)
     */
    private Long factoryId;

    /**
     * 工厂名称
     */
    private String factory;

    /**
     * 项目部
     */
    private String projectDepartment;

    /**
     * 成本中心id (system_sap_org表id)
     */
    private Long costCenterId;

    /**
     * 成本中心名称
     */
    private String costCenter;

    /**
     * 物料编码
     */
    private String materialCode;

    /**
     * 物料名称
     */
    private String materialName;

    /**
     * 物料组名称
     */
    private String materialGroupName;

    /**
     * 物料组id
     */
    private Long materialGroupId;

    /**
     * 数量
     */
    private BigDecimal quantity;

    /**
     * 单价
     */
    private BigDecimal unitPrice;

    /**
     * 单位
     */
    private String unit;

    /**
     * BOM节点id
     */
    private Long bomNodeId;

    /**
     * 出库类型
     */
    private Integer type;

    /**
     * 出库时间
     */
    private LocalDateTime deliveryTime;

    /**
     * 出库原因
     */
    private String reason;

    /**
     * 业务单据id(工单id)
     */
    private Long bizId;

    /**
     * 显示顺序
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
     * 流程实例id
     */
    private String processInstanceId;

    /**
     * 审批状态
     */
    private Integer auditStatus;

}
