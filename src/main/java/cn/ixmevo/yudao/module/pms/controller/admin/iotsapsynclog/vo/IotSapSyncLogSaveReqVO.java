/*
 * Holds the writable fields of an SAP sync log entry for create and update calls. Unlike the
 * response type, it has no creation time and no Excel annotations. Its chained setters let a
 * caller build one in a single expression, such as new
 * IotSapSyncLogSaveReqVO().setTraceId(t).setSuccess(true).
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotsapsynclog.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS SAP 同步日志新增/修改 Request VO
 */
@Schema(description = "管理后台 - PMS SAP 同步日志新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotSapSyncLogSaveReqVO {

    @Schema(description = "主键", example = "1024")
    private Long id;

    @Schema(description = "链路追踪编号")
    private String traceId;

    @Schema(description = "同步子类型")
    private String subType;

    @Schema(description = "同步动作")
    private String action;

    @Schema(description = "是否成功")
    private Boolean success;

    @Schema(description = "附加信息")
    private String extra;

}
