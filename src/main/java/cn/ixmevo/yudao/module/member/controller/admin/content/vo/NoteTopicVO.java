/*
 * Holds one topic linked to a note, with chained Lombok setters.
 */
package cn.ixmevo.yudao.module.member.controller.admin.content.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 笔记关联超话信息 Response VO
 * 用于笔记关联超话列表显示
 */
@Data
@Accessors(chain = true)
@Schema(description = "笔记关联超话信息")
public class NoteTopicVO {

    @Schema(description = "超话ID", example = "1")
    private Long id;

    @Schema(description = "超话名称", example = "美食探店")
    private String topicName;

    /**
     * This is a boxed Boolean, so besides true and false it can also be null when unset.
     */
    @Schema(description = "是否主超话", example = "true")
    private Boolean isMainTopic;
}
