/*
 * Carries BOM node fields for create and update. Its fields match the response type except that
 * the display-only material count and category name are absent, and it adds one input used when a
 * BOM is copied to another device category.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS BOM 关系新增/修改 Request VO
 */
@Schema(description = "管理后台 - PMS BOM 关系新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotBomSaveReqVO {

    @Schema(description = "主键", example = "1024")
    private Long id;

    @Schema(description = "BOM名称", example = "动力端")
    private String name;

    @Schema(description = "BOM编码")
    private String code;

    @Schema(description = "父BOM id 顶级为0", example = "0")
    private Long parentId;

    @Schema(description = "子节点id 逗号分隔")
    private String childIds;

    @Schema(description = "层级")
    private Integer level;

    @Schema(description = "所属设备分类", example = "23419")
    private Long deviceCategoryId;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "1维修 2保养 维修+保养", example = "1")
    private String type;

    @Schema(description = "状态 0启用 1停用", example = "0")
    private Integer status;

    @Schema(description = "是否叶子节点 1叶子 2分支", example = "1")
    private Integer leafFlag;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "版本")
    private Integer version;

    /**
     * Names the destination device category for copying a BOM, distinct from deviceCategoryId,
     * which records the category the node itself belongs to.
     */
    @Schema(description = "拷贝BOM的目标设备分类", example = "23420")
    private Long toDeviceCategoryId;

}
