/*
 * Request body for recording one operation on a note: three required IDs and a required action
 * code, plus optional free-text fields. Lombok supplies getters and setters that return the object
 * for chaining, and the NotNull checks take effect only when the caller validates the object.
 */
package cn.ixmevo.yudao.module.member.controller.admin.log.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 笔记操作日志创建请求
 *
 */
@Schema(description = "笔记操作日志创建请求")
@Data
@Accessors(chain = true)
public class ContentOperationLogCreateReqVO {

    @Schema(description = "笔记ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "笔记ID不能为空")
    private Long noteId;

    @Schema(description = "操作账号ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "操作账号ID不能为空")
    private Long accountId;

    @Schema(description = "操作人用户ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1001")
    @NotNull(message = "操作人用户ID不能为空")
    private Long operatorMemberUserId;

    /**
     * Optional; no length limit is declared here.
     */
    @Schema(description = "操作人名称", example = "张三")
    private String operatorName;

    /**
     * The allowed codes appear only in the schema description; nothing here checks the range, so
     * any non-null integer passes validation.
     */
    @Schema(description = "操作类型：1-发布 2-编辑 3-置顶 4-取消置顶 5-审核通过 6-屏蔽 7-删除 8-恢复", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "操作类型不能为空")
    private Integer actionType;

    /**
     * Optional raw strings; no annotation checks that before or after data parse as JSON.
     */
    @Schema(description = "修改前数据(JSON)", example = "{\"title\":\"旧标题\"}")
    private String beforeData;

    @Schema(description = "修改后数据(JSON)", example = "{\"title\":\"新标题\"}")
    private String afterData;

    @Schema(description = "备注", example = "内容违规")
    private String remark;

    /**
     * A plain string with no format check; the example shows an IPv4 address.
     */
    @Schema(description = "操作IP", example = "192.168.1.1")
    private String ipAddress;

}
