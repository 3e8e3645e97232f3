/*
 * Holds the filters for a paged admin query of super topics, with the paging fields inherited from
 * PageParam. The Lombok-generated equals, hashCode and toString include those inherited fields.
 */
package cn.ixmevo.yudao.module.member.controller.admin.topic.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
@Schema(description = "超话分页请求")
public class SuperTopicPageReqVO extends PageParam {

    /**
     * Per its schema, this one keyword is matched against either the topic name or its alias.
     */
    @Schema(description = "关键词（名称/别名）", example = "美食")
    private String keyword;

    @Schema(description = "分类ID", example = "1")
    private Long categoryId;

    @Schema(description = "是否推荐", example = "true")
    private Boolean isRecommend;

    @Schema(description = "审核状态", example = "1")
    private Integer auditStatus;

}
