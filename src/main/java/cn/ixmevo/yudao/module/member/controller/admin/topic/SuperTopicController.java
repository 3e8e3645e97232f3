/*
 * Exposes admin HTTP endpoints under /member/topic for paging, viewing, creating, updating,
 * deleting, auditing and listing super topics, each behind a permission check and wrapped by
 * success. Most handlers pass their input straight to SuperTopicService. Creation first works out
 * which member user and social account will own the topic, falling back to the member's default
 * account or to the system member user and account. Update and delete pass the system member
 * account ID as the operator, while audit passes the logged-in admin user's ID.
 */
package cn.ixmevo.yudao.module.member.controller.admin.topic;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicAuditReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicSimpleRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicUpdateReqVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.user.MemberUserDO;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;
import cn.ixmevo.yudao.module.member.service.topic.SuperTopicService;
import cn.ixmevo.yudao.module.member.service.user.MemberUserService;
import cn.ixmevo.yudao.module.member.service.user.SystemMemberService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.validation.Valid;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.ACCOUNT_NOT_EXISTS;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.MEMBER_USER_NOT_EXISTS;

/**
 * 超话管理 Controller（后台）
 */
@Tag(name = "管理后台 - 超话管理")
@RestController
@RequestMapping("/member/topic")
@Slf4j
public class SuperTopicController {

    /**
     * Takes every topic operation once the controller has settled the owner or operator IDs.
     */
    @Resource
    private SuperTopicService superTopicService;
    /**
     * Supplies the system member user and account ID, used as the fallback owner on create and as
     * the operator on update and delete.
     */
    @Resource
    private SystemMemberService systemMemberService;
    /**
     * Looks up member users, both to build a default account and to check the final owner exists.
     */
    @Resource
    private MemberUserService memberUserService;
    /**
     * Finds, creates and checks the social accounts used as topic owners on create.
     */
    @Resource
    private SocialAccountService socialAccountService;

    // ==================== 超话管理 ====================

    @GetMapping("/page")
    @Operation(summary = "获取超话分页列表")
    @PreAuthorize("@ss.hasPermission('member:topic:query')")
    public CommonResult<PageResult<SuperTopicRespVO>> getTopicPage(@Valid SuperTopicPageReqVO pageReqVO) {
        // The page request is checked by @Valid before it reaches the service, and the service's
        // page result is returned unchanged.
        return success(superTopicService.getTopicPage(pageReqVO));
    }

    @GetMapping("/get")
    @Operation(summary = "获取超话详情")
    @PreAuthorize("@ss.hasPermission('member:topic:query')")
    public CommonResult<SuperTopicRespVO> getTopic(@RequestParam("id") Long id) {
        // Spring rejects the request before this runs if the id parameter is missing.
        return success(superTopicService.getTopicDetail(id));
    }

    @PostMapping("/create")
    @Operation(summary = "创建超话")
    @PreAuthorize("@ss.hasPermission('member:topic:create')")
    public CommonResult<Long> createTopic(@Valid @RequestBody SuperTopicCreateReqVO reqVO) {
        // These locals may be replaced below, while reqVO keeps the client's values; the resolved
        // IDs reach the service as separate arguments.
        Long memberUserId = reqVO.getMemberUserId();
        Long accountId = reqVO.getAccountId();

        // A positive member user ID selects that member; null, zero or a negative value switches
        // to the system member user and account and ignores any accountId sent. For example,
        // memberUserId=0 with accountId=5 ends with the system account, and 5 is discarded.
        if (memberUserId != null && memberUserId > 0) {
            // 如果使用默认账号，判断是否存在默认账号
            if (accountId == null || accountId <= 0) {
                // Only reached when no positive account ID was sent; a positive accountId is kept
                // as given and is only checked for existence below.
                SocialAccountDO defaultAccount = socialAccountService.getDefaultAccount(memberUserId);
                if (defaultAccount != null) {
                    accountId = defaultAccount.getId();
                } else {
                    // 创建默认账号
                    MemberUserDO user = memberUserService.getUser(memberUserId);
                    // If the user does not exist, accountId stays null or non-positive, and the
                    // check below rejects the request with MEMBER_USER_NOT_EXISTS.
                    if (user != null) {
                        accountId = socialAccountService.createDefaultAccount(user).getId();
                    }
                }
            }
        } else {
            // 如果未指定会员用户ID，使用系统默认账号
            MemberUserDO systemUser = systemMemberService.getOrCreateSystemMemberUser();
            memberUserId = systemUser.getId();
            accountId = systemMemberService.getSystemMemberAccountId();
        }

        // 最终校验
        if (memberUserService.getUser(memberUserId) == null) {
            throw exception(MEMBER_USER_NOT_EXISTS);
        }
        if (socialAccountService.getAccount(accountId) == null) {
            throw exception(ACCOUNT_NOT_EXISTS);
        }

        log.info("创建超话：memberUserId={}, accountId={}", memberUserId, accountId);

        // Returns the ID the service gives back for the new topic.
        return success(superTopicService.createTopic(reqVO, accountId, memberUserId));
    }

    @PutMapping("/update")
    @Operation(summary = "更新超话")
    @PreAuthorize("@ss.hasPermission('member:topic:update')")
    public CommonResult<Boolean> updateTopic(@Valid @RequestBody SuperTopicUpdateReqVO reqVO) {
        // 后台操作使用系统会员账号作为操作人
        long adminId = systemMemberService.getSystemMemberAccountId();
        // The operator passed is the system member's account ID, not the logged-in admin's user ID
        // that auditTopic uses.
        superTopicService.updateTopic(reqVO, adminId);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除超话")
    @PreAuthorize("@ss.hasPermission('member:topic:delete')")
    public CommonResult<Boolean> deleteTopic(@RequestParam("id") Long id) {
        // 后台操作使用系统会员账号作为操作人
        long adminId = systemMemberService.getSystemMemberAccountId();
        // Delete uses the same system member account as update; the topic ID comes from a required
        // request parameter.
        superTopicService.deleteTopic(id, adminId);
        return success(true);
    }

    // ==================== 审核管理 ====================

    @PostMapping("/audit")
    @Operation(summary = "审核超话")
    @PreAuthorize("@ss.hasPermission('member:topic:audit')")
    public CommonResult<Boolean> auditTopic(@Valid @RequestBody SuperTopicAuditReqVO reqVO) {
        // 获取当前登录的管理后台用户ID
        Long adminUserId = SecurityFrameworkUtils.getLoginUserId();
        // @Valid guarantees id and auditStatus are non-null, but auditRemark may be null.
        superTopicService.auditTopic(reqVO.getId(), reqVO.getAuditStatus(),
                reqVO.getAuditRemark(), adminUserId);
        return success(true);
    }

    // ==================== 推荐管理 ====================

    @GetMapping("/recommend")
    @Operation(summary = "获取推荐超话列表")
    @PreAuthorize("@ss.hasPermission('member:topic:query')")
    public CommonResult<List<SuperTopicRespVO>> getRecommendTopics(
            @RequestParam(defaultValue = "10") Integer limit) {
        // limit defaults to 10 when omitted and is passed on with no bound applied here.
        return success(superTopicService.getRecommendTopics(limit));
    }

    @GetMapping("/hot")
    @Operation(summary = "获取热门超话列表")
    @PreAuthorize("@ss.hasPermission('member:topic:query')")
    public CommonResult<List<SuperTopicRespVO>> getHotTopics(
            @RequestParam(defaultValue = "10") Integer limit) {
        // Uses the same default of 10 as the recommend list.
        return success(superTopicService.getHotTopics(limit));
    }

    // ==================== 超话列表（用于下拉选择） ====================

    @GetMapping("/simple-list")
    @Operation(summary = "获取超话精简列表（用于下拉选择）")
    @PreAuthorize("@ss.hasPermission('member:topic:query')")
    public CommonResult<List<SuperTopicSimpleRespVO>> getSimpleTopicList() {
        // Takes no parameters or paging and returns the service's whole simple list.
        return success(superTopicService.getSimpleTopicList());
    }

}
