/*
 * Paged query filter for note operation logs, adding note ID, action type and operator name to the
 * paging fields inherited from PageParam; equals, hashCode and toString also cover those inherited
 * fields.
 */
package cn.ixmevo.yudao.module.member.controller.admin.log.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 笔记操作日志分页请求
 *
 */
@Schema(description = "笔记操作日志分页请求")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class ContentOperationLogPageReqVO extends PageParam {

    @Schema(description = "笔记ID", example = "1")
    private Long noteId;

    @Schema(description = "操作类型", example = "1")
    private Integer actionType;

    @Schema(description = "操作人名称", example = "张三")
    private String operatorName;

}
