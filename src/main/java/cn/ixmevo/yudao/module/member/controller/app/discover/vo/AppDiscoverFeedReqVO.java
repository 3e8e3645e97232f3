/*
 * Holds the discover feed query, adding a sort mode and a category filter to the paging fields
 * inherited from PageParam; the generated equals, hashCode and toString also cover those inherited
 * fields.
 */
package cn.ixmevo.yudao.module.member.controller.app.discover.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 发现页 Feed 请求")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class AppDiscoverFeedReqVO extends PageParam {

    @Schema(description = "排序方式：time-最新 hot-热门 recommend-推荐", example = "hot")
    private String sortBy = "recommend";

    @Schema(description = "分类ID", example = "1")
    private Long categoryId;

}
