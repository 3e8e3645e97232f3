/*
 * Holds a tag category's id and name for admin responses; the chained setters return the object,
 * so fields can be set in one expression.
 */
package cn.ixmevo.yudao.module.member.controller.admin.tag.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 标签分类响应")
@Data
@Accessors(chain = true)
public class CategoryVO {
    @Schema(description = "分类ID", example = "1")
    private Long id;

    @Schema(description = "分类名称", example = "美食")
    private String name;
}
