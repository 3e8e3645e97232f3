/*
 * Query for the app's paged super-topic list, adding a keyword and a sort mode to the paging
 * fields inherited from PageParam; equality and toString include those inherited fields.
 */
package cn.ixmevo.yudao.module.member.controller.app.topic.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * APP 端超话分页 Request VO
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode( callSuper = true )
@ToString( callSuper = true )
@Accessors( chain = true )
@Schema( description = "APP 端 - 超话分页请求" )
public class AppSuperTopicPageReqVO extends PageParam {

    @Schema( description = "关键词", example = "美食" )
    private String keyword;

    /**
     * Only hot and new are documented; this class does not reject other strings.
     */
    @Schema( description = "排序方式：hot-热门 new-最新", example = "hot" )
    private String sortBy = "hot"; // 默认按热门排序

}
