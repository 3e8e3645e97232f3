/*
 * Assembles the admin profile of a member user: basic user fields, the social account in use, the
 * accounts the user can switch to, and the roles, permission strings and menu tree granted to that
 * account. getUserInfo drives the flow. getCurrentAccount resolves the account (the requested one
 * if the user owns it, otherwise the default), buildSwitchableAccounts flags it in the account
 * list, and the account's role ids lead through the system module's services to menus. When no
 * account, no role or no enabled role is found, buildBaseUserInfo returns the profile with empty
 * roles, permissions and menus. Enabled menus supply permissions, and buildMenuTree shapes only
 * the visible ones into a tree rooted at parent id 0.
 */
package cn.ixmevo.yudao.module.member.service.user;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.member.controller.admin.user.vo.AccountSimpleInfoVO;
import cn.ixmevo.yudao.module.member.controller.admin.user.vo.MemberAdminUserInfoRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.user.vo.MenuVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.user.MemberUserDO;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountRoleMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.user.MemberUserMapper;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.MenuDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleDO;
import cn.ixmevo.yudao.module.system.service.permission.MenuService;
import cn.ixmevo.yudao.module.system.service.permission.PermissionService;
import cn.ixmevo.yudao.module.system.service.permission.RoleService;

import javax.annotation.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * 会员中心管理员用户 Service Implementation
 * 用户和账号数据从 member 模块查询，角色和菜单通过 system 模块的服务获取
 */
@Service
@Slf4j
public class MemberAdminUserServiceImpl implements MemberAdminUserService {

    @Resource
    private MemberUserMapper memberUserMapper;
    @Resource
    private SocialAccountMapper socialAccountMapper;
    /**
     * Used both to check that a requested account belongs to the user and to fall back to the
     * default account, and again to list the switchable accounts.
     */
    @Resource
    private SocialAccountService socialAccountService;
    /**
     * Maps a social account id to its role ids; roles hang on the account, not on the member user.
     */
    @Resource
    private SocialAccountRoleMapper socialAccountRoleMapper;
    @Resource
    private RoleService roleService;
    @Resource
    private MenuService menuService;
    /**
     * Turns a set of role ids into the set of menu ids granted to those roles.
     */
    @Resource
    private PermissionService permissionService;

    @Override
    public MemberAdminUserInfoRespVO getUserInfo(Long userId, Long accountId) {
        // 1. 获取用户基本信息
        MemberUserDO memberUser = memberUserMapper.selectById(userId);
        // An unknown user id yields null rather than an empty profile, so callers must handle
        // null.
        if (memberUser == null) {
            return null;
        }

        // 2. 获取当前使用的社交账号
        SocialAccountDO currentAccount = getCurrentAccount(userId, accountId);
        // With no resolved account, no current id is returned.
        Long finalAccountId = currentAccount != null ? currentAccount.getId() : null;

        // 3. 获取可切换账号列表
        List<SocialAccountDO> allAccounts = socialAccountService.getAccountListByMemberUserId(userId);
        // When no account was resolved, finalAccountId is null and no entry is flagged as current.
        List<AccountSimpleInfoVO> switchableAccounts = buildSwitchableAccounts(allAccounts, finalAccountId);

        // 4. 获取账号的角色列表
        List<Long> roleIds = currentAccount != null
                ? socialAccountRoleMapper.selectRoleIdsByAccountId(finalAccountId)
                : Collections.emptyList();
        // Also reached when no account was resolved, because roleIds is then the empty list.
        if (CollUtil.isEmpty(roleIds)) {
            // 无角色时返回基础信息
            return buildBaseUserInfo(memberUser, currentAccount, finalAccountId, switchableAccounts, Collections.emptyList());
        }

        // 5. 获取角色列表，过滤无效角色
        List<RoleDO> roleList = roleService.getRoleList(roleIds);
        // A missing or all-disabled role set returns empty roleIds. The full result below returns
        // only the enabled role ids.
        if (CollUtil.isEmpty(roleList)) {
            return buildBaseUserInfo(memberUser, currentAccount, finalAccountId, switchableAccounts, Collections.emptyList());
        }
        // A role with a null status is removed too, since the enabled status value never equals
        // null.
        roleList.removeIf(role -> !CommonStatusEnum.ENABLE.getStatus().equals(role.getStatus()));
        if (CollUtil.isEmpty(roleList)) {
            return buildBaseUserInfo(memberUser, currentAccount, finalAccountId, switchableAccounts, Collections.emptyList());
        }

        // 6. 获取权限标识（roleMenuListByRoleId 返回 Set<Long>）
        Set<Long> roleIdSet = CollectionUtils.convertSet(roleList, RoleDO::getId);
        // Only enabled role ids reach the permission lookup.
        Set<Long> menuIds = permissionService.getRoleMenuListByRoleId(roleIdSet);
        // Starts empty so the menu query is skipped when the roles grant no menus.
        List<MenuDO> menuList = Collections.emptyList();
        if (CollUtil.isNotEmpty(menuIds)) {
            menuList = menuService.getMenuList(menuIds);
        }
        // Starts as menuList, so an empty menu list gives an empty tree without filtering.
        List<MenuDO> visibleMenus = menuList;
        if (CollUtil.isNotEmpty(menuList)) {
            // Keeps menus that are enabled. Only those whose visible flag is true enter the tree.
            menuList = menuList.stream()
                    .filter(menu -> CommonStatusEnum.ENABLE.getStatus().equals(menu.getStatus()))
                    .collect(Collectors.toList());
            visibleMenus = menuList.stream()
                    .filter(menu -> Boolean.TRUE.equals(menu.getVisible()))
                    .collect(Collectors.toList());
        }
        // Menus whose parent is absent from the visible list are never reached from root 0 and so
        // drop out of the tree.
        List<MenuVO> menuTree = buildMenuTree(visibleMenus, 0L);

        // Uses all enabled menus, hidden ones included, so a hidden menu still contributes its
        // permission string.
        List<String> permissions = extractPermissionsFromMenus(menuList);

        // 7. 构建返回结果
        return MemberAdminUserInfoRespVO.builder()
                .id(memberUser.getId())
                .nickname(memberUser.getNickname())
                .avatar(memberUser.getAvatar())
                .mobile(memberUser.getMobile())
                .currentAccountId(finalAccountId)
                .currentAccountName(currentAccount != null ? currentAccount.getAccountName() : null)
                .currentAccountType(currentAccount != null ? currentAccount.getAccountType() : null)
                .verifiedType(currentAccount != null ? currentAccount.getVerifiedType() : null)
                .roleIds(new ArrayList<>(roleIdSet))
                .permissions(permissions)
                .switchableAccounts(switchableAccounts)
                .menus(menuTree)
                .build();
    }

    /**
     * 从菜单列表中提取权限标识列表
     */
    private List<String> extractPermissionsFromMenus(List<MenuDO> menuList) {
        if (CollUtil.isEmpty(menuList)) {
            return Collections.emptyList();
        }
        // Null and empty permission strings are dropped; duplicates are kept and order follows the
        // menu list.
        return menuList.stream()
                .map(MenuDO::getPermission)
                .filter(Objects::nonNull)
                .filter(permission -> !permission.isEmpty())
                .collect(Collectors.toList());
    }

    /**
     * 构建基础用户信息（无角色时）
     */
    private MemberAdminUserInfoRespVO buildBaseUserInfo(MemberUserDO memberUser, SocialAccountDO currentAccount,
                                                        Long finalAccountId, List<AccountSimpleInfoVO> switchableAccounts,
                                                        List<Long> roleIds) {
        // In the shown callers roleIds is always an empty list, so every field beyond the user and
        // account data is empty.
        return MemberAdminUserInfoRespVO.builder()
                .id(memberUser.getId())
                .nickname(memberUser.getNickname())
                .avatar(memberUser.getAvatar())
                .mobile(memberUser.getMobile())
                .currentAccountId(finalAccountId)
                .currentAccountName(currentAccount != null ? currentAccount.getAccountName() : null)
                .currentAccountType(currentAccount != null ? currentAccount.getAccountType() : null)
                .verifiedType(currentAccount != null ? currentAccount.getVerifiedType() : null)
                .roleIds(roleIds)
                .permissions(Collections.emptyList())
                .switchableAccounts(switchableAccounts)
                .menus(Collections.emptyList())
                .build();
    }

    /**
     * 构建可切换账号列表
     */
    private List<AccountSimpleInfoVO> buildSwitchableAccounts(List<SocialAccountDO> allAccounts, Long currentAccountId) {
        // For accounts 5 and 7 with current id 7, the result is [5 with isCurrent false, 7 with
        // isCurrent true].
        return allAccounts.stream()
                .map(account -> AccountSimpleInfoVO.builder()
                        .id(account.getId())
                        .accountName(account.getAccountName())
                        .avatar(account.getAvatar())
                        .accountType(account.getAccountType())
                        .verifiedType(account.getVerifiedType())
                        .isCurrent(account.getId().equals(currentAccountId))
                        .build())
                .collect(Collectors.toList());
    }

    /**
     * 获取当前使用的账号
     */
    private SocialAccountDO getCurrentAccount(Long userId, Long accountId) {
        // A null accountId skips the lookup and goes straight to the default account.
        SocialAccountDO currentAccount = accountId != null ? socialAccountMapper.selectById(accountId) : null;
        if (currentAccount != null) {
            List<SocialAccountDO> userAccounts = socialAccountService.getAccountListByMemberUserId(userId);
            Long currentId = currentAccount.getId();
            // The requested account counts only if its id appears among the user's own accounts; a
            // null list means not owned.
            boolean owned = userAccounts != null && userAccounts.stream()
                    .anyMatch(account -> Objects.equals(account.getId(), currentId));
            if (!owned) {
                // Dropping an account the user does not own makes the default account apply
                // instead.
                currentAccount = null;
            }
        }
        if (currentAccount == null) {
            // The default may itself be null, in which case the caller gets a profile with no
            // current account and no roles.
            currentAccount = socialAccountService.getDefaultAccount(userId);
        }
        return currentAccount;
    }

    /**
     * 构建菜单树
     */
    private List<MenuVO> buildMenuTree(List<MenuDO> menuList, Long parentId) {
        // Each recursive call scans the whole list; recursion ends at a parent id that no menu
        // references.
        if (CollUtil.isEmpty(menuList)) {
            return Collections.emptyList();
        }
        List<MenuVO> result = new ArrayList<>();
        for (MenuDO menu : menuList) {
            // Objects.equals lets a menu with a null parent id be compared without error; it never
            // matches the root id 0.
            if (Objects.equals(menu.getParentId(), parentId)) {
                List<MenuVO> children = buildMenuTree(menuList, menu.getId());
                MenuVO menuVO = MenuVO.builder()
                        .id(menu.getId())
                        .name(menu.getName())
                        .path(menu.getPath())
                        .component(menu.getComponent())
                        .icon(menu.getIcon())
                        .sort(menu.getSort() != null ? menu.getSort() : 0)
                        .parentId(menu.getParentId())
                        .visible(menu.getVisible())
                        .children(children)
                        .build();
                result.add(menuVO);
            }
        }
        // Sort keys are never null because a missing sort became 0; for A(sort 2) and B(sort null)
        // at the root, B comes first, and ties keep the input order since List.sort is stable.
        result.sort(Comparator.comparing(MenuVO::getSort));
        return result;
    }
}
