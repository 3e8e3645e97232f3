/*
 * Public endpoint that receives WeChat's asynchronous media safety-check results. It checks the
 * query-string signature first, and only on a match parses the JSON body into WxMediaCheckResultVO
 * and passes it to WxSecurityService. The plain string it returns, success or fail, is the whole
 * response body.
 */
package cn.ixmevo.yudao.module.member.controller.app.auth;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMediaCheckResultVO;
import cn.ixmevo.yudao.module.member.service.auth.WxSecurityService;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONReader;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 微信多媒体检测异步回调处理控制器
 */
@RestController
@RequestMapping("/member/wx/callback")
@Slf4j
public class WxMediaCallbackController {

    @Resource
    private WxSecurityService wxSecurityService;

    /**
     * Used here only to check the callback signature against the mini-program's message-push
     * configuration.
     */
    @Resource
    private WxMaService wxMaService;

    /**
     * 接收微信多媒体检测结果回调
     *
     * @param requestBody 回调请求体
     * @return success；签名（消息推送 Token、timestamp、nonce 的 SHA1）不符时为 fail
     */
    @PostMapping("/media-check")
    @PermitAll
    public String receiveMediaCheckResult(@RequestParam(value = "signature", required = false) String signature,
                                          @RequestParam(value = "timestamp", required = false) String timestamp,
                                          @RequestParam(value = "nonce", required = false) String nonce,
                                          @RequestBody String requestBody) {
        // Logs before verification, so the log also records bodies that are later rejected.
        log.info("收到微信多媒体安全检测回调：{}", requestBody);
        // The three query parameters are optional, so a request without them still reaches this
        // check and is not rejected by Spring first.
        if (!wxMaService.checkSignature(timestamp, nonce, signature)) {
            return "fail";
        }
        // SupportSmartMatch lets fastjson2 match keys loosely, so a snake_case key such as
        // trace_id can fill a camelCase field like traceId.
        wxSecurityService.handleMediaCheckResult(
                JSON.parseObject(requestBody, WxMediaCheckResultVO.class, JSONReader.Feature.SupportSmartMatch));

        // Reached only after the handler returns without throwing; an exception leaves this method
        // before success is sent.
        return "success";
    }

}
