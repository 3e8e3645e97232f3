/*
 * Exposes member sign-in endpoints under /member/admin-auth. Each handler passes its input to
 * MemberBackendAuthService and wraps the return value with success. The send-sms-code endpoint
 * supplies the code that mobile login checks, and login responses can carry a temp token and
 * account list for the select-account step. Every endpoint except logout is marked @PermitAll.
 */
package cn.ixmevo.yudao.module.member.controller.admin.auth;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendLoginRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendMobileLoginReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendPasswordLoginReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendSelectAccountReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendSelectAccountRespVO;
import cn.ixmevo.yudao.module.member.service.auth.MemberBackendAuthService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 会员认证")
@RestController
@RequestMapping("/member/admin-auth")
@Slf4j
public class MemberBackendAuthController {

    @Resource
    private MemberBackendAuthService authService;

    /**
     * 手机号+验证码登录
     */
    @PostMapping("/login-by-mobile")
    @Operation(summary = "手机号+验证码登录")
    @PermitAll
    public CommonResult<MemberBackendLoginRespVO> loginByMobile(@Valid @RequestBody MemberBackendMobileLoginReqVO reqVO) {
        // @Valid checks the body before this runs; exceptions from the service are not caught
        // here.
        return success(authService.loginByMobile(reqVO));
    }

    /**
     * 手机号+密码登录
     */
    @PostMapping("/login-by-password")
    @Operation(summary = "手机号+密码登录")
    @PermitAll
    public CommonResult<MemberBackendLoginRespVO> loginByPassword(@Valid @RequestBody MemberBackendPasswordLoginReqVO reqVO) {
        return success(authService.loginByPassword(reqVO));
    }

    /**
     * 发送登录验证码
     */
    @PostMapping("/send-sms-code")
    @Operation(summary = "发送登录验证码")
    @PermitAll
    public CommonResult<Boolean> sendSmsCode(@RequestParam("mobile") String mobile) {
        authService.sendLoginSmsCode(mobile);
        // Reports true whenever the service call returns, so a failed send shows up only as an
        // exception from the service.
        return success(true);
    }

    /**
     * 选择账号（多账号切换）
     */
    @PostMapping("/select-account")
    @Operation(summary = "选择账号（多账号切换）")
    @PermitAll
    public CommonResult<MemberBackendSelectAccountRespVO> selectAccount(@Valid @RequestBody MemberBackendSelectAccountReqVO reqVO) {
        return success(authService.selectAccount(reqVO));
    }

    /**
     * 设置后台登录密码
     */
    @PostMapping("/set-password")
    @Operation(summary = "设置后台登录密码")
    @PermitAll
    public CommonResult<Boolean> setBackendPassword(@RequestParam("accountId") Long accountId,
                                                    @RequestParam("password") String password) {
        // accountId and password arrive as request parameters rather than a JSON body, so no
        // @Valid bean checks apply to them.
        authService.setBackendPassword(accountId, password);
        return success(true);
    }

    /**
     * 登出
     */
    @PostMapping("/logout")
    @Operation(summary = "登出")
    public CommonResult<Boolean> logout(@RequestHeader(value = "Authorization", required = false) String token) {
        // 去掉 Bearer 前缀
        if (token != null && token.startsWith("Bearer ")) {
            // Seven is the length of "Bearer " including the trailing space, so "Bearer abc"
            // becomes "abc".
            token = token.substring(7);
        }
        // A missing header reaches the service as null, and a value without the prefix is passed
        // on unchanged.
        authService.logout(token);
        return success(true);
    }
}
