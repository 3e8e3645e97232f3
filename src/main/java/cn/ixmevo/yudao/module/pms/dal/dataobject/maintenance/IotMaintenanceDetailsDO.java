package cn.ixmevo.yudao.module.pms.dal.dataobject.maintenance;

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
 * 保养设备明细 DO
 */
@TableName("rq_iot_maintenance_details")
@KeySequence("rq_iot_maintenance_details_seq") // 用于 Oracle、PostgreSQL、Kingbase、DB2、H2 数据库的主键自增。如果是 MySQL 等数据库，可不写。
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotMaintenanceDetailsDO extends BaseDO {

    /**
     * 明细ID
     */
    @TableId
    private Long id;
    /**
     * 所属计划ID
     */
    private Long planId;
    /**
     * 设备ID
     */
    private Long deviceId;
    /**
     * 设备编号
     */
    private String deviceAssetNumber;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备分类
     */
    private String deviceCategory;
    /**
     * 设备品牌
     */
    private String deviceBrand;
    /**
     * 运行公里数
     */
    private BigDecimal runningKilometers;
    /**
     * 运行时间
     */
    private BigDecimal runningTime;
    /**
     * 自然日期
     */
    private BigDecimal naturalDate;
    /**
     * 备注
     */
    private String remark;
    /**
     * 排序
     */
    private Integer sort;
    /**
     * 状态
     */
    private Integer status;

}
