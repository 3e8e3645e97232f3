/*
 * Holds one asynchronous media content-safety check result pushed by the WeChat platform, built by
 * Lombok as a mutable bean with a builder and chaining setters. The outer fields carry the push
 * envelope, the task id and the error status. The verdict is split into one overall Result and a
 * list of per-strategy Detail entries. Each nested class repeats the outer class's Lombok setup,
 * so all three levels can be filled the same way, either through builders or through chained
 * setters.
 */
package cn.ixmevo.yudao.module.member.controller.app.auth.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 微信多媒体内容安全检测异步推送结果 VO
 */
@Schema(description = "微信多媒体内容安全检测异步推送结果")
@Data
@Builder
@Accessors(chain = true)
public class WxMediaCheckResultVO {

    /**
     * 小程序原始ID
     */
    @Schema(description = "小程序username", example = "gh_000000000000")
    private String toUserName;

    /**
     * 平台推送服务 UserName
     */
    @Schema(description = "平台推送服务UserName", example = "o0000000000000000000000000000")
    private String fromUserName;

    /**
     * 发送时间
     */
    @Schema(description = "发送时间")
    private Long createTime;

    /**
     * 消息类型
     */
    @Schema(description = "消息类型", example = "event")
    private String msgType;

    /**
     * 事件类型
     */
    @Schema(description = "事件类型", example = "wxa_media_check")
    private String event;

    /**
     * 小程序 appid
     */
    @Schema(description = "小程序appid", example = "wx0000000000000000")
    private String appid;

    /**
     * 任务id
     */
    @Schema(description = "任务id")
    private String traceId;

    /**
     * 接口版本号
     */
    @Schema(description = "接口版本号")
    private Integer version;

    /**
     * 错误码，0表示成功
     */
    @Schema(description = "错误码，0表示成功")
    private Integer errcode;

    /**
     * 错误信息
     */
    @Schema(description = "错误信息")
    private String errmsg;

    /**
     * 综合检测结果
     */
    @Schema(description = "综合结果")
    private Result result;

    /**
     * 详细检测结果列表
     */
    @Schema(description = "详细检测结果")
    private List<Detail> detail;


    @Data
    @Builder
    @Accessors(chain = true)
    public static class Result {

        /**
         * 建议
         * 取值范围：
         * risky - 风险
         * pass - 通过
         * review - 人工审核
         */
        @Schema(description = "建议：risky-风险 pass-通过 review-人工审核", example = "pass")
        private String suggest;

        /**
         * 命中标签
         * 取值范围：
         * 100 - 正常
         * 20001 - 时政
         * 20002 - 色情
         * 20006 - 违法犯罪
         * 21000 - 其他
         */
        @Schema(description = "命中标签：100-正常 20001-时政 20002-色情 20006-违法犯罪 21000-其他")
        private Integer label;
    }


    /**
     * One entry per detection strategy in the detail list, with its own error code, suggestion,
     * label and confidence. Its fields mirror Result plus strategy, errcode and prob, and nothing
     * here checks that prob stays within the documented 0 to 100 range.
     */
    @Data
    @Builder
    @Accessors(chain = true)
    public static class Detail {

        /**
         * 策略类型
         */
        @Schema(description = "策略类型", example = "content_model")
        private String strategy;

        /**
         * 错误码
         */
        @Schema(description = "错误码")
        private Integer errcode;

        /**
         * 建议
         * 取值范围：
         * risky - 风险
         * pass - 通过
         * review - 人工审核
         */
        @Schema(description = "建议：risky-风险 pass-通过 review-人工审核")
        private String suggest;

        /**
         * 命中标签的枚举值
         */
        @Schema(description = "命中标签枚举值")
        private Integer label;

        /**
         * 置信度，范围0-100
         */
        @Schema(description = "置信度（0-100）")
        private Integer prob;
    }
}
