/*
 * Carries one content tag's data out of the admin API as a response object, with Swagger schema
 * annotations describing each field for the generated API docs. Lombok's @Data generates getters,
 * setters, equals, hashCode and toString, so the class holds no logic of its own.
 */
package cn.ixmevo.yudao.module.member.controller.admin.tag.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "标签响应信息")
@Data
@Accessors(chain = true) // 返回链式对象
public class ContentTagVO {

    @Schema(description = "标签ID", example = "1")
    private Long id;

    @Schema(description = "标签名称", example = "美食")
    private String name;

    @Schema(description = "别名", example = "food")
    private String alias;

    @Schema(description = "图标URL", example = "https://cdn.example.com/icon.png")
    private String icon;

    @Schema(description = "热度值", example = "10000")
    private Integer heat;

    @Schema(description = "关联笔记数", example = "500")
    private Integer noteCount;

    @Schema(description = "分类ID", example = "1")
    private Long categoryId;

    /**
     * Nothing in this class checks that categoryName matches categoryId; whoever fills the object
     * must set both.
     */
    @Schema(description = "分类名称", example = "美食")
    private String categoryName;

    @Schema(description = "是否推荐标签", example = "true")
    private Boolean isRecommend;

    @Schema(description = "状态：1-正常 0-禁用", example = "1")
    private Integer status;

    @Schema(description = "租户ID", example = "0")
    private Long tenantId;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

    @Schema(description = "更新时间")
    private LocalDateTime updateTime;

}
