/*
 * Manages the social accounts that member users own, working mostly through SocialAccountMapper.
 * The two creation methods insert an account row and then a role link through assignRoleToAccount,
 * inside one transaction that rolls back on any exception. getProfile combines the stored account
 * with a follow check from SocialRelationService. Counter changes and last-login updates pass
 * straight to mapper methods. Each update path loads the stored row first and throws
 * ACCOUNT_NOT_EXISTS when it is missing.
 */
package cn.ixmevo.yudao.module.member.service.account;

import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.SocialAccountPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.SocialAccountUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.profile.vo.AppProfileUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.profile.vo.AppProfileVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountRoleDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.user.MemberUserDO;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountRoleMapper;
import cn.ixmevo.yudao.module.member.service.interaction.SocialRelationService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.annotation.Resource;

import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.*;

/**
 * 社交账号 Service 实现
 *
 */
@Service
@Slf4j
public class SocialAccountServiceImpl implements SocialAccountService {

    /**
     * Used only by getProfile, to fill the followed flag when the viewer is not the profile owner.
     */
    @Resource
    private SocialRelationService socialRelationService;

    @Resource
    private SocialAccountMapper socialAccountMapper;

    /**
     * Hashes backend passwords in setBackendPassword, so only the encoded value is passed to the
     * mapper.
     */
    @Resource
    private PasswordEncoder passwordEncoder;

    /**
     * Writes the account-to-role link that assignRoleToAccount inserts after each account is
     * created.
     */
    @Resource
    private SocialAccountRoleMapper socialAccountRoleMapper;

    @Override
    public SocialAccountDO getAccount(Long id) {
        // Returns null when no row has this id. checkAccountPermission relies on that null to
        // answer false.
        return socialAccountMapper.selectById(id);
    }

    @Override
    public List<SocialAccountDO> getAccountListByMemberUserId(Long memberUserId) {
        return socialAccountMapper.selectByMemberUserId(memberUserId);
    }

    @Override
    public SocialAccountDO getDefaultAccount(Long memberUserId) {
        // If no account is flagged default, the first account from selectByMemberUserId is
        // returned instead. For example, a user with two accounts and neither one flagged gets the
        // first one in the mapper's order. With no accounts at all, account stays null and null is
        // returned.
        SocialAccountDO account = socialAccountMapper.selectDefaultByMemberUserId(memberUserId);
        if (account == null) {
            // 如果没有默认账号，尝试获取第一个账号
            List<SocialAccountDO> accounts = getAccountListByMemberUserId(memberUserId);
            if (!accounts.isEmpty()) {
                return accounts.get(0);
            }
        }
        return account;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public SocialAccountDO createDefaultAccount(MemberUserDO memberUser) {
        // A null user is rejected before anything is written, so no orphan account row is created.
        if (memberUser == null) {
            log.error("创建默认账号失败：memberUser 为空");
            throw exception(USER_NOT_EXISTS);
        }

        SocialAccountDO account = new SocialAccountDO();
        account.setMemberUserId(memberUser.getId());
        // 默认账号名称：用户昵称，如果昵称为空则使用默认格式
        String accountName = memberUser.getNickname();
        if (StrUtil.isEmpty(accountName)) {
            // Only an empty nickname triggers the fallback. For example, user id 42 with a null
            // nickname gets the name "用户-42".
            accountName = "用户-" + memberUser.getId();
        }
        account.setAccountName(accountName);
        // 默认头像：用户头像，如果头像为空则使用默认值
        String avatar = memberUser.getAvatar();
        // An empty user avatar is replaced by a fixed default image address.
        if (StrUtil.isEmpty(avatar)) {
            avatar = "https://cube.elemecdn.com/3/7c/3ea6beec64369c2642b92c6726f1epng.png";
        }
        account.setAvatar(avatar);

        // This uses isBlank, while the account name above uses isEmpty. A nickname of "  "
        // therefore stays the account name, but the bio becomes "新用户-".
        account.setBio(StrUtil.isBlank(memberUser.getNickname()) ? "新用户-" : memberUser.getNickname());
        account.setAccountType(SocialAccountDO.TYPE_PERSONAL);
        account.setVerifiedType(SocialAccountDO.VERIFIED_NONE);
        account.setStatus(SocialAccountDO.STATUS_NORMAL);
        // A default account is always personal, flagged default, with backend login disabled and
        // the tenant fixed at 1.
        account.setIsDefault(true);
        account.setBackendLoginEnabled(false);
        account.setTenantId(1L);

        // The role link below reads account.getId(), so it must run after this insert has produced
        // the id.
        socialAccountMapper.insert(account);

        // 为默认账号分配角色（roleId=100）
        assignRoleToAccount(account.getId(), 100L);

        log.info("创建默认个人账号成功：accountId={}, memberUserId={}", account.getId(), memberUser.getId());
        return account;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public SocialAccountDO createEnterpriseAccount(Long memberUserId, String companyName, String contactPhone) {
        // 验证账号名称唯一性
        String accountName = companyName;
        // The count covers every account with this name, and any match aborts before anything is
        // written. The company name also becomes the account name.
        if (socialAccountMapper.selectCount(new LambdaQueryWrapper<SocialAccountDO>()
                .eq(SocialAccountDO::getAccountName, accountName)) > 0) {
            throw exception(ACCOUNT_NAME_EXISTS);
        }

        SocialAccountDO account = new SocialAccountDO();
        account.setMemberUserId(memberUserId);
        account.setAccountName(accountName);
        account.setAccountType(SocialAccountDO.TYPE_ENTERPRISE);
        account.setCompanyName(companyName);
        account.setContactPhone(contactPhone);
        account.setVerifiedType(SocialAccountDO.VERIFIED_NONE);
        account.setStatus(SocialAccountDO.STATUS_NORMAL);
        account.setIsDefault(false);
        // Enterprise accounts are non-default and have backend login enabled, the opposite of the
        // default personal account.
        account.setBackendLoginEnabled(true);
        account.setTenantId(1L);

        socialAccountMapper.insert(account);

        // 为企业账号分配角色（roleId=200）
        assignRoleToAccount(account.getId(), 200L);

        log.info("创建企业账号成功：accountId={}, companyName={}", account.getId(), companyName);
        return account;
    }

    @Override
    public void updateAccount(SocialAccountUpdateReqVO updateReqVO) {
        // The stored row is loaded first, so the fields not copied below are written back
        // unchanged by updateById.
        SocialAccountDO account = socialAccountMapper.selectById(updateReqVO.getId());
        if (account == null) {
            throw exception(ACCOUNT_NOT_EXISTS);
        }
        // Only these six fields change. Name, type, status and the counters stay as stored.
        account.setAvatar(updateReqVO.getAvatar());
        account.setBio(updateReqVO.getBio());
        account.setContactPhone(updateReqVO.getContactPhone());
        account.setContactEmail(updateReqVO.getContactEmail());
        account.setOfficeAddress(updateReqVO.getOfficeAddress());
        account.setArea(updateReqVO.getArea());
        socialAccountMapper.updateById(account);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setBackendPassword(Long accountId, String password) {
        // 验证密码强度（6-20位）
        if (password.length() < 6 || password.length() > 20) {
            throw exception(AUTH_PASSWORD_STRENGTH_WEAK);
        }
        // Only a length from 6 to 20 inclusive reaches this line; for example, 5 or 21 characters
        // threw AUTH_PASSWORD_STRENGTH_WEAK above.
        String encodedPassword = passwordEncoder.encode(password);
        socialAccountMapper.updateBackendPassword(accountId, encodedPassword);
        log.info("设置后台登录密码成功：accountId={}", accountId);
    }

    @Override
    public void updateLastBackendLogin(Long accountId, String ip) {
        // Passed straight to the mapper, with no check that the account exists.
        socialAccountMapper.updateLastBackendLogin(accountId, ip);
    }

    @Override
    public boolean checkAccountPermission(Long accountId, Long memberUserId) {
        SocialAccountDO account = getAccount(accountId);
        // A missing account answers false rather than throwing, so an unknown id reads as no
        // permission.
        if (account == null) {
            return false;
        }
        // Ownership is decided only by comparing the stored memberUserId with the caller's id.
        return Objects.equals(account.getMemberUserId(), memberUserId);
    }

    @Override
    public void incrementFansCount(Long accountId) {
        // Each counter change is done entirely by a mapper method. This service reads nothing
        // first and does no existence check.
        socialAccountMapper.incrementFansCount(accountId);
    }

    @Override
    public void decrementFansCount(Long accountId) {
        socialAccountMapper.decrementFansCount(accountId);
    }

    @Override
    public void incrementFollowCount(Long accountId) {
        socialAccountMapper.incrementFollowCount(accountId);
    }

    @Override
    public void decrementFollowCount(Long accountId) {
        socialAccountMapper.decrementFollowCount(accountId);
    }

    @Override
    public void incrementNoteCount(Long accountId) {
        socialAccountMapper.incrementNoteCount(accountId);
    }

    @Override
    public PageResult<SocialAccountDO> getAccountPage(SocialAccountPageReqVO pageReqVO) {
        // Each filter applies only when its request field is set. The name is a like match and the
        // others are exact, with the newest rows first. For example, a request with only status
        // set filters on status alone.
        LambdaQueryWrapper<SocialAccountDO> queryWrapper = new LambdaQueryWrapper<SocialAccountDO>()
                .like(StrUtil.isNotBlank(pageReqVO.getAccountName()), SocialAccountDO::getAccountName, pageReqVO.getAccountName())
                .eq(pageReqVO.getAccountType() != null, SocialAccountDO::getAccountType, pageReqVO.getAccountType())
                .eq(pageReqVO.getVerifiedType() != null, SocialAccountDO::getVerifiedType, pageReqVO.getVerifiedType())
                .eq(pageReqVO.getStatus() != null, SocialAccountDO::getStatus, pageReqVO.getStatus())
                .orderByDesc(SocialAccountDO::getCreateTime);

        // Page number and size go straight into the MyBatis-Plus Page. Its records and total are
        // copied into the returned PageResult.
        IPage<SocialAccountDO> page = socialAccountMapper.selectPage(
                new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()),
                queryWrapper);

        return new PageResult<>(page.getRecords(), page.getTotal());
    }

    /**
     * 为账号分配角色
     *
     * @param accountId 账号ID
     * @param roleId    角色ID
     */
    private void assignRoleToAccount(Long accountId, Long roleId) {
        SocialAccountRoleDO accountRole = new SocialAccountRoleDO();
        accountRole.setAccountId(accountId);
        accountRole.setRoleId(roleId);
        // The link's tenant is fixed at 1, the same value set on both kinds of new account.
        accountRole.setTenantId(1L);
        socialAccountRoleMapper.insert(accountRole);
    }

    @Override
    public AppProfileVO getProfile(Long accountId, Long currentAccountId) {
        SocialAccountDO target = socialAccountMapper.selectById(accountId);
        if (target == null) {
            // A missing target throws instead of returning an empty profile.
            throw exception(ACCOUNT_NOT_EXISTS);
        }

        AppProfileVO profile = new AppProfileVO();
        profile.setId(target.getId());
        profile.setMemberUserId(target.getMemberUserId());
        profile.setAccountName(target.getAccountName());
        profile.setAvatar(target.getAvatar());
        profile.setBio(target.getBio());
        profile.setFansCount(target.getFansCount());
        profile.setFollowCount(target.getFollowCount());
        profile.setNoteCount(target.getNoteCount());
        profile.setTotalLikesCount(target.getTotalLikesCount());
        profile.setVerifiedType(target.getVerifiedType());
        profile.setVerifiedInfo(target.getVerifiedInfo());

        // 判断是否是自己
        profile.setIsSelf(accountId.equals(currentAccountId));

        // 如果不是自己，判断是否关注
        if (!profile.getIsSelf()) {
            // The viewer's account is passed first and the target second. On the viewer's own
            // profile this query is skipped and followed stays unset.
            profile.setFollowed(socialRelationService.isFollowing(currentAccountId, accountId));
        }

        return profile;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateProfile(Long accountId, AppProfileUpdateReqVO updateReqVO) {
        SocialAccountDO account = socialAccountMapper.selectById(accountId);
        if (account == null) {
            throw exception(ACCOUNT_NOT_EXISTS);
        }

        // 更新头像
        if (updateReqVO.getAvatar() != null) {
            // Null in the request means leave the field unchanged, while an empty string is
            // non-null and is stored as given. The same rule holds for the nickname and bio below.
            account.setAvatar(updateReqVO.getAvatar());
        }

        // 更新昵称
        if (updateReqVO.getNickname() != null) {
            // 验证昵称唯一性
            SocialAccountDO existingAccount = socialAccountMapper.selectByAccountName(
                updateReqVO.getNickname(), account.getTenantId());
            // The name lookup is limited to this account's tenant. Finding the same account is
            // allowed; for example, account 7 resubmitting its current name finds row 7 and
            // passes.
            if (existingAccount != null && !existingAccount.getId().equals(accountId)) {
                throw exception(ACCOUNT_NAME_EXISTS);
            }
            account.setAccountName(updateReqVO.getNickname());
        }

        // 更新简介
        if (updateReqVO.getBio() != null) {
            account.setBio(updateReqVO.getBio());
        }

        // A single updateById writes every change applied above.
        socialAccountMapper.updateById(account);
        log.info("更新个人资料成功：accountId={}", accountId);
    }

    @Override
    public void updateAccount(SocialAccountDO socialAccount) {
        // Both the object and its id must be non-null; otherwise the error is logged and
        // ACCOUNT_NOT_EXISTS is thrown.
        if (socialAccount != null && socialAccount.getId() != null) {
            // 检查账号是否存在
            SocialAccountDO existingAccount = socialAccountMapper.selectById(socialAccount.getId());
            if (existingAccount == null) {
                // The stored row is used only for this existence check. updateById then writes the
                // caller's object as passed, not merged with the stored row.
                throw exception(ACCOUNT_NOT_EXISTS);
            }
            
            // 更新账号信息
            socialAccountMapper.updateById(socialAccount);
        } else {
            log.error("更新社交账号失败：socialAccount 为空");
            throw exception(ACCOUNT_NOT_EXISTS);
        }
    }

}
