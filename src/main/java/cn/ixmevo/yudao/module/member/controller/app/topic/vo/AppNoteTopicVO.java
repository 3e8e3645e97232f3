/*
 * Describes one super topic linked to a note as returned to the app: its id, name, cover image,
 * heat and whether it is the note's main topic. Lombok generates the private fields and chainable
 * accessors.
 */
package cn.ixmevo.yudao.module.member.controller.app.topic.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

/**
 * 用户 APP - 笔记关联超话信息
 */
@Schema(description = "用户 APP - 笔记关联超话信息")
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@Accessors(chain = true)
public class AppNoteTopicVO {

    @Schema(description = "超话ID", example = "1")
    Long id;

    @Schema(description = "超话名称", example = "美食探店")
    String topicName;

    @Schema(description = "超话封面图", example = "https://cdn.example.com/topic.jpg")
    String coverImage;

    /**
     * This is a Boolean wrapper, so it may be null as well as true or false.
     */
    @Schema(description = "是否主超话", example = "true")
    Boolean isMainTopic;

    @Schema(description = "超话热度", example = "88888")
    Integer heat;

}
