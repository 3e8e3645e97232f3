/*
 * Holds filters for a paged device BOM query, covering the node's device category, device, tree
 * position and status. Paging comes from PageParam, and callSuper brings it into equals, hashCode
 * and toString.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 设备BOM分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDeviceBomPageReqVO extends PageParam {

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

    /**
     * Children are packed into one comma-separated string such as 12,15.
     */
    @Schema(description = "子节点id 逗号分隔")
    private String childIds;

    @Schema(description = "层级")
    private Integer level;

    @Schema(description = "是否叶子节点")
    private Integer leafFlag;

    @Schema(description = "显示顺序")
    private Integer sort;

    /**
     * A String here, while the save request carries type as a list of integers.
     */
    @Schema(description = "1维修 2保养")
    private String type;

    @Schema(description = "状态 0启用  1停用")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "版本")
    private Integer version;

    /**
     * Array of times, each element bound from yyyy-MM-dd HH:mm:ss text.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
