package cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstocklog;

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
 * 库存计划任务执行日志DO
 */
@TableName("rq_iot_sap_stock_log")
@KeySequence("rq_iot_sap_stock_log_seq")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class IotSapStockLogDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 机构代码
     */
    private Long deptId;

    /**
     * 工厂代码
     */
    private String factoryCode;

    /**
     * 主数据工厂ID
     */
    private Long factoryId;

    /**
     * 工厂名称
     */
    private String factory;

    /**
     * 库存地点
     */
    private String storageLocationCode;

    /**
     * 主数据库存地点,存放real_storage_location表的long类型主键
     */
    private Long storageLocationId;

    /**
     * 项目部名称
     */
    private String projectDepartment;

    /**
     * 物料编码
     */
    private String materialCode;

    /**
     * 物料名称
     */
    private String materialName;

    /**
     * 物料组描述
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
     * 基本单位
     */
    private String unit;

    /**
     * 安全库存
     */
    private BigDecimal safetyStock;

    /**
     * 存储库区id
     */
    private Long storageAreaId;

    /**
     * 存储货架id
     */
    private Long shelvesId;

    /**
     * 存储货位id
     */
    private Long cargoLocationId;

    /**
     *补货类型
     */
    private Integer type;

    /**
     * 0-未同步，1-已同步，2-同步失败
     */
    private Integer syncStatus;

    /**
     * 同步时间
     */
    private LocalDateTime syncTime;

    /**
     * 同步失败原因
     */
    private String syncError;

    /**
     * 显示顺序
     */
    private Integer sort;

    /**
     * 开关状态
     */
    private Integer status;

    /**
     * 备注
     */
    private String remark;

}
