/*
 * Filter for paging sync log records. It extends PageParam, and callSuper makes Lombok's equals,
 * hashCode and toString include the paging fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotsapsynclog.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * PMS SAP 同步日志分页 Request VO
 */
@Schema(description = "管理后台 - PMS SAP 同步日志分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotSapSyncLogPageReqVO extends PageParam {

    @Schema(description = "链路追踪编号")
    private String traceId;

    @Schema(description = "同步子类型")
    private String subType;

    @Schema(description = "同步动作")
    private String action;

    /**
     * This is a Boolean wrapper, so it can be null as well as true or false.
     */
    @Schema(description = "是否成功")
    private Boolean success;

    @Schema(description = "附加信息")
    private String extra;

    /**
     * This is an array of timestamps, each bound from yyyy-MM-dd HH:mm:ss text with a 24-hour HH.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
