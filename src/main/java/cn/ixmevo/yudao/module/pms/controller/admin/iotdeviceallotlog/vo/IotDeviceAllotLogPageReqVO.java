/*
 * Carries the query parameters for the allot log page and export endpoints. Extending PageParam
 * gives it the page number and size, alongside optional filters on device, old and new department,
 * reason, remark and creation time.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 设备调拨日志分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDeviceAllotLogPageReqVO extends PageParam {

    @Schema(description = "设备id", example = "10930")
    private Long deviceId;

    @Schema(description = "设备调拨前部门", example = "30278")
    private Long oldDeptId;

    @Schema(description = "设备调拨后部门", example = "27763")
    private Long newDeptId;

    @Schema(description = "设备调拨原因", example = "不好")
    private String reason;

    @Schema(description = "备注", example = "随便")
    private String remark;

    /**
     * Binds one or more request values written as yyyy-MM-dd HH:mm:ss into an array; how they are
     * applied is left to the service query.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
