/*
 * Serves the member app's HTTP endpoints for turning a personal account into an enterprise
 * account: checking change status, applying, reading, listing, cancelling and resubmitting
 * applications, and reading an account's enterprise info. Each handler reads the logged-in
 * member's user id from the security context and passes it, with the request's ids or body, to
 * AccountTypeChangeService. It then wraps the service result in CommonResult.success. The
 * controller keeps no state of its own, and its only input check is @Valid on request bodies.
 */
package cn.ixmevo.yudao.module.member.controller.app.account;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountEnterpriseInfoVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountTypeChangeApplyVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountTypeChangeReqVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountTypeChangeStatusVO;
import cn.ixmevo.yudao.module.member.service.account.AccountTypeChangeService;

import io.swagger.v3.oas.annotations.Operation;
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

@Tag(name = "用户 APP - 账号类型变更")
@RestController
@RequestMapping("/member-app/account/change-type")
@Slf4j
public class AppAccountTypeChangeController {

    /**
     * Injected by the container; every handler delegates all of its work to this service.
     */
    @Resource
    private AccountTypeChangeService accountTypeChangeService;

    @GetMapping("/status")
    @Operation(summary = "获取账号变更状态")
    public CommonResult<AppAccountTypeChangeStatusVO> getChangeStatus(@RequestParam("accountId") Long accountId) {
        // The user id comes from the login context, never from the request, so the service always
        // receives the caller's own identity alongside the client-supplied accountId.
        Long userId = SecurityFrameworkUtils.getLoginMemberUserId();
        return CommonResult.success(accountTypeChangeService.getChangeStatus(userId, accountId));
    }

    @PostMapping("/apply")
    @Operation(summary = "申请个人转企业账号")
    public CommonResult<Long> applyChangeToEnterprise(@Valid @RequestBody AppAccountTypeChangeReqVO reqVO) {
        Long userId = SecurityFrameworkUtils.getLoginMemberUserId();
        return CommonResult.success(accountTypeChangeService.applyChangeToEnterprise(userId, reqVO));
    }

    @GetMapping("/apply/detail")
    @Operation(summary = "获取申请详情")
    public CommonResult<AppAccountTypeChangeApplyVO> getApplyDetail(@RequestParam("applyId") Long applyId) {
        Long userId = SecurityFrameworkUtils.getLoginMemberUserId();
        return CommonResult.success(accountTypeChangeService.getApplyDetail(userId, applyId));
    }

    /**
     * Paging defaults to page 1 with 10 rows. accountId is optional, so a request without it
     * passes null to the service.
     */
    @GetMapping("/apply/list")
    @Operation(summary = "获取申请列表")
    public CommonResult<PageResult<AppAccountTypeChangeApplyVO>> getApplyList(
            @RequestParam(value = "accountId", required = false) Long accountId,
            @RequestParam(defaultValue = "1") Integer pageNo,
            @RequestParam(defaultValue = "10") Integer pageSize) {
        Long userId = SecurityFrameworkUtils.getLoginMemberUserId();
        return CommonResult.success(accountTypeChangeService.getApplyList(userId, accountId, pageNo, pageSize));
    }

    @PostMapping("/apply/cancel")
    @Operation(summary = "撤销申请")
    public CommonResult<Boolean> cancelApply(@RequestParam("applyId") Long applyId) {
        Long userId = SecurityFrameworkUtils.getLoginMemberUserId();
        // The service call returns nothing, so true is returned whenever it completes without
        // throwing; a failed cancel reaches the client only as an exception.
        accountTypeChangeService.cancelApply(userId, applyId);
        return CommonResult.success(true);
    }

    /**
     * Takes the same request body type as the apply endpoint, and like apply it returns a Long id
     * from the service.
     */
    @PostMapping("/resubmit")
    @Operation(summary = "重新提交申请")
    public CommonResult<Long> resubmitApply(@Valid @RequestBody AppAccountTypeChangeReqVO reqVO) {
        Long userId = SecurityFrameworkUtils.getLoginMemberUserId();
        return CommonResult.success(accountTypeChangeService.resubmitApply(userId, reqVO));
    }

    @GetMapping("/enterprise-info")
    @Operation(summary = "获取账号企业信息")
    public CommonResult<AppAccountEnterpriseInfoVO> getEnterpriseInfo(@RequestParam("accountId") Long accountId) {
        Long userId = SecurityFrameworkUtils.getLoginMemberUserId();
        return CommonResult.success(accountTypeChangeService.getEnterpriseInfo(userId, accountId));
    }
}
