/*
 * Carries the filter fields for a paged query of repair-order BOM items; paging values come from
 * the inherited PageParam, and Lombok builds equals, hashCode and toString that include the
 * parent's fields, with setters that return this for chaining.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.bom.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 维修工单对应维修项BOM分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@Accessors(chain = true)
public class IotMaintainBomPageReqVO extends PageParam {

    @Schema(description = "维修工单id", example = "16140")
    private Long maintainId;

    @Schema(description = "保养工单明细设备BOM节点id", example = "28516")
    private Long bomNodeId;

    @Schema(description = "维修项名称", example = "王五")
    private String name;

    @Schema(description = "备注", example = "你猜")
    private String remark;

    /**
     * An array rather than a single time, so a request can pass several creation-time values;
     * Spring converts each one using the pattern yyyy-MM-dd HH:mm:ss.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
