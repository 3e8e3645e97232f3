/*
 * Carries the query-string filters for the alarm setting page and export requests, and inherits
 * page number and page size from PageParam. Lombok generates the accessors, and the setters return
 * the object so calls can be chained. The generated equals, hashCode and toString also include the
 * inherited paging fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.alarm.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 告警设置分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotAlarmSettingPageReqVO extends PageParam {

    @Schema(description = "分类id", example = "20512")
    private Long classifyId;

    @Schema(description = "分类名称", example = "张三")
    private String classifyName;

    @Schema(description = "设备id", example = "4633")
    private Long deviceId;

    @Schema(description = "设备名称", example = "张三")
    private String deviceName;

    @Schema(description = "上限")
    private String maxValue;

    @Schema(description = "下限")
    private String minValue;

    /**
     * Bound as an array from repeated parameters, each parsed with the pattern yyyy-MM-dd
     * HH:mm:ss. A value in any other format fails binding.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    @Schema(description = "告警属性")
    private Integer alarmProperty;

}
