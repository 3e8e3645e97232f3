/*
 * Carries a device BOM node for create or update. It places the node under a device and device
 * category, and in the tree through parentId, level, leafFlag and sort.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备BOM新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotDeviceBomSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "所属设备")
    private Long deviceId;

    @Schema(description = "BOM名称")
    private String name;

    @Schema(description = "BOM编码")
    private String code;

    @Schema(description = "父BOM id 顶级为0")
    private Long parentId;

    @Schema(description = "子节点id 逗号分隔")
    private String childIds;

    @Schema(description = "层级")
    private Integer level;

    @Schema(description = "是否叶子节点")
    private Integer leafFlag;

    @Schema(description = "显示顺序")
    private Integer sort;

    /**
     * A list of integer codes, so one node can be marked for both 1 (repair) and 2 (maintenance)
     * as [1, 2], unlike the single String type in the page request.
     */
    @Schema(description = "1维修 2保养")
    private List<Integer> type;

    @Schema(description = "状态 0启用  1停用")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "版本")
    private Integer version;

}
