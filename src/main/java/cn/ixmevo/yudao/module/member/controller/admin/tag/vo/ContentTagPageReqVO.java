/*
 * Filters for the paged tag query, adding an optional name and status to the paging fields from
 * PageParam; equals, hashCode and toString include those inherited fields.
 */
package cn.ixmevo.yudao.module.member.controller.admin.tag.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "标签分页请求")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class ContentTagPageReqVO extends PageParam {
    @Schema(description = "标签名称", example = "美食")
    private String name;

    /**
     * The schema gives 1 for normal and 0 for disabled.
     */
    @Schema(description = "状态：1-正常 0-禁用", example = "1")
    private Integer status;
}
