/*
 * Exposes the app-side WeChat content-safety operations: a synchronous text check, an asynchronous
 * media check, and a lookup of a media check's result by traceId. Each endpoint only validates
 * input, delegates to WxSecurityService and wraps its result in CommonResult.success. The
 * asynchronous flow needs mediaCheckAsync to be called first. WeChat later reports the verdict to
 * WxMediaCallbackController, which gives it to the same service, and the client polls
 * getMediaCheckResult with the trace ID.
 */
package cn.ixmevo.yudao.module.member.controller.app.auth;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMediaCheckReqVO;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMediaCheckRespVO;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMediaCheckResultVO;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMsgSecCheckReqVO;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMsgSecCheckRespVO;
import cn.ixmevo.yudao.module.member.service.auth.WxSecurityService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 微信安全检测 Controller
 */
@Tag(name = "用户 APP - 微信安全检测")
@RestController
@RequestMapping("/member/wx/security")
@Slf4j
public class WxSecurityController {

    /**
     * The same service receives the media callbacks, which is what links the async submit and the
     * result query.
     */
    @Resource
    private WxSecurityService wxSecurityService;

    /**
     * 内容安全检测
     */
    @PostMapping("/msg-sec-check")
    @Operation(summary = "文本内容安全检测")
    public CommonResult<WxMsgSecCheckRespVO> msgSecCheck(
            @Valid @RequestBody WxMsgSecCheckReqVO reqVO) {
        // The openid comes from the request body and is passed along with the whole request
        // object, not taken from the logged-in session.
        return CommonResult.success(wxSecurityService.msgSecCheck(reqVO.getOpenid(), reqVO));
    }

    /**
     * 多媒体内容安全检测（异步）
     */
    @PostMapping("/media-check-async")
    @Operation(summary = "多媒体内容安全检测（异步）")
    public CommonResult<WxMediaCheckRespVO> mediaCheckAsync(
            @Valid @RequestBody WxMediaCheckReqVO reqVO) {
        // The response holds only what the service returns at submission time; the verdict arrives
        // later through the callback.
        return CommonResult.success(wxSecurityService.mediaCheckAsync(reqVO.getOpenid(), reqVO));
    }

    /**
     * 查询异步检测结果
     */
    @GetMapping("/media-check-result")
    @Operation(summary = "查询多媒体检测结果")
    @Parameter(name = "traceId", description = "任务ID", required = true)
    public CommonResult<WxMediaCheckResultVO> getMediaCheckResult(
            @RequestParam("traceId") String traceId) {
        // Whatever the service returns is wrapped as success, including a null result when the
        // callback has not arrived yet.
        return CommonResult.success(wxSecurityService.getMediaCheckResult(traceId));
    }

}
