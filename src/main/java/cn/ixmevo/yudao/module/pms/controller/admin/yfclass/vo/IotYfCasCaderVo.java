/*
 * Builds a cascader tree of code categories. Each node holds a code and a name, and addChild
 * appends children in call order, so siblings keep their insertion order.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 编码分类级联选择节点：value 为分类编码，label 为分类名称
 */
@Schema(description = "管理后台 - 编码分类级联节点 VO")
@Data
public class IotYfCasCaderVo {

    @Schema(description = "分类编码")
    private String value;

    @Schema(description = "分类名称")
    private String label;

    /**
     * Initialized eagerly, so addChild never meets null and a leaf serializes as an empty list
     * rather than null.
     */
    @Schema(description = "子节点")
    private List<IotYfCasCaderVo> children = new ArrayList<>();

    /**
     * This is the only constructor, so every node needs both values when it is created.
     */
    public IotYfCasCaderVo(String value, String label) {
        this.value = value;
        this.label = label;
    }

    /**
     * No duplicate check is made; adding the same node twice lists it twice.
     */
    public void addChild(IotYfCasCaderVo child) {
        children.add(child);
    }

}
