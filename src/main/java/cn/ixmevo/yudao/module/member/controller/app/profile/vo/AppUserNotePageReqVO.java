/*
 * Paging request for note lists that adds a type filter string to the inherited paging fields. The
 * type defaults to "all" when the client omits it.
 */
package cn.ixmevo.yudao.module.member.controller.app.profile.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * APP 端 - 用户笔记分页请求 Request VO
 */
@Schema(description = "APP 端 - 用户笔记分页请求")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class AppUserNotePageReqVO extends PageParam {

    /**
     * Any string is accepted here, because no annotation restricts it to the listed values.
     */
    @Schema(description = "类型：all-全部 note-笔记 like-点赞 collect-收藏", example = "all")
    private String type = "all";

}
