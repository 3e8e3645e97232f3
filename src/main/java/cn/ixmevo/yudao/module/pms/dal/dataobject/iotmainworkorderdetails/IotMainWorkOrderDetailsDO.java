package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderdetails;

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
 * 计划工单的设备详情明细 DO
 */
@TableName("rq_iot_main_work_order_details")
@KeySequence("rq_iot_main_work_order_details_seq")
@Data
@Accessors(chain = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotMainWorkOrderDetailsDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;
    /**
     * 计划表主键
     */
    private Long planId;
    /**
     * 主工单主键
     */
    private Long workOrderId;
    /**
     * 设备主键
     */
    private Long deviceId;
    /**
     * 设备资产编号
     */
    private String deviceAssetNumber;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备类型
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
     * 描述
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
