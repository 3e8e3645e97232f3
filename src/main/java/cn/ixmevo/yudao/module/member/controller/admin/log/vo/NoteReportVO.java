/*
 * Carries one note report to the admin API: who reported which note and why, how it was handled,
 * and its appeal state. Each coded integer (report type, status, appeal status) sits beside a
 * separate display-name string. Lombok generates all accessors, equals, hashCode and toString.
 */
package cn.ixmevo.yudao.module.member.controller.admin.log.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * With chain accessors each setter returns this, so a caller can fill the object in one
 * expression, e.g. new NoteReportVO().setId(1L).setNoteId(2L).
 */
@Data
@Schema(description = "举报响应信息")
@Accessors(chain = true)
public class NoteReportVO {

    @Schema(description = "举报ID", example = "1")
    private Long id;

    @Schema(description = "被举报笔记ID", example = "1")
    private Long noteId;

    @Schema(description = "举报人账号ID", example = "1")
    private Long reporterAccountId;

    @Schema(description = "举报人账号名称", example = "张三")
    private String reporterAccountName;

    /**
     * The class never derives the name from the code, so whoever builds this object must set both
     * fields.
     */
    @Schema(description = "举报类型", example = "1")
    private Integer reportType;

    @Schema(description = "举报类型名称", example = "色情低俗")
    private String reportTypeName;

    @Schema(description = "举报原因详情", example = "内容涉及侵权")
    private String reportReason;

    @Schema(description = "证据图片URL列表", example = "[\"https://cdn.example.com/evidence1.jpg\"]")
    private List<String> evidenceImages;

    @Schema(description = "处理状态", example = "0")
    private Integer status;

    @Schema(description = "处理状态名称", example = "待处理")
    private String statusName;

    @Schema(description = "处理结果", example = "笔记已删除")
    private String handleResult;

    @Schema(description = "处理人ID", example = "1")
    private Long handlerSystemUserId;

    @Schema(description = "处理人名称", example = "管理员")
    private String handlerName;

    @Schema(description = "处理时间")
    private LocalDateTime handleTime;

    /**
     * Per the schema, code 2 pairs with a label such as "成功" in appealStatusName.
     */
    @Schema(description = "申诉状态：0-未申诉 1-申诉中 2-成功 3-驳回", example = "0")
    private Integer appealStatus;

    @Schema(description = "申诉状态名称", example = "未申诉")
    private String appealStatusName;

    @Schema(description = "申诉理由", example = "内容为原创")
    private String appealReason;

    @Schema(description = "租户ID", example = "0")
    private Long tenantId;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

}
