/*
 * Holds the display data of a topic attached to a note for the app client, with Lombok accessors
 * whose setters return the object for chaining.
 */
package cn.ixmevo.yudao.module.member.controller.app.content.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 笔记关联超话信息")
@Data
@Accessors(chain = true)
public class AppNoteTopicVO {

    @Schema(description = "超话ID", example = "1")
    private Long id;

    @Schema(description = "超话名称", example = "美食探店")
    private String topicName;

    @Schema(description = "超话封面图", example = "https://cdn.example.com/topic.jpg")
    private String coverImage;

    @Schema(description = "是否主超话", example = "true")
    private Boolean isMainTopic;

    /**
     * As an Integer, heat cannot exceed about 2.1 billion.
     */
    @Schema(description = "超话热度", example = "88888")
    private Integer heat;

}
