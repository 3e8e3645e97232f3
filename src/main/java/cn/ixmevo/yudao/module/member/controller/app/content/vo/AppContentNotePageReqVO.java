/*
 * Query parameters for paging app notes, which add optional filters to the paging fields inherited
 * from PageParam. Each filter is a wrapper type left null when absent, and only sortBy has a
 * default.
 */
package cn.ixmevo.yudao.module.member.controller.app.content.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * APP 端 - 笔记分页 Request VO
 */
@Schema(description = "APP 端 - 笔记分页请求")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class AppContentNotePageReqVO extends PageParam {

    @Schema(description = "关键词", example = "美食")
    private String keyword;

    /**
     * Defaults to "time" when the client omits it. The listed values are only documented and are
     * not checked here.
     */
    @Schema(description = "排序方式：time-最新 hot-热门 recommend-推荐", example = "hot")
    private String sortBy = "time";

    @Schema(description = "分类ID", example = "1")
    private Long categoryId;

    @Schema(description = "超话ID", example = "1")
    private Long topicId;

    @Schema(description = "标签名称", example = "美食")
    private String tagName;

    @Schema(description = "发布账号ID（查看他人主页时使用）", example = "1")
    private Long accountId;

    /**
     * Null, false and true are separate states. Per the description, true limits results to notes
     * with no linked product.
     */
    @Schema(description = "是否过滤商品关联：true-只查询不关联商品的笔记 false-查询所有", example = "true")
    private Boolean filterNoProduct;

}
