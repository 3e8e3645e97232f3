/*
 * Filter fields for paging supplier contact records: recorder, contact, reason, content,
 * attachments and a creation-time range. Paging comes from `PageParam`, which `callSuper` includes
 * in `equals`, `hashCode` and `toString`.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 供应商联系记录分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ConnectRecordPageReqVO extends PageParam {

    @Schema(description = "供应商编号", example = "21079")
    private Long supplierId;

    @Schema(description = "供应商名称")
    private String supplierName;

    /**
     * The recorder can be filtered by id here or by name in `username`. The two are separate
     * fields and are not tied to each other in this class.
     */
    @Schema(description = "记录人编号", example = "1")
    private Long userId;

    @Schema(description = "记录人")
    private String username;

    /**
     * The contact can likewise be matched by id or by `contactName`.
     */
    @Schema(description = "联系人编号", example = "1")
    private Long contactId;

    @Schema(description = "联系人姓名")
    private String contactName;

    @Schema(description = "联系事由")
    private String reason;

    @Schema(description = "联系内容")
    private String content;

    @Schema(description = "附件地址")
    private String urls;

    /**
     * An array so a range can be sent. Each element is parsed with the `yyyy-MM-dd HH:mm:ss`
     * pattern.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
