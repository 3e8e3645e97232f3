/*
 * Carries the fields a client sends to create or update one inspection work-order detail row,
 * tying a device, route and inspection item to an order together with the recorded result. Lombok
 * generates getters, setters, equals, hashCode and toString, and chained accessors make each
 * setter return this.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 巡检工单明细新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotInspectOrderDetailSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "巡检工单id")
    private Long orderId;

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "巡检路线id")
    private Long routeId;

    @Schema(description = "巡检项id")
    private Long itemId;

    @Schema(description = "巡检项在路线中的序号")
    private Long indexId;

    @Schema(description = "路线顺序")
    private Long routeIndex;

    @Schema(description = "巡检项")
    private String item;

    @Schema(description = "巡检标准")
    private String standard;

    @Schema(description = "巡检项图片链接")
    private String urls;

    @Schema(description = "是否正常")
    private Boolean ifNormal;

    /**
     * Typed as a Boolean flag, so clients send true or false here rather than reason text.
     */
    @Schema(description = "是否已忽略")
    private Boolean ignoreReason;

    @Schema(description = "情况描述")
    private String description;

    @Schema(description = "现场图片")
    private String picUrl;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "部门id")
    private Long deptId;

}
