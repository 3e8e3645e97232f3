/*
 * Carries the fields a client sends to create or update one maintenance work order detail row.
 * These are links to a plan, a work order and a device, text descriptors of the device, three
 * running measures held as BigDecimal, a remark, a sort order and a status flag. Lombok generates
 * the accessors, and its setters return the object so calls can be chained.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderdetails.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 保养工单明细新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotMainWorkOrderDetailsSaveReqVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "26330")
    private Long id;

    @Schema(description = "保养计划id", example = "32395")
    private Long planId;

    @Schema(description = "保养工单id", example = "26461")
    private Long workOrderId;

    @Schema(description = "设备id", example = "14822")
    private Long deviceId;

    @Schema(description = "设备资产编号")
    private String deviceAssetNumber;

    @Schema(description = "设备名称", example = "李四")
    private String deviceName;

    @Schema(description = "设备类别")
    private String deviceCategory;

    @Schema(description = "设备品牌")
    private String deviceBrand;

    @Schema(description = "当前运行公里数(km)")
    private BigDecimal runningKilometers;

    @Schema(description = "当前运行时间(小时)")
    private BigDecimal runningTime;

    @Schema(description = "自然日期(天)")
    private BigDecimal naturalDate;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    @Schema(description = "排序")
    private Integer sort;

    /**
     * Per the schema text, 0 means enabled and 1 disabled; nothing in this class checks that
     * range.
     */
    @Schema(description = "状态 0启用  1停用", example = "1")
    private Integer status;

}
