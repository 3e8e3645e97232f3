/*
 * Request body for filing a report against a note. Bean Validation rejects it when the note ID or
 * report type is null, or when the reason is null, empty or only whitespace, while evidence images
 * stay optional.
 */
package cn.ixmevo.yudao.module.member.controller.admin.log.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 举报创建 Request VO
 */
@Schema(description = "举报创建请求")
@Data
@Accessors(chain = true)
public class NoteReportCreateReqVO {

    @Schema(description = "被举报笔记ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "笔记ID不能为空")
    private Long noteId;

    /**
     * Only non-null is checked, so codes outside the documented 1 to 7 are not rejected by this
     * object.
     */
    @Schema(description = "举报类型：1-色情低俗 2-违法违规 3-侵权 4-虚假信息 5-抄袭 6-垃圾广告 7-其他", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "举报类型不能为空")
    private Integer reportType;

    @Schema(description = "举报原因详情", requiredMode = Schema.RequiredMode.REQUIRED, example = "内容涉及侵权")
    @NotBlank(message = "举报原因不能为空")
    private String reportReason;

    @Schema(description = "证据图片URL列表", example = "[\"https://cdn.example.com/evidence1.jpg\"]")
    private List<String> evidenceImages;

}
