/*
 * Serves GET /member/admin-user/info, returning the signed-in member's profile wrapped in
 * CommonResult.success. The member user id and the login user are both read from the security
 * context, and the login user's account id is taken from it. The two ids are then handed to
 * MemberAdminUserService, which builds the response body.
 */
package cn.ixmevo.yudao.module.member.controller.admin.user;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.security.core.LoginUser;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.base.BaseController;
import cn.ixmevo.yudao.module.member.controller.admin.user.vo.MemberAdminUserInfoRespVO;
import cn.ixmevo.yudao.module.member.service.user.MemberAdminUserService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "管理后台 - 会员用户信息")
@RestController
@RequestMapping("/member/admin-user")
@Slf4j
public class MemberAdminUserController extends BaseController {

    @Resource
    private MemberAdminUserService memberAdminUserService;

    @GetMapping("/info")
    @Operation(summary = "获取当前登录用户信息")
    public CommonResult<MemberAdminUserInfoRespVO> getUserInfo() {
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        LoginUser loginUser = SecurityFrameworkUtils.getLoginUser();
        // Falls back to a null account id when no LoginUser is present, so a missing login user is
        // not dereferenced here; the service then receives null for accountId alongside whatever
        // member id was read.
        Long accountId = loginUser != null ? loginUser.getAccountId() : null;
        return CommonResult.success(memberAdminUserService.getUserInfo(memberUserId, accountId));
    }

}
