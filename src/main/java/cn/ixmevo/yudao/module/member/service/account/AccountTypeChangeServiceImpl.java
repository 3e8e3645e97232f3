/*
 * Manages requests to turn a member's social account into an enterprise account. App users read
 * their status, submit, list, cancel and resubmit requests, and admins page through, view and
 * audit them. Each request is a row tied to an account and a member user. Its status moves from
 * pending or reviewing to approved, rejected or cancelled, and at most one open request per
 * account is allowed when one is created. The business license number is encrypted with a Spring
 * Security text encryptor when a request is saved. It is decrypted when read back, and again when
 * an approval copies the request's company details onto the account row.
 */
package cn.ixmevo.yudao.module.member.service.account;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.AccountTypeChangeApplyPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.AccountTypeChangeApplyRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.AccountTypeChangeAuditReqVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountEnterpriseInfoVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountTypeChangeApplyVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountTypeChangeReqVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountTypeChangeStatusVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.AccountTypeChangeApplyDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.user.MemberUserDO;
import cn.ixmevo.yudao.module.member.dal.mysql.account.AccountTypeChangeApplyMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.user.MemberUserMapper;
import cn.ixmevo.yudao.module.member.enums.AccountChangeApplyStatus;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.annotation.Resource;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.encrypt.Encryptors;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.ACCOUNT_CHANGE_APPLY_ALREADY_PROCESSED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.ACCOUNT_CHANGE_APPLY_NOT_EXISTS;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.ACCOUNT_CHANGE_APPLY_PENDING;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.ACCOUNT_NOT_EXISTS;

/**
 * 个人转企业账号 Service 实现类
 */
@Service
@Slf4j
public class AccountTypeChangeServiceImpl implements AccountTypeChangeService {

    /**
     * Stores the change request rows; every public method reads or writes through it.
     */
    @Resource
    private AccountTypeChangeApplyMapper applyMapper;
    /**
     * Used for ownership checks, for account names in the view objects, and for the account update
     * on approval.
     */
    @Resource
    private SocialAccountMapper socialAccountMapper;
    /**
     * Read only by convertToAdminApplyVO, to fill in the member nickname.
     */
    @Resource
    private MemberUserMapper memberUserMapper;

    /**
     * 加密密钥（AES 加密用）
     */
    @Value("${member.account.encrypt-password:CHANGE_ME_ENCRYPT_PASSWORD}")
    private String encryptPassword;

    // ========== C端用户接口实现 ==========

    @Override
    public AppAccountTypeChangeStatusVO getChangeStatus(Long memberUserId, Long accountId) {
        // 校验账号归属
        SocialAccountDO account = socialAccountMapper.selectById(accountId);
        // A missing account and an account owned by another member raise the same error, so the
        // caller cannot tell which case happened.
        if (account == null || !account.getMemberUserId().equals(memberUserId)) {
            throw exception(ACCOUNT_NOT_EXISTS);
        }

        // 已是企业账号，不能再变更
        if (account.getAccountType() == SocialAccountDO.TYPE_ENTERPRISE) {
            // Enterprise accounts report the company details stored on the account row itself. The
            // license number there is not decrypted because auditApply writes it to the account
            // already decrypted.
            return AppAccountTypeChangeStatusVO.builder()
                    .canApply(false)
                    .cannotApplyReason("已经是企业账号，无需变更")
                    .hasPendingApply(false)
                    .isEnterprise(true)
                    .verifiedType(account.getVerifiedType())
                    .verifiedTypeName(getVerifiedTypeName(account.getVerifiedType()))
                    // 企业账号返回当前企业信息
                    .companyName(account.getCompanyName())
                    .businessLicenseMask(account.getBusinessLicense())
                    .businessLicenseImage(account.getBusinessLicenseImage())
                    .contactPhone(account.getContactPhone())
                    .area(account.getArea())
                    .contactEmail(account.getContactEmail())
                    .officeAddress(account.getOfficeAddress())
                    .applyVerified(account.getVerifiedType() != null && account.getVerifiedType() == SocialAccountDO.VERIFIED_ENTERPRISE_V)
                    .verifiedInfo(account.getVerifiedInfo())
                    .build();
        }

        // 查询是否有待处理的申请
        QueryWrapper<AccountTypeChangeApplyDO> wrapper = new QueryWrapper<>();
        // Loads the account's whole request history, newest first. Both stream searches below
        // depend on this order to pick the most recent matching request.
        wrapper.eq("account_id", accountId)
                .orderByDesc("create_time");
        List<AccountTypeChangeApplyDO> applies = applyMapper.selectList(wrapper);

        // 检查是否有待处理的申请
        AccountTypeChangeApplyDO pendingApply = applies.stream()
                .filter(a -> a.getStatus() == AccountChangeApplyStatus.PENDING.getValue()
                        || a.getStatus() == AccountChangeApplyStatus.REVIEWING.getValue())
                .findFirst()
                .orElse(null);

        // A pending or reviewing request takes priority over a rejected one. With a newer pending
        // and an older rejected request, this branch returns and the rejection is never shown. Raw
        // status 0 selects the waiting message; any other open status, such as reviewing, gets the
        // in-review message.
        if (pendingApply != null) {
            // The license number comes from the request row, so it is decrypted before being
            // returned.
            return AppAccountTypeChangeStatusVO.builder()
                    .canApply(false)
                    .cannotApplyReason(pendingApply.getStatus() == 0 ? "已有待审核的申请，请耐心等待" : "申请正在审核中，请耐心等待")
                    .hasPendingApply(true)
                    .pendingApply(convertToAppApplyVO(pendingApply))
                    .isEnterprise(false)
                    .verifiedType(account.getVerifiedType())
                    .verifiedTypeName(getVerifiedTypeName(account.getVerifiedType()))
                    // 返回待审核的企业信息
                    .companyName(pendingApply.getCompanyName())
                    .businessLicenseMask(decrypt(pendingApply.getBusinessLicense()))
                    .businessLicenseImage(pendingApply.getBusinessLicenseImage())
                    .contactPhone(pendingApply.getContactPhone())
                    .area(pendingApply.getArea())
                    .contactEmail(pendingApply.getContactEmail())
                    .officeAddress(pendingApply.getOfficeAddress())
                    .applyVerified(pendingApply.getApplyVerified())
                    .verifiedInfo(pendingApply.getVerifiedInfo())
                    .proofImages(pendingApply.getProofImages())
                    .build();
        }

        // 检查是否有被驳回的申请
        AccountTypeChangeApplyDO rejectedApply = applies.stream()
                .filter(a -> a.getStatus() == AccountChangeApplyStatus.REJECTED.getValue())
                .findFirst()
                .orElse(null);

        // Reached only when no request is open. The newest rejected request is reported even if a
        // cancelled request was created after it, because the filter looks at REJECTED only.
        if (rejectedApply != null) {
            return AppAccountTypeChangeStatusVO.builder()
                    .canApply(true)  // 被驳回后可以重新申请
                    .hasPendingApply(false)
                    .hasRejectedApply(true)
                    .rejectedApply(convertToAppApplyVO(rejectedApply))
                    .isEnterprise(false)
                    .verifiedType(account.getVerifiedType())
                    .verifiedTypeName(getVerifiedTypeName(account.getVerifiedType()))
                    // 返回被驳回的企业信息
                    .companyName(rejectedApply.getCompanyName())
                    .businessLicenseMask(decrypt(rejectedApply.getBusinessLicense()))
                    .businessLicenseImage(rejectedApply.getBusinessLicenseImage())
                    .contactPhone(rejectedApply.getContactPhone())
                    .contactEmail(rejectedApply.getContactEmail())
                    .area(rejectedApply.getArea())
                    .officeAddress(rejectedApply.getOfficeAddress())
                    .applyVerified(rejectedApply.getApplyVerified())
                    .verifiedInfo(rejectedApply.getVerifiedInfo())
                    .proofImages(rejectedApply.getProofImages())
                    .build();
        }

        // No open or rejected request exists: either there is no history, or every request is
        // approved or cancelled. The user may apply, and no company details are returned.
        return AppAccountTypeChangeStatusVO.builder()
                .canApply(true)
                .hasPendingApply(false)
                .hasRejectedApply(false)
                .isEnterprise(false)
                .verifiedType(account.getVerifiedType())
                .verifiedTypeName(getVerifiedTypeName(account.getVerifiedType()))
                .build();
    }

    /**
     * Unlike getChangeStatus, this method looks only at the single newest request. An older
     * rejection behind a newer cancellation is therefore not shown here.
     */
    @Override
    public AppAccountEnterpriseInfoVO getEnterpriseInfo(Long memberUserId, Long accountId) {
        // 1. 校验账号归属
        SocialAccountDO account = socialAccountMapper.selectById(accountId);
        if (account == null || !account.getMemberUserId().equals(memberUserId)) {
            throw exception(ACCOUNT_NOT_EXISTS);
        }

        // 2. 查询该账号最新的变更申请
        QueryWrapper<AccountTypeChangeApplyDO> wrapper = new QueryWrapper<>();
        // The raw LIMIT 1 together with the descending create_time order returns only the newest
        // row. selectOne in MyBatis-Plus would throw if more than one row matched.
        wrapper.eq("account_id", accountId)
                .orderByDesc("create_time")
                .last("LIMIT 1");
        AccountTypeChangeApplyDO latestApply = applyMapper.selectOne(wrapper);

        // 3. 判断状态：是否应该显示申请数据
        boolean showApplyData = false;
        if (latestApply != null) {
            // Only pending, reviewing and rejected requests make the request data visible. If the
            // newest request is approved or cancelled, the account table's data is shown instead.
            Integer status = latestApply.getStatus();
            // 待审核、审核中或被驳回状态，显示申请数据（给用户反馈）
            showApplyData = (status == AccountChangeApplyStatus.PENDING.getValue()
                    || status == AccountChangeApplyStatus.REVIEWING.getValue()
                    || status == AccountChangeApplyStatus.REJECTED.getValue());
        }

        // 4. 构建响应（优先使用申请数据，无申请时使用账号数据）
        AppAccountEnterpriseInfoVO.AppAccountEnterpriseInfoVOBuilder builder = AppAccountEnterpriseInfoVO.builder()
                .accountId(account.getId())
                .accountName(account.getAccountName())
                .accountType(account.getAccountType())
                .verifiedType(account.getVerifiedType());

        // The request's license number is decrypted here. In the else branch it is read as stored,
        // because approval already saved it to the account in decrypted form.
        if (showApplyData && latestApply != null) {
            // 有待审核/被驳回的申请，显示申请数据
            builder.companyName(latestApply.getCompanyName())
                .businessLicenseMask(decrypt(latestApply.getBusinessLicense()))
                .businessLicenseImage(latestApply.getBusinessLicenseImage())
                .contactPhone(latestApply.getContactPhone())
                .contactEmail(latestApply.getContactEmail())
                .area(latestApply.getArea())
                .officeAddress(latestApply.getOfficeAddress())
                .applyVerified(latestApply.getApplyVerified())
                .verifiedInfo(latestApply.getVerifiedInfo())
                .proofImages(latestApply.getProofImages());
        } else {
            // 无申请或申请已完成，显示账号表的企业数据
            builder.companyName(account.getCompanyName())
                .businessLicenseMask(account.getBusinessLicense())
                .businessLicenseImage(account.getBusinessLicenseImage())
                .contactPhone(account.getContactPhone())
                .contactEmail(account.getContactEmail())
                .area(account.getArea())
                .officeAddress(account.getOfficeAddress())
                .applyVerified(account.getVerifiedType() != null && account.getVerifiedType() == SocialAccountDO.VERIFIED_ENTERPRISE_V)
                .verifiedInfo(account.getVerifiedInfo());
        }

        // 添加申请状态和进度信息
        if (latestApply == null) {
            // 无申请记录
            builder.changeStatus(0)
                    .changeStatusName("无申请");
        } else {
            // 有申请记录 - 显示状态
            builder.changeStatus(latestApply.getStatus())
                    .changeStatusName(getStatusName(latestApply.getStatus()))
                    .applyId(latestApply.getId())
                    .auditRemark(latestApply.getAuditRemark())
                    .applyTime(latestApply.getCreateTime())
                    .auditTime(latestApply.getAuditTime())
                    .changedTime(latestApply.getChangedTime());
        }

        // changeStatus is 0 with the label "no request" when there is no history. This overlaps
        // with PENDING's 0 in getStatusName, so callers must check applyId to tell the two cases
        // apart.
        return builder.build();
    }

    /**
     * The pending-count check and the insert run in one transaction. A failed encryption throws
     * and rolls back before anything is stored.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long applyChangeToEnterprise(Long memberUserId, AppAccountTypeChangeReqVO reqVO) {
        // 1. 校验账号归属
        SocialAccountDO account = socialAccountMapper.selectById(reqVO.getAccountId());
        if (account == null || !account.getMemberUserId().equals(memberUserId)) {
            throw exception(ACCOUNT_NOT_EXISTS);
        }

        // 2. 校验是否已有待处理的申请
        QueryWrapper<AccountTypeChangeApplyDO> wrapper = new QueryWrapper<>();
        // Open means PENDING or REVIEWING. A rejected, approved or cancelled request does not
        // block a new one.
        wrapper.eq("account_id", reqVO.getAccountId())
                .in("status", AccountChangeApplyStatus.PENDING.getValue(), AccountChangeApplyStatus.REVIEWING.getValue());
        Long pendingCount = applyMapper.selectCount(wrapper);
        // With one open request, pendingCount is 1, so the call fails with
        // ACCOUNT_CHANGE_APPLY_PENDING and nothing is inserted.
        if (pendingCount > 0) {
            throw exception(ACCOUNT_CHANGE_APPLY_PENDING);
        }

        // 3. 创建申请记录
        AccountTypeChangeApplyDO apply = new AccountTypeChangeApplyDO();
        apply.setAccountId(reqVO.getAccountId());
        apply.setMemberUserId(memberUserId);
        // The account's type at submit time is recorded, so the row keeps its starting type even
        // after approval changes the account.
        apply.setCurrentType(account.getAccountType());
        apply.setTargetType(SocialAccountDO.TYPE_ENTERPRISE);
        apply.setCompanyName(reqVO.getCompanyName());
        // 加密营业执照号
        apply.setBusinessLicense(encrypt(reqVO.getBusinessLicense()));
        apply.setBusinessLicenseImage(reqVO.getBusinessLicenseImage());
        apply.setContactPhone(reqVO.getContactPhone());
        apply.setArea(reqVO.getArea());
        apply.setContactEmail(reqVO.getContactEmail());
        apply.setOfficeAddress(reqVO.getOfficeAddress());
        // A null flag is stored as false. auditApply unboxes this value, so rows created here
        // always carry a concrete boolean.
        apply.setApplyVerified(reqVO.getApplyVerified() != null && reqVO.getApplyVerified());
        apply.setVerifiedInfo(reqVO.getVerifiedInfo());
        // 公司关联证明图片（多张图片用逗号分隔存储）
        if (CollUtil.isNotEmpty(reqVO.getProofImages())) {
            // The list is stored as one comma-joined string, for example [a.png, b.png] becomes
            // "a.png,b.png". The convert methods return that string unchanged. An empty or null
            // list leaves the column unset.
            apply.setProofImages(String.join(",", reqVO.getProofImages()));
        }
        // New requests always start as PENDING. Nothing in this service moves a request to
        // REVIEWING.
        apply.setStatus(AccountChangeApplyStatus.PENDING.getValue());
        // The request inherits the tenant of the account it belongs to.
        apply.setTenantId(account.getTenantId());
        // MyBatis-Plus writes the generated key back onto the entity, which is why the log line
        // and the return value can read apply.getId().
        applyMapper.insert(apply);

        log.info("用户申请个人转企业账号：applyId={}, accountId={}", apply.getId(), reqVO.getAccountId());
        return apply.getId();
    }

    @Override
    public AppAccountTypeChangeApplyVO getApplyDetail(Long memberUserId, Long applyId) {
        // The request is looked up first, so an unknown id reports ACCOUNT_CHANGE_APPLY_NOT_EXISTS
        // rather than the ownership error.
        AccountTypeChangeApplyDO apply = applyMapper.selectById(applyId);
        if (apply == null) {
            throw exception(ACCOUNT_CHANGE_APPLY_NOT_EXISTS);
        }

        // 校验归属
        SocialAccountDO account = socialAccountMapper.selectById(apply.getAccountId());
        // Ownership is checked through the request's account, not through the member_user_id
        // stored on the request.
        if (account == null || !account.getMemberUserId().equals(memberUserId)) {
            throw exception(ACCOUNT_NOT_EXISTS);
        }

        return convertToAppApplyVO(apply);
    }

    @Override
    public PageResult<AppAccountTypeChangeApplyVO> getApplyList(Long memberUserId, Long accountId, Integer pageNo, Integer pageSize) {
        // Filters on the member id stored on the request rows, so it lists requests across all of
        // the member's accounts unless accountId narrows the result.
        QueryWrapper<AccountTypeChangeApplyDO> wrapper = new QueryWrapper<>();
        wrapper.eq("member_user_id", memberUserId);
        if (accountId != null) {
            wrapper.eq("account_id", accountId);
        }
        wrapper.orderByDesc("create_time");

        // pageNo and pageSize go straight into a MyBatis-Plus Page, whose current page starts at
        // 1.
        Page<AccountTypeChangeApplyDO> page = applyMapper.selectPage(
                new Page<>(pageNo, pageSize), wrapper);

        // Each record is converted with convertToAppApplyVO, which issues one account query per
        // row.
        List<AppAccountTypeChangeApplyVO> list = page.getRecords().stream()
                .map(this::convertToAppApplyVO)
                .collect(Collectors.toList());

        return new PageResult<>(list, page.getTotal());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void cancelApply(Long memberUserId, Long applyId) {
        // Ownership is checked before the status check, so another member's request fails with
        // ACCOUNT_NOT_EXISTS even if it is already closed.
        AccountTypeChangeApplyDO apply = applyMapper.selectById(applyId);
        if (apply == null) {
            throw exception(ACCOUNT_CHANGE_APPLY_NOT_EXISTS);
        }

        // 校验归属
        SocialAccountDO account = socialAccountMapper.selectById(apply.getAccountId());
        if (account == null || !account.getMemberUserId().equals(memberUserId)) {
            throw exception(ACCOUNT_NOT_EXISTS);
        }

        // 状态校验
        if (apply.getStatus() != AccountChangeApplyStatus.PENDING.getValue()
                && apply.getStatus() != AccountChangeApplyStatus.REVIEWING.getValue()) {
            // Approved, rejected and already-cancelled requests cannot be cancelled again.
            throw exception(ACCOUNT_CHANGE_APPLY_ALREADY_PROCESSED);
        }

        // 更新状态为已撤销
        apply.setStatus(AccountChangeApplyStatus.CANCELLED.getValue());
        // updateById writes the changed status back. No other field of the request is changed.
        applyMapper.updateById(apply);

        log.info("用户撤销账号变更申请：applyId={}", applyId);
    }

    /**
     * Runs the cancellation and the new submission in one transaction. If the new submission
     * fails, the cancellation is rolled back too.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long resubmitApply(Long memberUserId, AppAccountTypeChangeReqVO reqVO) {
        // 先撤销未处理的原申请
        if (reqVO.getApplyId() != null) {
            // Only an open request is cancelled first. A rejected one is left as it is, since it
            // does not block applyChangeToEnterprise.
            AccountTypeChangeApplyDO oldApply = applyMapper.selectById(reqVO.getApplyId());
            if (oldApply == null || oldApply.getStatus() == AccountChangeApplyStatus.PENDING.getValue()
                    || oldApply.getStatus() == AccountChangeApplyStatus.REVIEWING.getValue()) {
                // Clearing the open request here lets the pending-count check in
                // applyChangeToEnterprise see zero and accept the new request.
                cancelApply(memberUserId, reqVO.getApplyId());
            }
        }
        // 再创建新申请
        return applyChangeToEnterprise(memberUserId, reqVO);
    }

    // ========== 管理后台接口实现 ==========

    @Override
    public PageResult<AccountTypeChangeApplyRespVO> getApplyPage(AccountTypeChangeApplyPageReqVO pageReqVO) {
        // Every filter is optional. Blank strings and a null status add no condition.
        QueryWrapper<AccountTypeChangeApplyDO> wrapper = new QueryWrapper<>();
        if (StrUtil.isNotBlank(pageReqVO.getAccountName())) {
            // The {0} placeholder is bound by MyBatis-Plus as a query parameter. The name then
            // matches any account whose name contains it, via the subquery on social_account.
            wrapper.apply("account_id IN (SELECT id FROM social_account WHERE account_name LIKE CONCAT('%', {0}, '%'))",
                    pageReqVO.getAccountName());
        }
        if (StrUtil.isNotBlank(pageReqVO.getCompanyName())) {
            wrapper.like("company_name", pageReqVO.getCompanyName());
        }
        if (pageReqVO.getStatus() != null) {
            wrapper.eq("status", pageReqVO.getStatus());
        }
        // Both time bounds are inclusive and are passed to the database as the raw request
        // strings.
        if (StrUtil.isNotBlank(pageReqVO.getBeginTime())) {
            wrapper.ge("create_time", pageReqVO.getBeginTime());
        }
        if (StrUtil.isNotBlank(pageReqVO.getEndTime())) {
            wrapper.le("create_time", pageReqVO.getEndTime());
        }
        wrapper.orderByDesc("create_time");

        // Each returned row is converted with convertToAdminApplyVO, which makes two extra lookups
        // per row.
        Page<AccountTypeChangeApplyDO> page = applyMapper.selectPage(
                new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), wrapper);

        List<AccountTypeChangeApplyRespVO> list = page.getRecords().stream()
                .map(this::convertToAdminApplyVO)
                .collect(Collectors.toList());

        return new PageResult<>(list, page.getTotal());
    }

    @Override
    public AccountTypeChangeApplyRespVO getApplyDetailForAdmin(Long applyId) {
        // No ownership check is done on the admin side. Any existing request can be viewed.
        AccountTypeChangeApplyDO apply = applyMapper.selectById(applyId);
        if (apply == null) {
            throw exception(ACCOUNT_CHANGE_APPLY_NOT_EXISTS);
        }
        return convertToAdminApplyVO(apply);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void auditApply(AccountTypeChangeAuditReqVO auditReqVO, Long adminId) {
        // The account update and the request update share one transaction, so a failure in either
        // leaves both rows unchanged.
        AccountTypeChangeApplyDO apply = applyMapper.selectById(auditReqVO.getApplyId());
        if (apply == null) {
            throw exception(ACCOUNT_CHANGE_APPLY_NOT_EXISTS);
        }

        // 状态校验
        if (apply.getStatus() != AccountChangeApplyStatus.PENDING.getValue()
                && apply.getStatus() != AccountChangeApplyStatus.REVIEWING.getValue()) {
            // Only open requests can be audited. A second audit of the same request fails here.
            throw exception(ACCOUNT_CHANGE_APPLY_ALREADY_PROCESSED);
        }

        // 更新申请状态
        apply.setStatus(auditReqVO.getStatus());
        apply.setAuditRemark(auditReqVO.getAuditRemark());
        apply.setAuditUserId(adminId);
        apply.setAuditTime(LocalDateTime.now());

        // 审核通过时，更新账号信息
        if (auditReqVO.getStatus() == AccountChangeApplyStatus.APPROVED.getValue()) {
            // changedTime marks when the account switch took effect and is set only on approval.
            apply.setChangedTime(LocalDateTime.now());

            SocialAccountDO account = socialAccountMapper.selectById(apply.getAccountId());
            // If the account no longer exists, the request is still saved as approved, but no
            // account is changed.
            if (account != null) {
                // 1. 更新账号类型为企业号
                account.setAccountType(SocialAccountDO.TYPE_ENTERPRISE);

                // 2. 更新企业信息
                account.setCompanyName(apply.getCompanyName());
                // The license number is decrypted before being copied onto the account. The
                // readers of account data depend on this and return it without decrypting.
                account.setBusinessLicense(decrypt(apply.getBusinessLicense()));
                account.setBusinessLicenseImage(apply.getBusinessLicenseImage());
                account.setContactPhone(apply.getContactPhone());
                account.setContactEmail(apply.getContactEmail());
                account.setOfficeAddress(apply.getOfficeAddress());
                // Links the account back to the request that made it an enterprise account.
                account.setChangeApplyId(apply.getId());
                account.setArea(apply.getArea());

                // 3. 如果同时申请认证，则授予企业蓝V
                if (apply.getApplyVerified()) {
                    // The enterprise verification is granted only when the applicant asked for it.
                    // Without the flag, the account's existing verification fields are left
                    // unchanged.
                    account.setVerifiedType(SocialAccountDO.VERIFIED_ENTERPRISE_V);
                    account.setVerifiedInfo(apply.getVerifiedInfo());
                    account.setVerifiedTime(LocalDateTime.now());
                }

                socialAccountMapper.updateById(account);
                log.info("账号类型变更完成：accountId={}", account.getId());
            }
        }

        // The request row is written after the account row, so its audit fields are saved together
        // with the account change.
        applyMapper.updateById(apply);
        log.info("审核账号变更申请：applyId={}, status={}", auditReqVO.getApplyId(), auditReqVO.getStatus());
    }

    @Override
    public Long countPendingApply() {
        // Counts open requests across all accounts.
        QueryWrapper<AccountTypeChangeApplyDO> wrapper = new QueryWrapper<>();
        wrapper.in("status", AccountChangeApplyStatus.PENDING.getValue(), AccountChangeApplyStatus.REVIEWING.getValue());
        return applyMapper.selectCount(wrapper);
    }

    // ========== 私有方法 ==========

    private AppAccountTypeChangeApplyVO convertToAppApplyVO(AccountTypeChangeApplyDO apply) {
        // One account query per call. A missing account yields an empty account name instead of an
        // error.
        SocialAccountDO account = socialAccountMapper.selectById(apply.getAccountId());

        return AppAccountTypeChangeApplyVO.builder()
                .id(apply.getId())
                .accountId(apply.getAccountId())
                .accountName(account != null ? account.getAccountName() : "")
                .companyName(apply.getCompanyName())
                // 解密返回营业执照号
                .businessLicenseMask(decrypt(apply.getBusinessLicense()))
                .businessLicenseImage(apply.getBusinessLicenseImage())
                .contactPhone(apply.getContactPhone())
                .contactEmail(apply.getContactEmail())
                .area(apply.getArea())
                .officeAddress(apply.getOfficeAddress())
                .applyVerified(apply.getApplyVerified())
                .verifiedInfo(apply.getVerifiedInfo())
                // 公司关联证明图片
                .proofImages(apply.getProofImages())
                .status(apply.getStatus())
                .statusName(getStatusName(apply.getStatus()))
                .auditRemark(apply.getAuditRemark())
                .createTime(apply.getCreateTime())
                .auditTime(apply.getAuditTime())
                .changedTime(apply.getChangedTime())
                .build();
    }

    /**
     * Looks up both the account and the member. Either one missing is shown as an empty string.
     */
    private AccountTypeChangeApplyRespVO convertToAdminApplyVO(AccountTypeChangeApplyDO apply) {
        SocialAccountDO account = socialAccountMapper.selectById(apply.getAccountId());
        MemberUserDO user = memberUserMapper.selectById(apply.getMemberUserId());

        return AccountTypeChangeApplyRespVO.builder()
                .id(apply.getId())
                .accountId(apply.getAccountId())
                .accountName(account != null ? account.getAccountName() : "")
                .memberNickname(user != null ? user.getNickname() : "")
                .companyName(apply.getCompanyName())
                // 解密返回营业执照号
                .businessLicenseMask(decrypt(apply.getBusinessLicense()))
                .businessLicenseImage(apply.getBusinessLicenseImage())
                .contactPhone(apply.getContactPhone())
                .area(apply.getArea())
                .contactEmail(apply.getContactEmail())
                .officeAddress(apply.getOfficeAddress())
                .status(apply.getStatus())
                .statusName(getStatusName(apply.getStatus()))
                .auditRemark(apply.getAuditRemark())
                .createTime(apply.getCreateTime())
                .auditTime(apply.getAuditTime())
                .changedTime(apply.getChangedTime())
                .build();
    }

    /**
     * 1 maps to the personal yellow V label and 2 to the enterprise blue V label. Null and any
     * other value map to the unverified label.
     */
    private String getVerifiedTypeName(Integer verifiedType) {
        if (verifiedType == null) {
            return "未认证";
        }
        if (verifiedType == 1) {
            return "个人黄V";
        } else if (verifiedType == 2) {
            return "企业蓝V";
        } else {
            return "未认证";
        }
    }

    /**
     * Maps raw status numbers 0 to 4 to the labels pending, reviewing, approved, rejected and
     * cancelled. Any other number gets the unknown label.
     */
    private String getStatusName(Integer status) {
        if (status == 0) {
            return "待审核";
        } else if (status == 1) {
            return "审核中";
        } else if (status == 2) {
            return "已通过";
        } else if (status == 3) {
            return "已拒绝";
        } else if (status == 4) {
            return "已撤销";
        }
        return "未知";
    }

    /**
     * Keeps the first three and last four characters. For example, "12345678901" becomes
     * "123****8901". Blank input or input shorter than 7 characters is returned unchanged.
     */
    private String maskPhone(String phone) {
        if (StrUtil.isBlank(phone) || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Keeps only the first four characters, so "ABCDEFGH" becomes "ABCD******". Blank input or
     * input of 6 characters or fewer becomes "****".
     */
    private String maskBusinessLicense(String license) {
        if (StrUtil.isBlank(license) || license.length() <= 6) {
            return "****";
        }
        return license.substring(0, 4) + "******";
    }

    /**
     * Blank input is stored as an empty string rather than encrypted. Failures are rethrown as
     * IllegalStateException so that the calling transaction rolls back.
     */
    private String encrypt(String data) {
        if (StrUtil.isBlank(data)) {
            return "";
        }
        try {
            // Builds a new Spring Security text encryptor on each call from the configured
            // password. It uses a random IV, so the same license number encrypts to different hex
            // text each time.
            return Encryptors.text(encryptPassword, "deadbeef").encrypt(data);
        } catch (Exception e) {
            log.error("营业执照号加密失败", e);
            throw new IllegalStateException("营业执照号加密失败", e);
        }
    }

    /**
     * Blank input gives an empty string. On any decryption failure, such as a changed password or
     * a value that was never encrypted, the stored text is returned as is, so callers never get an
     * exception from this method.
     */
    private String decrypt(String data) {
        if (StrUtil.isBlank(data)) {
            return "";
        }
        try {
            return Encryptors.text(encryptPassword, "deadbeef").decrypt(data);
        } catch (Exception e) {
            return data;
        }
    }
}
