/*
 * Exposes HTTP endpoints under /member/account/change-type for applications that switch an account
 * from personal to enterprise. The first group mirrors the member-side flow (status, apply,
 * detail, list, cancel, resubmit) but takes memberUserId as a request parameter, so an admin
 * chooses which member to act as; reads need member:account:query and writes need
 * member:account:update. The second group is the review side (pending page, full page, admin
 * detail, audit, pending count), all guarded by member:account:audit. Every handler forwards to
 * AccountTypeChangeService and wraps the result in CommonResult.success, and the controller holds
 * no state besides that service.
 */
package cn.ixmevo.yudao.module.member.controller.admin.account;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.AccountTypeChangeApplyPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.AccountTypeChangeApplyRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.AccountTypeChangeAuditReqVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountTypeChangeApplyVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountTypeChangeReqVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountTypeChangeStatusVO;
import cn.ixmevo.yudao.module.member.service.account.AccountTypeChangeService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 账号类型变更管理 Controller
 */
@Tag(name = "管理后台 - 账号类型变更")
@RestController
@RequestMapping("/member/account/change-type")
@Slf4j
public class AccountTypeChangeController {

    /**
     * The only collaborator; the controller itself performs no checks beyond bean validation and
     * the permission annotations, so every business rule lives behind these calls.
     */
    @Resource
    private AccountTypeChangeService accountTypeChangeService;

    // ==================== 用户端 API（管理端模拟用户端调用） ====================

    /**
     * 获取账号类型变更状态
     *
     * @param accountId    账号ID（要检查状态的账号）
     * @param memberUserId 模拟的会员用户ID
     * @return 账号变更状态信息
     */
    @GetMapping("/status")
    @Operation(summary = "获取账号变更状态（管理端模拟用户端）")
    @PreAuthorize("@ss.hasPermission('member:account:query')")
    public CommonResult<AppAccountTypeChangeStatusVO> getChangeStatus(
            @Parameter(description = "账号ID", required = true) @RequestParam("accountId") Long accountId,
            @Parameter(description = "会员用户ID", required = true) @RequestParam("memberUserId") Long memberUserId) {
        // The request lists accountId before memberUserId, but the service takes memberUserId
        // first; both are Long, so swapping them would still compile yet pass each id in the
        // other's place.
        AppAccountTypeChangeStatusVO status = accountTypeChangeService.getChangeStatus(memberUserId, accountId);
        return CommonResult.success(status);
    }

    /**
     * 申请个人转企业账号
     *
     * @param reqVO        账号类型变更申请参数
     * @param memberUserId 模拟的会员用户ID
     * @return 申请记录ID
     */
    @PostMapping("/apply")
    @Operation(summary = "申请个人转企业账号（管理端模拟用户端）")
    @PreAuthorize("@ss.hasPermission('member:account:update')")
    public CommonResult<Long> applyChangeToEnterprise(
            @Valid @RequestBody AppAccountTypeChangeReqVO reqVO,
            @Parameter(description = "会员用户ID", required = true) @RequestParam("memberUserId") Long memberUserId) {
        // memberUserId comes from the query string, not the login session, so the admin decides
        // which member the application is filed for; the body has already passed @Valid checks
        // before this line runs.
        Long applyId = accountTypeChangeService.applyChangeToEnterprise(memberUserId, reqVO);
        // The returned id is the applyId that the apply/detail and apply/cancel endpoints expect.
        return CommonResult.success(applyId);
    }

    /**
     * 获取申请详情
     *
     * @param applyId      申请ID
     * @param memberUserId 模拟的会员用户ID
     * @return 申请详细信息
     */
    @GetMapping("/apply/detail")
    @Operation(summary = "获取申请详情（用户端）")
    @PreAuthorize("@ss.hasPermission('member:account:query')")
    public CommonResult<AppAccountTypeChangeApplyVO> getApplyDetail(
            @Parameter(description = "申请ID", required = true) @RequestParam("applyId") Long applyId,
            @Parameter(description = "会员用户ID", required = true) @RequestParam("memberUserId") Long memberUserId) {
        // Same memberUserId-first ordering as getChangeStatus, although the request names applyId
        // first.
        AppAccountTypeChangeApplyVO applyDetail = accountTypeChangeService.getApplyDetail(memberUserId, applyId);
        return CommonResult.success(applyDetail);
    }

    /**
     * 获取申请列表
     *
     * @param accountId    账号ID（可选）
     * @param memberUserId 模拟的会员用户ID
     * @param pageNo       页码，默认为1
     * @param pageSize     每页数量，默认为10
     * @return 分页的申请列表
     */
    @GetMapping("/apply/list")
    @Operation(summary = "获取申请列表（用户端）")
    @PreAuthorize("@ss.hasPermission('member:account:query')")
    public CommonResult<PageResult<AppAccountTypeChangeApplyVO>> getApplyList(
            @Parameter(description = "账号ID") @RequestParam(value = "accountId", required = false) Long accountId,
            @Parameter(description = "会员用户ID", required = true) @RequestParam("memberUserId") Long memberUserId,
            @RequestParam(defaultValue = "1") Integer pageNo,
            @RequestParam(defaultValue = "10") Integer pageSize) {
        // accountId is optional and arrives as null when omitted; pageNo and pageSize default to 1
        // and 10, so a request carrying only memberUserId asks for the first ten records.
        PageResult<AppAccountTypeChangeApplyVO> applyList = accountTypeChangeService.getApplyList(memberUserId, accountId, pageNo, pageSize);
        return CommonResult.success(applyList);
    }

    /**
     * 撤销申请
     *
     * @param applyId      申请ID
     * @param memberUserId 模拟的会员用户ID
     * @return 撤销结果，true表示撤销成功
     */
    @PostMapping("/apply/cancel")
    @Operation(summary = "撤销申请（管理端模拟用户端）")
    @PreAuthorize("@ss.hasPermission('member:account:update')")
    public CommonResult<Boolean> cancelApply(
            @Parameter(description = "申请ID", required = true) @RequestParam("applyId") Long applyId,
            @Parameter(description = "会员用户ID", required = true) @RequestParam("memberUserId") Long memberUserId) {
        // The service returns nothing, so success is reported as a constant true; if the call
        // throws, the true below is never returned.
        accountTypeChangeService.cancelApply(memberUserId, applyId);
        return CommonResult.success(true);
    }

    /**
     * 重新提交申请
     *
     * @param reqVO        重新提交的申请参数
     * @param memberUserId 模拟的会员用户ID
     * @return 申请记录ID
     */
    @PostMapping("/resubmit")
    @Operation(summary = "重新提交申请（管理端模拟用户端）")
    @PreAuthorize("@ss.hasPermission('member:account:update')")
    public CommonResult<Long> resubmitApply(
            @Valid @RequestBody AppAccountTypeChangeReqVO reqVO,
            @Parameter(description = "会员用户ID", required = true) @RequestParam("memberUserId") Long memberUserId) {
        // Shares AppAccountTypeChangeReqVO with the apply endpoint, so any validation change on
        // that type affects both.
        Long newApplyId = accountTypeChangeService.resubmitApply(memberUserId, reqVO);
        return CommonResult.success(newApplyId);
    }

    // ==================== 管理端 API ====================

    /**
     * 分页查询待审核的账号类型变更申请
     *
     * @param pageReqVO 分页查询参数，未指定状态时默认查询待审核的申请
     * @return 分页的申请列表
     */
    @GetMapping("/pending/page")
    @Operation(summary = "分页查询待审核的变更申请")
    @PreAuthorize("@ss.hasPermission('member:account:audit')")
    public CommonResult<PageResult<AccountTypeChangeApplyRespVO>> getPendingApplyPage(
            @Valid AccountTypeChangeApplyPageReqVO pageReqVO) {
        // 未指定状态时，默认只查询待审核的申请
        if (pageReqVO.getStatus() == null) {
            // The caller's VO is modified in place before being handed on; an explicit status such
            // as status=2 is left untouched, so this endpoint still returns non-pending
            // applications when asked to.
            pageReqVO.setStatus(0); // 0-待审核
        }
        // From here the call is identical to getApplyPage; the defaulted status is the only
        // difference between the two endpoints.
        PageResult<AccountTypeChangeApplyRespVO> pageResult = accountTypeChangeService.getApplyPage(pageReqVO);
        return CommonResult.success(pageResult);
    }

    /**
     * 分页查询所有变更申请
     *
     * @param pageReqVO 分页查询参数
     * @return 分页的申请列表
     */
    @GetMapping("/page")
    @Operation(summary = "分页查询所有变更申请")
    @PreAuthorize("@ss.hasPermission('member:account:audit')")
    public CommonResult<PageResult<AccountTypeChangeApplyRespVO>> getApplyPage(
            @Valid AccountTypeChangeApplyPageReqVO pageReqVO) {
        // Status is forwarded exactly as sent, including null, unlike /pending/page which replaces
        // null with 0.
        PageResult<AccountTypeChangeApplyRespVO> pageResult = accountTypeChangeService.getApplyPage(pageReqVO);
        return CommonResult.success(pageResult);
    }

    /**
     * 获取申请详情（管理端）
     *
     * @param applyId 申请ID
     * @return 申请详细信息
     */
    @GetMapping("/detail")
    @Operation(summary = "获取申请详情（管理端审核用）")
    @PreAuthorize("@ss.hasPermission('member:account:audit')")
    public CommonResult<AccountTypeChangeApplyRespVO> getApplyDetailForAdmin(
            @Parameter(description = "申请ID", required = true) @RequestParam("applyId") Long applyId) {
        // No member id is passed, so this layer applies no per-member restriction; access rests on
        // the member:account:audit permission alone.
        AccountTypeChangeApplyRespVO applyDetail = accountTypeChangeService.getApplyDetailForAdmin(applyId);
        return CommonResult.success(applyDetail);
    }

    /**
     * 审核变更申请，审核人为当前登录用户
     *
     * @param reqVO 审核请求参数
     * @return 审核操作结果，true表示审核成功
     */
    @PostMapping("/audit")
    @Operation(summary = "审核变更申请")
    @PreAuthorize("@ss.hasPermission('member:account:audit')")
    public CommonResult<Boolean> auditApply(@Valid @RequestBody AccountTypeChangeAuditReqVO reqVO) {
        // The auditor id is read from the authenticated session and passed to the service
        // separately from the request body.
        Long auditUserId = SecurityFrameworkUtils.getLoginUserId();
        // As with cancel, success is a constant true reached only when the audit call returns
        // normally.
        accountTypeChangeService.auditApply(reqVO, auditUserId);
        return CommonResult.success(true);
    }

    /**
     * 统计待审核申请数量
     *
     * @return 待审核申请总数
     */
    @GetMapping("/count-pending")
    @Operation(summary = "统计待审核申请数量")
    @PreAuthorize("@ss.hasPermission('member:account:audit')")
    public CommonResult<Long> countPendingApply() {
        // Takes no filters; the service alone decides which applications count as pending.
        Long count = accountTypeChangeService.countPendingApply();
        return CommonResult.success(count);
    }

}
