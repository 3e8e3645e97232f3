/*
 * Request body for creating or updating one maintenance plan detail row, tying a device to a plan
 * by planId and deviceId and carrying its usage figures. Lombok generates getters, setters that
 * return this for chaining, equals, hashCode and toString over all fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 保养计划明细新增/修改 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode
@ToString
public class IotMaintenanceDetailsSaveReqVO {

    /**
     * Marked required only in the OpenAPI schema; no validation annotation here rejects a null id.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "31782")
    private Long id;

    @Schema(description = "保养计划id", example = "7027")
    private Long planId;

    @Schema(description = "设备id", example = "14317")
    private Long deviceId;

    @Schema(description = "设备资产编号")
    private String deviceAssetNumber;

    @Schema(description = "设备名称", example = "李四")
    private String deviceName;

    @Schema(description = "设备类别")
    private String deviceCategory;

    @Schema(description = "设备品牌")
    private String deviceBrand;

    /**
     * Kilometers, hours and days use BigDecimal so fractional values keep exact decimals.
     */
    @Schema(description = "当前运行公里数(km)")
    private BigDecimal runningKilometers;

    @Schema(description = "当前运行时间(小时)")
    private BigDecimal runningTime;

    @Schema(description = "自然日期(天)")
    private BigDecimal naturalDate;

    @Schema(description = "备注", example = "你猜")
    private String remark;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "状态 0启用  1停用", example = "1")
    private Integer status;

}
