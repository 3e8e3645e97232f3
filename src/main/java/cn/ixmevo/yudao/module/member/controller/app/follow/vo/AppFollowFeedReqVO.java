/*
 * Carries the follow-page feed request: paging fields come from PageParam, and equals, hashCode
 * and toString also cover those inherited fields.
 */
package cn.ixmevo.yudao.module.member.controller.app.follow.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 关注页 Feed 请求")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class AppFollowFeedReqVO extends PageParam {

    /**
     * Defaults to "time" when a request leaves it out; the schema lists "time" and "hot" as its
     * values.
     */
    @Schema(description = "排序方式：time-最新 hot-热门", example = "time")
    private String sortBy = "time";

}
