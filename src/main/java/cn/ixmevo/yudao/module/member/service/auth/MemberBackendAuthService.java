package cn.ixmevo.yudao.module.member.service.auth;

import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendLoginRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendMobileLoginReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendPasswordLoginReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendSelectAccountReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendSelectAccountRespVO;

/**
 * 会员后台认证服务接口
 * 
 * <p>负责会员端后台的登录认证逻辑，包括：
 * <ul>
 *   <li>手机号+验证码登录（自动注册）</li>
 *   <li>手机号+密码登录</li>
 *   <li>账号选择（多账号场景）</li>
 *   <li>设置后台登录密码</li>
 * </ul>
 * 
 * <p>登录流程说明：
 * <pre>
 * 1. 手机号+验证码登录
 *    - 验证短信验证码
 *    - 查询用户是否存在，不存在则自动注册
 *    - 返回临时token和可用账号列表
 * 
 * 2. 手机号+密码登录
 *    - 验证用户是否拥有该账号
 *    - 验证是否开启后台登录及密码
 *    - 直接返回正式access_token
 * 
 * 3. 账号选择
 *    - 接收临时token和选中的账号ID
 *    - 未开启后台登录的个人账号：返回needSetPassword=true
 *    - 其他账号：生成正式access_token并返回
 * 
 * 4. 设置后台登录密码
 *    - 为账号设置独立的后台登录密码
 * </pre>
 * 
 * <p>临时token机制：
 * <ul>
 *   <li>用于多账号场景的中间态</li>
 *   <li>Redis存储，有效期：10分钟</li>
 *   <li>格式：temp_{random_32_chars}</li>
 *   <li>只能用于账号选择接口</li>
 * </ul>
 * 
 * @see MemberBackendLoginRespVO
 */
public interface MemberBackendAuthService {

    /**
     * 手机号+验证码登录
     * 
     * <p>验证码登录流程：
     * <ol>
     *   <li>校验短信验证码是否正确</li>
     *   <li>根据手机号查询用户，不存在则自动注册</li>
     *   <li>将该MemberUser关联的所有SocialAccount组装成availableAccounts列表</li>
     *   <li>生成临时token，账号数量>1时需要选择账号</li>
     * </ol>
     * 
     * <p>自动注册说明：
     * <ul>
     *   <li>使用默认租户配置确定租户ID</li>
     *   <li>没有账号时自动创建默认账号</li>
     *   <li>默认昵称为"用户{手机号后4位}"</li>
     * </ul>
     * 
     * @param reqVO 登录请求（包含手机号、验证码）
     * @return 登录响应（包含临时token和账号列表）
     */
    MemberBackendLoginRespVO loginByMobile(MemberBackendMobileLoginReqVO reqVO);

    /**
     * 手机号+密码登录
     * 
     * <p>密码登录流程：
     * <ol>
     *   <li>根据手机号查询用户</li>
     *   <li>验证指定账号是否属于该用户</li>
     *   <li>验证账号是否启用后台登录</li>
     *   <li>验证密码是否正确</li>
     *   <li>生成正式access_token返回</li>
     * </ol>
     * 
     * @param reqVO 登录请求（包含手机号、密码、账号ID）
     * @return 登录响应（包含token和账号信息）
     * @throws cn.ixmevo.yudao.framework.common.exception.ServiceException 账号或密码错误
     * @throws cn.ixmevo.yudao.framework.common.exception.ServiceException 未开启后台登录
     * @throws cn.ixmevo.yudao.framework.common.exception.ServiceException 账号未拥有
     */
    MemberBackendLoginRespVO loginByPassword(MemberBackendPasswordLoginReqVO reqVO);

    /**
     * 选择账号登录
     * 
     * <p>使用验证码登录返回的临时token进行账号选择：
     * <ol>
     *   <li>验证临时token是否有效</li>
     *   <li>验证选中的账号是否属于该用户</li>
     *   <li>未开启后台登录的个人账号：返回needSetPassword=true，提示设置密码</li>
     *   <li>其他账号：生成正式access_token并返回</li>
     * </ol>
     * 
     * @param reqVO 选择账号请求（包含临时token和账号ID）
     * @return 选择账号响应（包含token和账号信息）
     * @throws cn.ixmevo.yudao.framework.common.exception.ServiceException 临时token无效或过期
     * @throws cn.ixmevo.yudao.framework.common.exception.ServiceException 账号未拥有
     */
    MemberBackendSelectAccountRespVO selectAccount(MemberBackendSelectAccountReqVO reqVO);

    /**
     * 设置后台登录密码
     * 
     * <p>为账号设置独立的后台登录密码，后续可使用密码登录
     * 
     * @param accountId 账号ID
     * @param password 密码（6-20位）
     */
    void setBackendPassword(Long accountId, String password);

    /**
     * 发送登录短信验证码
     * 
     * <p>短信场景为MEMBER_LOGIN
     * 
     * @param mobile 手机号
     */
    void sendLoginSmsCode(String mobile);

    /**
     * 登出
     * 
     * <p>清除Redis中的token
     * 
     * @param token 访问令牌
     */
    void logout(String token);
}
