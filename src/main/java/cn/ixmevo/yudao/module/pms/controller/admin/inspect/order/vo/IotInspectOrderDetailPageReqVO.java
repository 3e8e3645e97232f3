/*
 * Filter for a paged query of inspection order detail rows; each row is the result of one item
 * checked on one device within one order. Besides the detail's own columns, it can filter by
 * device code, order name, department, fill status and a creation-time range, and it takes paging
 * from PageParam.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 巡检工单明细分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotInspectOrderDetailPageReqVO extends PageParam {

    @Schema(description = "巡检工单id")
    private Long orderId;

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "巡检项id")
    private Long itemId;

    /**
     * A Boolean object, so a request can leave it null, which is distinct from false.
     */
    @Schema(description = "是否正常")
    private Boolean ifNormal;

    @Schema(description = "情况描述")
    private String description;

    @Schema(description = "现场图片")
    private String picUrl;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "填写状态")
    private String status;

    @Schema(description = "设备编码")
    private String deviceCode;

    @Schema(description = "工单名称")
    private String orderName;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
