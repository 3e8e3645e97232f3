/*
 * Bundles the discover page's recommended users, notes and topics into one response as three
 * separate lists, with topics reusing the hot-topic shape.
 */
package cn.ixmevo.yudao.module.member.controller.app.discover.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 发现页推荐内容")
@Data
@Accessors(chain = true)
public class AppDiscoverRecommendVO {

    @Schema(description = "推荐用户列表")
    private List<AppRecommendUserVO> users;

    @Schema(description = "推荐笔记列表")
    private List<AppRecommendNoteVO> notes;

    @Schema(description = "推荐超话列表")
    private List<AppDiscoverHotTopicVO> topics;

}
