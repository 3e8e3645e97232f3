/*
 * Holds one reading for a device from the time-series store. The reading is kept as both a text
 * value and a Double, with time held as two Timestamp fields plus a millisecond count.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.sql.Timestamp;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "时序库设备数据")
@Data
@Accessors(chain = true)
public class DeviceVO {

    @Schema(description = "设备名称（子表名后缀）")
    private String deviceName;

    @Schema(description = "参数标识")
    private String colName;

    @Schema(description = "参数标识（identity 列）")
    private String identity;

    /**
     * ts and ts1 are java.sql.Timestamp, while timestamp is a plain Long of milliseconds.
     * Timestamp.getTime() returns that same millisecond count, so the two forms convert directly.
     */
    @Schema(description = "时间（起）")
    private Timestamp ts;

    @Schema(description = "时间（止）")
    private Timestamp ts1;

    @Schema(description = "参数值")
    private String logValue;

    @Schema(description = "数值")
    private Double value;

    @Schema(description = "毫秒时间戳")
    private Long timestamp;

    @Schema(description = "时段内首个值")
    private String earliestData;

    @Schema(description = "时段内最新值")
    private String latestData;

}
