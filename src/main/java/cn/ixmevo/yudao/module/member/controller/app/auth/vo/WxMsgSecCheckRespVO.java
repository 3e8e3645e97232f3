/*
 * Holds the result of the text content security check: a top-level error code and message, one
 * combined Result, a list of per-strategy Detail entries and a trace id. The outer and nested
 * classes are built with Lombok builders, and their setters return this for chaining.
 */
package cn.ixmevo.yudao.module.member.controller.app.auth.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "微信文本内容安全检测响应")
@Data
@Builder
@Accessors(chain = true)
public class WxMsgSecCheckRespVO {

    @Schema(description = "错误码", example = "0")
    private Integer errcode;

    @Schema(description = "错误信息", example = "ok")
    private String errmsg;

    /**
     * The combined verdict, kept apart from the per-strategy entries in detail.
     */
    @Schema(description = "综合结果")
    private Result result;

    @Schema(description = "详细检测结果")
    private List<Detail> detail;

    @Schema(description = "唯一请求标识")
    private String traceId;

    @Data
    @Builder
    @Accessors(chain = true)
    public static class Result {
        @Schema(description = "建议：risky-风险 pass-通过 review-人工审核", example = "pass")
        private String suggest;

        /**
         * Code 100 means normal, and each other code names a risk category.
         */
        @Schema(description = "命中标签：100-正常 10001-广告 20001-时政 20002-色情 20003-辱骂 20006-违法犯罪 20008-欺诈 20012-低俗 20013-版权 21000-其他")
        private Integer label;
    }

    @Data
    @Builder
    @Accessors(chain = true)
    public static class Detail {
        @Schema(description = "策略类型", example = "content_model")
        private String strategy;

        /**
         * Error code for this strategy alone, separate from the top-level errcode.
         */
        @Schema(description = "错误码")
        private Integer errcode;

        @Schema(description = "建议：risky-风险 pass-通过 review-人工审核")
        private String suggest;

        @Schema(description = "命中标签枚举值")
        private Integer label;

        /**
         * Confidence is documented as 0 to 100, but nothing here enforces that range.
         */
        @Schema(description = "置信度（0-100）")
        private Integer prob;

        @Schema(description = "命中的自定义关键词")
        private String keyword;
    }
}
