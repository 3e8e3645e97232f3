/*
 * Request body for creating or updating an inspection item. It repeats the response's fields
 * except createName and createTime, so display names such as deviceName and brandName arrive from
 * the client.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.item.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 巡检项新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotInspectItemSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "巡检项")
    private String item;

    @Schema(description = "巡检标准")
    private String standard;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "设备分类id")
    private Long deviceClassify;

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "设备分类名称")
    private String deviceClassifyName;

    @Schema(description = "设备名称")
    private String deviceName;

    @Schema(description = "设备编码")
    private String deviceCode;

    /**
     * Comma-separated links held in one string, in the same form the response returns them.
     */
    @Schema(description = "图片链接，多个以逗号隔开")
    private String urls;

    @Schema(description = "品牌id")
    private Long brand;

    @Schema(description = "品牌名称")
    private String brandName;

}
