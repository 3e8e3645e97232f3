package cn.ixmevo.yudao.module.member.service.user;

import cn.ixmevo.yudao.module.member.controller.admin.user.vo.MemberAdminUserInfoRespVO;

/**
 * 会员中心管理员用户 Service Interface
 * 用于获取用户信息和菜单权限等
 */
public interface MemberAdminUserService {

    /**
     * 获取用户信息（包含角色、权限、可切换账号、菜单）
     *
     * @param userId    用户 ID
     * @param accountId 社交账号 ID（查不到时使用默认账号）
     * @return 用户信息
     */
    MemberAdminUserInfoRespVO getUserInfo(Long userId, Long accountId);

}
