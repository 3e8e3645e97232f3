/*
 * Describes one administrative region as a tree node whose children list holds nodes of the same
 * type, so a whole province, city and district hierarchy fits in one object.
 */
package cn.ixmevo.yudao.module.member.controller.app.yunche.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "运车网 - 省市区行政区划节点")
@Data
@Accessors(chain = true)
public class YunCheRegionVO {

    @Schema(description = "行政区划编码（6位国标数字编码）", example = "110000")
    private Integer value;

    @Schema(description = "行政区划名称", example = "北京市")
    private String label;

    @Schema(description = "下级行政区划节点数组（叶子节点无该字段）")
    private List<YunCheRegionVO> children;

}
