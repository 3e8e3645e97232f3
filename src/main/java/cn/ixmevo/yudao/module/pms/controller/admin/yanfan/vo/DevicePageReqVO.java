/*
 * Holds filter criteria for a paged device query against the data-collection platform, along with
 * the paging fields inherited from PageParam. Because of callSuper, those paging fields are part
 * of equals, hashCode and toString. No field is required or validated, and chainable setters let
 * callers build a query fluently.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.yanfan.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 数采平台设备分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class DevicePageReqVO extends PageParam {

    @Schema(description = "设备名称")
    private String deviceName;

    @Schema(description = "产品id")
    private Long productId;

    @Schema(description = "产品名称")
    private String productName;

    @Schema(description = "租户名称")
    private String tenantName;

    @Schema(description = "设备编号")
    private String serialNumber;

    @Schema(description = "网关设备编号")
    private String gwDevCode;

    @Schema(description = "固件版本")
    private String firmwareVersion;

    /**
     * Only the value 3 is documented here, meaning online; other codes pass through without
     * checks.
     */
    @Schema(description = "设备状态（3 在线）")
    private Integer status;

    @Schema(description = "信号强度")
    private Integer rssi;

    @Schema(description = "是否启用设备影子")
    private Integer isShadow;

    @Schema(description = "定位方式")
    private Integer locationWay;

    /**
     * Kept as raw JSON text, neither parsed nor validated here.
     */
    @Schema(description = "物模型值（JSON）")
    private String thingsModelValue;

    @Schema(description = "网络地址")
    private String networkAddress;

    @Schema(description = "网络IP")
    private String networkIp;

    /**
     * BigDecimal keeps the exact decimal digits that were sent, so coordinates are not rounded the
     * way the Double lng and lat of the device ledger can be.
     */
    @Schema(description = "经度")
    private BigDecimal longitude;

    @Schema(description = "纬度")
    private BigDecimal latitude;

    /**
     * Spring binds each request value into one array element using the pattern yyyy-MM-dd
     * HH:mm:ss, and a value in any other format fails binding. Nothing here fixes how many
     * elements the array holds or checks their order.
     */
    @Schema(description = "激活时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] activeTime;

    @Schema(description = "摘要")
    private String summary;

    @Schema(description = "图片")
    private String imgUrl;

    @Schema(description = "删除标志")
    private String delFlag;

    @Schema(description = "创建者")
    private String createBy;

    @Schema(description = "更新者")
    private String updateBy;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "是否模拟设备")
    private Integer isSimulate;

    @Schema(description = "从机地址")
    private Integer slaveId;

    @Schema(description = "客户端id")
    private String clientId;

    @Schema(description = "上报设备")
    private String postDev;

    @Schema(description = "采集设备")
    private String getDev;

    @Schema(description = "MQTT 状态")
    private String mqttstats;

}
