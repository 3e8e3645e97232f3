/*
 * Holds the filter fields for the paged list and the Excel export, and inherits the page number
 * and page size from PageParam. Both controller endpoints bind it from request parameters.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicepersonlog.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 设备责任人日志分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDevicePersonLogPageReqVO extends PageParam {

    @Schema(description = "设备id", example = "14117")
    private Long deviceId;

    @Schema(description = "设备调整前责任人", example = "12055")
    private Long oldPersonId;

    /**
     * This is a comma-separated id string, kept alongside the single oldPersonId filter.
     */
    @Schema(description = "设备调整前责任人id集合")
    private String oldPersonIds;

    @Schema(description = "设备调整后责任人", example = "29347")
    private Long newPersonId;

    /**
     * This is a comma-separated id string, kept alongside the single newPersonId filter.
     */
    @Schema(description = "设备调整后责任人id集合")
    private String newPersonIds;

    @Schema(description = "调整原因", example = "不好")
    private String reason;

    @Schema(description = "备注", example = "你猜")
    private String remark;

    /**
     * Each element is parsed from request text in the yyyy-MM-dd HH:mm:ss form.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
