/*
 * Describes one warehouse node and its contact person as a value/label pair. The node can hold
 * child warehouses of the same type, so the data forms a tree.
 */
package cn.ixmevo.yudao.module.member.controller.app.yunche.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;

@Schema(description = "运车网 - 仓库节点（含联系人）")
@Data
public class YunCheWarehouseVO {

    @Schema(description = "仓库ID", example = "1651728080579268608")
    private Long value;

    @Schema(description = "仓库名称", example = "太原仓")
    private String label;

    @Schema(description = "联系人", example = "张三")
    private String contactName;

    @Schema(description = "联系电话", example = "13800000000")
    private String contactPhone;

    /**
     * Because the list holds the same type, a tree of any depth can be returned; the schema text
     * says it is filled only for tree responses.
     */
    @Schema(description = "下级仓库（树结构时返回）")
    private List<YunCheWarehouseVO> children;

}
