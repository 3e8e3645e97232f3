package cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock;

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
 * 本地(锁定)库存 DO, table rq_iot_lock_stock
 */
@TableName("rq_iot_lock_stock")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotLockStockDO extends BaseDO {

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
     * 工厂id (system_sap_org表id)
     */
    private Long factoryId;

    /**
     * 工厂名称
     */
    private String factory;

    /**
     * 库存地点id (system_sap_org表id)
     */
    private Long storageLocationId;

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
     * 领料单号
     */
    private String pickingListNumber;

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
     * 入库时间
     */
    private LocalDateTime storageTime;

    /**
     * 库区id
     */
    private Long storageAreaId;

    /**
     * 货架id
     */
    private Long shelvesId;

    /**
     * 货位id
     */
    private Long cargoLocationId;

    /**
     * 入库类型 1手动入库
     */
    private Integer type;

    /**
     * 显示顺序
     */
    private Integer sort;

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
     * 备注
     */
    private String remark;

}
