/*
 * Adds a reply list to the single-comment response, and equals, hashCode and toString include the
 * inherited fields.
 */
package cn.ixmevo.yudao.module.member.controller.admin.comment.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "评论详情响应信息")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SocialCommentDetailVO extends SocialCommentVO {

    /**
     * The elements are the base type, which has no replies field, so nesting stops at one level.
     */
    @Schema(description = "子评论列表")
    private List<SocialCommentVO> replies;
}
