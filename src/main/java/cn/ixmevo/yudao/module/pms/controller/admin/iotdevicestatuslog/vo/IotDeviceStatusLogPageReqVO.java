/*
 * Holds the filter fields for the device status log page and export queries. It extends PageParam,
 * so page number and size come from the parent class, and Lombok generates chained accessors and
 * parent-aware equals and toString.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicestatuslog.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 设备状态调整日志分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDeviceStatusLogPageReqVO extends PageParam {

    @Schema(description = "设备id", example = "23664")
    private Long deviceId;

    @Schema(description = "设备修改前状态", example = "2")
    private String oldStatus;

    @Schema(description = "设备修改后状态", example = "1")
    private String newStatus;

    @Schema(description = "设备状态调整原因", example = "不对")
    private String reason;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    /**
     * Request values are parsed with this pattern, and the array lets a request pass more than one
     * creation time to filter on.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
