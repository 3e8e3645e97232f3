/*
 * Holds the query filters for paging base repair records. It inherits the paging fields from
 * PageParam, and Lombok generates chained setters, equals, hashCode and toString that include the
 * superclass fields. The controller's page and export endpoints bind it from request parameters.
 * The per-repair endpoint builds it directly, setting only repairId and the page size.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.record.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 基地维修记录分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotJdRecordPageReqVO extends PageParam {

    @Schema(description = "设备id", example = "5588")
    private Long deviceId;

    @Schema(description = "维修工单id")
    private Long repairId;

    /**
     * Each element is parsed from a yyyy-MM-dd HH:mm:ss string, for example 2024-01-05 08:30:00.
     * createTime follows the same format.
     */
    @Schema(description = "维修日期时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] repairTime;

    @Schema(description = "维修内容")
    private String repairContent;

    @Schema(description = "图片")
    private String pic;

    @Schema(description = "解决办法")
    private String solution;

    @Schema(description = "备注", example = "你猜")
    private String remark;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    @Schema(description = "设备名称", example = "示例设备")
    private String deviceName;

    @Schema(description = "维修项")
    private String repairItem;


}
