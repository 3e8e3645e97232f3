/*
 * Carries one SAP sync log record out of the admin API, both as a JSON response and as an Excel
 * export row. Lombok's @Data supplies the accessors, and @Accessors(chain = true) makes each
 * setter return the object. Under @ExcelIgnoreUnannotated, EasyExcel writes only fields that carry
 * @ExcelProperty, and here that is every field, each one headed by its annotation text.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotsapsynclog.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS SAP 同步日志 Response VO
 */
@Schema(description = "管理后台 - PMS SAP 同步日志 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotSapSyncLogRespVO {

    @Schema(description = "主键", example = "1024")
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "链路追踪编号")
    @ExcelProperty("链路追踪编号")
    private String traceId;

    @Schema(description = "同步子类型")
    @ExcelProperty("同步子类型")
    private String subType;

    @Schema(description = "同步动作")
    @ExcelProperty("同步动作")
    private String action;

    /**
     * This is a boxed Boolean, so a record can arrive with no outcome at all. Test it against null
     * before unboxing it.
     */
    @Schema(description = "是否成功")
    @ExcelProperty("是否成功")
    private Boolean success;

    @Schema(description = "附加信息")
    @ExcelProperty("附加信息")
    private String extra;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
