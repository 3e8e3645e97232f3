/*
 * Carries the filter criteria for a paged query of maintenance plan detail rows. Page number and
 * size come from the inherited PageParam, and each field here is an optional filter bound from
 * request parameters.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 保养计划明细分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotMaintenanceDetailsPageReqVO extends PageParam {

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

    @Schema(description = "当前运行公里数(km)")
    private BigDecimal runningKilometers;

    @Schema(description = "当前运行时间(小时)")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private BigDecimal[] runningTime;

    @Schema(description = "自然日期(天)")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private BigDecimal[] naturalDate;

    @Schema(description = "备注", example = "你猜")
    private String remark;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "状态 0启用  1停用", example = "1")
    private Integer status;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
