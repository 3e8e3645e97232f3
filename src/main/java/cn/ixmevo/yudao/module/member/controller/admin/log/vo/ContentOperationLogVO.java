/*
 * Response shape for one operation log entry on a note: who acted, the numeric action type with
 * its display name, JSON snapshots of the data before and after, and request metadata. Lombok
 * generates accessors, and its setters return the object so that fields can be set in a chain.
 */
package cn.ixmevo.yudao.module.member.controller.admin.log.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 笔记操作日志 Response VO
 */
@Schema(description = "笔记操作日志响应信息")
@Data
@Accessors(chain = true)
public class ContentOperationLogVO {

    @Schema(description = "日志ID", example = "1")
    private Long id;

    @Schema(description = "笔记ID", example = "1")
    private Long noteId;

    @Schema(description = "操作账号ID", example = "1")
    private Long accountId;

    @Schema(description = "操作人用户ID", example = "1001")
    private Long operatorMemberUserId;

    @Schema(description = "操作人名称", example = "张三")
    private String operatorName;

    @Schema(description = "操作类型", example = "1")
    private Integer actionType;

    @Schema(description = "操作类型名称", example = "发布")
    private String actionTypeName;

    /**
     * Held as raw JSON text rather than as structured fields, so clients must parse or compare the
     * two strings themselves.
     */
    @Schema(description = "修改前数据(JSON)", example = "{\"title\":\"旧标题\"}")
    private String beforeData;

    @Schema(description = "修改后数据(JSON)", example = "{\"title\":\"新标题\"}")
    private String afterData;

    @Schema(description = "备注", example = "内容违规")
    private String remark;

    @Schema(description = "操作IP", example = "192.168.1.1")
    private String ipAddress;

    @Schema(description = "租户ID", example = "0")
    private Long tenantId;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

}
