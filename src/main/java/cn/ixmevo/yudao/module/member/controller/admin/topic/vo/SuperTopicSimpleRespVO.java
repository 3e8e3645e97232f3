/*
 * Holds a minimal id-and-name pair for a super topic, sized for filling an admin dropdown picker;
 * its chained setters return the object.
 */
package cn.ixmevo.yudao.module.member.controller.admin.topic.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Schema(description = "管理后台 - 超话精简响应（用于下拉选择）")
public class SuperTopicSimpleRespVO {

    @Schema(description = "超话ID", example = "1")
    private Long id;

    @Schema(description = "超话名称", example = "美食探店")
    private String topicName;

}
