/*
 * Maps one row of the iot_device table from the data collection platform's own database. Like
 * ThingsModelDO, it does not extend BaseDO, and the audit and delete-flag columns are the table's
 * own plain fields. thingsModelValue holds the device's thing-model values as an unparsed JSON
 * String, so readers decode it themselves. status is compared as a raw Integer, where 3 means
 * online. Coordinates are BigDecimal, so values pass through without floating-point rounding.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.yanfan;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 数采平台（yanfan）的设备，读自其数据库
 */
@TableName("iot_device")
@Data
public class YfDeviceDO {

    /**
     * Primary key for MyBatis-Plus by-id calls. Its type and name follow the platform's table
     * rather than the id convention used elsewhere in this module.
     */
    @TableId
    private Long deviceId;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 产品id
     */
    private Long productId;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 租户名称
     */
    private String tenantName;
    /**
     * 设备编号
     */
    private String serialNumber;
    /**
     * 网关设备编号
     */
    private String gwDevCode;
    /**
     * 固件版本
     */
    private String firmwareVersion;
    /**
     * 设备状态（3 在线）
     */
    private Integer status;
    /**
     * 信号强度
     */
    private Integer rssi;
    /**
     * 是否启用设备影子
     */
    private Integer isShadow;
    /**
     * 定位方式
     */
    private Integer locationWay;
    /**
     * 物模型值（JSON）
     */
    private String thingsModelValue;
    /**
     * 网络地址
     */
    private String networkAddress;
    /**
     * 网络IP
     */
    private String networkIp;
    /**
     * 经度
     */
    private BigDecimal longitude;
    /**
     * 纬度
     */
    private BigDecimal latitude;
    /**
     * 激活时间
     */
    private LocalDateTime activeTime;
    /**
     * 摘要
     */
    private String summary;
    /**
     * 图片
     */
    private String imgUrl;
    /**
     * 删除标志
     */
    private String delFlag;
    /**
     * 创建者
     */
    private String createBy;
    /**
     * 更新者
     */
    private String updateBy;
    /**
     * 备注
     */
    private String remark;
    /**
     * 是否模拟设备
     */
    private Integer isSimulate;
    /**
     * 从机地址
     */
    private Integer slaveId;
    /**
     * 客户端id
     */
    private String clientId;
    /**
     * 上报设备
     */
    private String postDev;
    /**
     * 采集设备
     */
    private String getDev;
    /**
     * MQTT 状态
     */
    private String mqttstats;

}
