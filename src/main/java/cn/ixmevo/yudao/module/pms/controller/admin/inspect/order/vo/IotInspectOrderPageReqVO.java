/*
 * Carries the filter and paging fields for a paged query of inspection work orders. It extends
 * PageParam, and Lombok generates getters, chainable setters that return this, and equals,
 * hashCode and toString that also cover the PageParam fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.Collection;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 巡检工单分页 Request VO
 *
 */
@Schema(description = "管理后台 - 巡检工单分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotInspectOrderPageReqVO extends PageParam {

    @Schema(description = "巡检工单名")
    private String inspectOrderTitle;

    @Schema(description = "巡检工单编码")
    private String inspectOrderCode;

    @Schema(description = "巡检工单状态", example = "1")
    private String status;

    @Schema(description = "备注", example = "你猜")
    private String remark;

    /**
     * An array rather than a single value, so one request can carry several timestamps; each is
     * bound from text in the year-month-day hour:minute:second pattern.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    @Schema(description = "部门id", example = "27771")
    private Long deptId;

    /**
     * Device ids come as one String here, not as a collection like idList below.
     */
    @Schema(description = "设备id")
    private String deviceIds;

    private String type;

    private Long charge;

    private Collection<Long> idList;
}
