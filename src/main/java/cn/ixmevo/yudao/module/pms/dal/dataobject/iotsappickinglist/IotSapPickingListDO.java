package cn.ixmevo.yudao.module.pms.dal.dataobject.iotsappickinglist;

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
 * SAP 领料清单 DO
 */
@TableName("rq_iot_sap_picking_list")
@KeySequence("rq_iot_sap_picking_list_seq")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotSapPickingListDO extends BaseDO {

    /**
     * 记录编号
     */
    @TableId
    private Long id;
    /**
     * 所属部门
     */
    private Long deptId;
    /**
     * 工厂编号
     */
    private Long factoryId;
    /**
     * 工厂
     */
    private String factory;
    /**
     * 成本中心编号
     */
    private Long costCenterId;
    /**
     * 成本中心
     */
    private String costCenter;
    /**
     * 仓库号编号
     */
    private Long storageLocationId;
    /**
     * 仓库号
     */
    private String storageLocation;
    /**
     * 编号
     */
    private String number;
    /**
     * 料号
     */
    private String materialCode;
    /**
     * 品名
     */
    private String materialName;
    /**
     * 物料组名称
     */
    private String materialGroupName;
    /**
     * 物料组编号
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
     * 同步状态
     */
    private Integer syncStatus;
    /**
     * 同步时间
     */
    private LocalDateTime syncTime;
    /**
     * 同步错误信息
     */
    private String syncError;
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

}
