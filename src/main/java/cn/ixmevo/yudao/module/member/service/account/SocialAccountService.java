package cn.ixmevo.yudao.module.member.service.account;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.SocialAccountPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.SocialAccountUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.profile.vo.AppProfileUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.profile.vo.AppProfileVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.user.MemberUserDO;

import javax.validation.Valid;

import java.util.List;

/**
 * 社交账号 Service 接口
 *
 */
public interface SocialAccountService {

    /**
     * 获得账号详情
     *
     * @param id 账号ID
     * @return 账号信息
     */
    SocialAccountDO getAccount(Long id);

    /**
     * 获得账号列表（根据会员用户ID）
     *
     * @param memberUserId 会员用户ID
     * @return 账号列表
     */
    List<SocialAccountDO> getAccountListByMemberUserId(Long memberUserId);

    /**
     * 获得默认账号
     *
     * @param memberUserId 会员用户ID
     * @return 默认账号
     */
    SocialAccountDO getDefaultAccount(Long memberUserId);

    /**
     * 创建默认个人账号
     *
     * @param memberUser 会员用户信息
     * @return 创建的账号信息
     */
    SocialAccountDO createDefaultAccount(MemberUserDO memberUser);

    /**
     * 创建企业账号
     *
     * @param memberUserId 会员用户ID
     * @param companyName  企业名称
     * @param contactPhone 联系电话
     * @return 创建的账号信息
     */
    SocialAccountDO createEnterpriseAccount(Long memberUserId, String companyName, String contactPhone);

    /**
     * 更新账号信息
     *
     * @param updateReqVO 更新请求
     */
    void updateAccount(@Valid SocialAccountUpdateReqVO updateReqVO);

    /**
     * 设置后台登录密码
     *
     * @param accountId 账号ID
     * @param password  密码
     */
    void setBackendPassword(Long accountId, String password);

    /**
     * 更新最后后台登录信息
     *
     * @param accountId 账号ID
     * @param ip        登录IP
     */
    void updateLastBackendLogin(Long accountId, String ip);

    /**
     * 验证账号权限（检查用户是否拥有该账号）
     *
     * @param accountId    账号ID
     * @param memberUserId 会员用户ID
     * @return 是否拥有权限
     */
    boolean checkAccountPermission(Long accountId, Long memberUserId);

    /**
     * 增加粉丝数
     *
     * @param accountId 账号ID
     */
    void incrementFansCount(Long accountId);

    /**
     * 减少粉丝数
     *
     * @param accountId 账号ID
     */
    void decrementFansCount(Long accountId);

    /**
     * 增加关注数
     *
     * @param accountId 账号ID
     */
    void incrementFollowCount(Long accountId);

    /**
     * 减少关注数
     *
     * @param accountId 账号ID
     */
    void decrementFollowCount(Long accountId);

    /**
     * 增加笔记数
     *
     * @param accountId 账号ID
     */
    void incrementNoteCount(Long accountId);

    /**
     * 获取账号分页列表（管理端）
     *
     * @param pageReqVO 分页查询参数
     * @return 账号分页结果
     */
    PageResult<SocialAccountDO> getAccountPage(SocialAccountPageReqVO pageReqVO);

    /**
     * 获取个人主页信息
     *
     * @param accountId       目标账号ID
     * @param currentAccountId 当前登录账号ID
     * @return 个人主页信息
     */
    AppProfileVO getProfile(Long accountId, Long currentAccountId);

    /**
     * 更新个人资料
     *
     * @param accountId 账号ID
     * @param updateReqVO 更新请求
     */
    void updateProfile(Long accountId, AppProfileUpdateReqVO updateReqVO);

    /**
     * 更新账号信息
     *
     * @param socialAccount 社交账号信息
     */
    void updateAccount(SocialAccountDO socialAccount);

}
