/*
 * Maps one row of the rq_iot_sap_stock table for MyBatis-Plus: stock quantity, price and unit per
 * material at a factory and storage location, plus sync bookkeeping columns.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstock;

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
 * Ids for new rows come from the rq_iot_sap_stock_seq sequence; Lombok adds chained setters, a
 * builder, and equals/hashCode that include the BaseDO fields.
 */
@TableName("rq_iot_sap_stock")
@KeySequence("rq_iot_sap_stock_seq")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotSapStockDO extends BaseDO {

    /**
     * Primary key, filled on insert according to the key sequence and the MyBatis-Plus id
     * settings.
     */
    @TableId
    private Long id;

    private Long deptId;

    private String factoryCode;

    private Long factoryId;

    private String factory;

    private String storageLocationCode;

    private Long storageLocationId;

    private String projectDepartment;

    private String materialCode;

    private String materialName;

    private String materialGroupName;

    private Long materialGroupId;

    /**
     * BigDecimal keeps decimal quantities and prices exact instead of binary floating-point
     * approximations.
     */
    private BigDecimal quantity;

    private BigDecimal unitPrice;

    private String unit;

    private BigDecimal safetyStock;

    private Long storageAreaId;

    private Long shelvesId;

    private Long cargoLocationId;

    private Integer type;

    /**
     * This class gives syncStatus, syncTime and syncError no defaults or code values; whatever
     * writes the row sets them.
     */
    private Integer syncStatus;

    private LocalDateTime syncTime;

    private String syncError;

    private Integer sort;

    private Integer status;

    private String remark;
}
