/*
 * Returns one inspection order detail row to the admin UI and also serves as an Excel export row,
 * with every field marked as a column. It carries the item's text, standard and images on the row
 * itself, plus its position on a route (routeId, indexId, routeIndex). It also adds display fields
 * for the device code and name, the order name and the person in charge.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 巡检工单明细 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotInspectOrderDetailRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "巡检工单id")
    @ExcelProperty("巡检工单id")
    private Long orderId;

    @Schema(description = "设备id")
    @ExcelProperty("设备id")
    private Long deviceId;

    @Schema(description = "巡检路线id")
    @ExcelProperty("巡检路线id")
    private Long routeId;

    @Schema(description = "巡检项id")
    @ExcelProperty("巡检项id")
    private Long itemId;

    /**
     * indexId places the item within its route, while routeIndex places the route itself; sorting
     * by routeIndex and then by indexId orders the items route by route.
     */
    @Schema(description = "巡检项在路线中的序号")
    @ExcelProperty("巡检项在路线中的序号")
    private Long indexId;

    @Schema(description = "路线顺序")
    @ExcelProperty("路线顺序")
    private Long routeIndex;

    @Schema(description = "巡检项")
    @ExcelProperty("巡检项")
    private String item;

    @Schema(description = "巡检标准")
    @ExcelProperty("巡检标准")
    private String standard;

    @Schema(description = "巡检项图片链接")
    @ExcelProperty("巡检项图片链接")
    private String urls;

    @Schema(description = "是否正常")
    @ExcelProperty("是否正常")
    private Boolean ifNormal;

    /**
     * Per its schema text, a flag for whether the item was ignored, held as a Boolean.
     */
    @Schema(description = "是否已忽略")
    @ExcelProperty("是否已忽略")
    private Boolean ignoreReason;

    @Schema(description = "情况描述")
    @ExcelProperty("情况描述")
    private String description;

    /**
     * picUrl holds the photos taken on site, while urls above holds the item's reference images.
     */
    @Schema(description = "现场图片")
    @ExcelProperty("现场图片")
    private String picUrl;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "部门id")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "设备编码")
    @ExcelProperty("设备编码")
    private String deviceCode;

    @Schema(description = "设备名称")
    @ExcelProperty("设备名称")
    private String deviceName;

    @Schema(description = "工单名称")
    @ExcelProperty("工单名称")
    private String orderName;

    @Schema(description = "负责人")
    @ExcelProperty("负责人")
    private String charge;

}
