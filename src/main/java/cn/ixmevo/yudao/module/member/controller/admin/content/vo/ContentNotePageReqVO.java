/*
 * Carries the filters, sort choice and paging of an admin note list query, with page fields
 * inherited from PageParam. Lombok generates accessors, setters that return this for chaining, and
 * equals, hashCode and toString that include the inherited paging fields.
 */
package cn.ixmevo.yudao.module.member.controller.admin.content.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "笔记分页请求")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ContentNotePageReqVO extends PageParam {

    @Schema(description = "关键词（标题/内容）", example = "美食")
    private String keyword;

    @Schema(description = "笔记类型：1-图文 2-视频 3-纯文字", example = "1")
    private Integer noteType;

    @Schema(description = "超话ID", example = "1")
    private Long topicId;

    @Schema(description = "标签列表", example = "[\"美食\", \"探店\"]")
    private List<String> tags;

    @Schema(description = "状态", example = "1")
    private Integer status;

    @Schema(description = "发布账号ID", example = "1")
    private Long accountId;

    @Schema(description = "分类ID", example = "1")
    private Long categoryId;

    @Schema(description = "分类名称", example = "美食")
    private String categoryName;

    /**
     * Initialized to publishTime so a request that omits it still has a sort key. The allowed
     * values are only listed in the API schema; no validation annotation in this class rejects
     * other strings.
     */
    @Schema(description = "排序字段：publishTime-发布时间(默认) likes-点赞数 views-浏览数 collects-收藏数 comments-评论数", 
            example = "publishTime", 
            allowableValues = {"publishTime", "likes", "views", "collects", "comments"})
    private String sortField = "publishTime";

    /**
     * Defaults to desc when omitted. As with sortField, strings other than desc and asc are not
     * refused by anything in this class.
     */
    @Schema(description = "排序方向：desc-降序(默认) asc-升序", 
            example = "desc", 
            allowableValues = {"desc", "asc"})
    private String sortOrder = "desc";
}
