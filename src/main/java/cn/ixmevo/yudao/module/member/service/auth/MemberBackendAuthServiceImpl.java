/*
 * Implements member backend sign-in using the SMS code service, the member and account tables, and
 * Redis. Mobile-plus-code login validates the code, registers the member if unknown, makes sure at
 * least one social account exists, and stores a ten-minute temporary token that maps to the member
 * id. selectAccount then consumes that token once and, unless the chosen personal account still
 * lacks backend login, issues a seven-day access token whose Redis value is
 * memberUserId:accountId. Password login skips the temporary step and issues the access token
 * directly after the ownership, enablement and password checks. logout removes only access-token
 * keys, and login events go to the application log rather than to storage.
 */
package cn.ixmevo.yudao.module.member.service.auth;

import cn.hutool.core.util.RandomUtil;
import cn.ixmevo.yudao.framework.common.util.servlet.ServletUtils;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.AccountSimpleVO;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendLoginRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendMobileLoginReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendPasswordLoginReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendSelectAccountReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.auth.vo.MemberBackendSelectAccountRespVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.user.MemberUserDO;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.user.MemberUserMapper;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;
import cn.ixmevo.yudao.module.system.api.sms.SmsCodeApi;
import cn.ixmevo.yudao.module.system.api.sms.dto.code.SmsCodeSendReqDTO;
import cn.ixmevo.yudao.module.system.api.sms.dto.code.SmsCodeValidateReqDTO;
import cn.ixmevo.yudao.module.system.enums.sms.SmsSceneEnum;

import javax.annotation.Resource;

import java.security.SecureRandom;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.*;

/**
 * 会员后台认证服务实现类
 * 
 * <p>实现会员端后台的登录认证逻辑，包括：
 * <ul>
 *   <li>手机号+验证码登录（自动注册）</li>
 *   <li>手机号+密码登录</li>
 *   <li>账号选择</li>
 *   <li>设置后台登录密码</li>
 *   <li>临时token管理</li>
 * </ul>
 * 
 * <p>Token机制：
 * <ul>
 *   <li>正式Token：member:backend:token:{token}，保留7天（604800秒），格式：member_{random_64_chars}</li>
 *   <li>临时Token：member:backend:temp:{tempToken}，保留10分钟（600秒），格式：temp_{random_32_chars}</li>
 * </ul>
 * 
 * @see MemberBackendAuthService
 * @see SocialAccountService
 */
@Service
@Slf4j
public class MemberBackendAuthServiceImpl implements MemberBackendAuthService {

    /**
     * Redis key前缀：后台登录token
     */
    private static final String BACKEND_TOKEN_PREFIX = "member:backend:token:";

    /**
     * Redis key前缀：临时token（账号选择）
     */
    private static final String BACKEND_TEMP_TOKEN_PREFIX = "member:backend:temp:";

    /**
     * token有效期（秒）：7天
     */
    private static final long TOKEN_EXPIRE_SECONDS = 7 * 24 * 3600;

    /**
     * 临时token有效期（秒）：10分钟
     */
    private static final long TEMP_TOKEN_EXPIRE_SECONDS = 10 * 60;

    /**
     * 生成token用的安全随机数
     */
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * Used to look members up by mobile number and to insert auto-registered members.
     */
    @Resource
    private MemberUserMapper memberUserMapper;

    /**
     * Read directly by id in the password, selection and set-password paths to get the account's
     * owner and backend-login flag.
     */
    @Resource
    private SocialAccountMapper socialAccountMapper;

    /**
     * Supplies the account list for a member, creates the default account, records the last
     * backend login, and stores backend passwords.
     */
    @Resource
    private SocialAccountService socialAccountService;

    /**
     * Both send and validate use the MEMBER_LOGIN scene, so a code sent by sendLoginSmsCode is the
     * one loginByMobile checks.
     */
    @Resource
    private SmsCodeApi smsCodeApi;

    /**
     * Holds both kinds of token as plain string values with a TTL, so expiry is left to Redis and
     * nothing here purges old keys.
     */
    @Resource
    private StringRedisTemplate stringRedisTemplate;

    /**
     * Compares the raw request password with the stored backendPassword value in loginByPassword.
     */
    @Resource
    private PasswordEncoder passwordEncoder;

    /**
     * 默认租户ID（从配置文件读取）
     * 
     * <p>用于C端用户自动注册时的租户归属
     */
    @Value("${yudao.tenant-id:1}")  // 默认租户ID为1
    private Long defaultTenantId;

    // ==================== 登录相关 ====================

    /**
     * 手机号+验证码登录
     * 
     * <p>完整流程：
     * <ol>
     *   <li>获取客户端IP</li>
     *   <li>验证短信验证码是否正确</li>
     *   <li>根据手机号查询MemberUser，不存在则自动注册</li>
     *   <li>检查MemberUser状态是否正常</li>
     *   <li>查询该MemberUser关联的所有SocialAccount，没有则创建默认账号</li>
     *   <li>生成临时token</li>
     *   <li>记录登录日志</li>
     * </ol>
     * 
     * <p>自动注册说明：
     * <ul>
     *   <li>根据defaultTenantId确定租户ID</li>
     *   <li>默认昵称为"用户{手机号后4位}"</li>
     * </ul>
     * 
     * <p>账号数量>1时，前端需要展示账号选择界面
     * 
     * @param reqVO 登录请求（包含手机号、验证码）
     * @return 登录响应（包含临时token和账号列表）
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public MemberBackendLoginRespVO loginByMobile(MemberBackendMobileLoginReqVO reqVO) {
        // 1. 获取客户端IP
        String clientIP = ServletUtils.getClientIP();

        // 2. 验证短信验证码
        SmsCodeValidateReqDTO validateReqDTO = new SmsCodeValidateReqDTO();
        // The mobile and scene must match the values used when the code was sent, or validation
        // will not find it.
        validateReqDTO.setMobile(reqVO.getMobile());
        validateReqDTO.setScene(SmsSceneEnum.MEMBER_LOGIN.getScene());
        validateReqDTO.setCode(reqVO.getSmsCode());
        // The return value is ignored, so login continues unless this call throws.
        smsCodeApi.validateSmsCode(validateReqDTO);

        // 3. 查询MemberUser，不存在则自动注册
        MemberUserDO memberUser = memberUserMapper.selectByMobile(reqVO.getMobile());
        // A null result means an unknown number, which is registered here; the whole method is
        // transactional, so this insert is undone if a later step throws.
        if (memberUser == null) {
            // 自动注册
            memberUser = new MemberUserDO();
            memberUser.setMobile(reqVO.getMobile());
            // substring(7) keeps everything after the seventh character, so for an 11-digit number
            // such as 13812345678 the nickname becomes 用户5678; a number shorter than 7 characters
            // throws here.
            memberUser.setNickname("用户" + reqVO.getMobile().substring(7));  // 默认昵称：用户+手机号后4位

            // 手机号验证码登录的用户默认状态为"开启"（status=1）
            memberUser.setStatus(1);

            // C端用户使用配置的默认租户ID
            memberUser.setTenantId(defaultTenantId);

            // Later steps read memberUser.getId(), so they rely on this insert filling in the
            // generated key.
            memberUserMapper.insert(memberUser);

            // Logs the new id together with the mobile for tracing the registration.
            log.info("自动注册会员用户成功：userId={}, mobile={}", memberUser.getId(), reqVO.getMobile());
        }

        // 4. 检查MemberUser状态
        if (memberUser.getStatus() != 1) {
            // No account is known yet at this point, so the account id is logged as null.
            saveLoginLog(memberUser.getId(), null, "mobile", false, "用户状态异常");
            // A member created just above has status 1, so only existing members can reach this
            // branch.
            throw exception(AUTH_LOGIN_USER_DISABLED);
        }

        // 5. 查询该MemberUser关联的所有SocialAccount
        List<SocialAccountDO> accounts = socialAccountService.getAccountListByMemberUserId(memberUser.getId());
        
        // 6. 如果没有账号，自动创建默认个人账号
        if (accounts.isEmpty()) {
            // Guarantees the account list is never empty, so the response always offers at least
            // one account.
            SocialAccountDO defaultAccount = socialAccountService.createDefaultAccount(memberUser);
            // The list is only streamed afterwards, so an immutable single-element list is enough;
            // with one account needSelectAccount comes out false.
            accounts = List.of(defaultAccount);
        }

        // 7. 生成临时token
        String tempToken = generateTempToken(memberUser.getId());

        // 8. 组装账号简要信息列表
        List<AccountSimpleVO> accountVOList = accounts.stream()
                .map(this::convertToAccountSimpleVO)
                .collect(Collectors.toList());

        // 9. 记录登录日志
        saveLoginLog(memberUser.getId(), null, "mobile", true, null);

        // 10. 构建响应
        return MemberBackendLoginRespVO.builder()
                .tempToken(tempToken)  // 临时token（有效期10分钟）
                .memberUserId(memberUser.getId())  // 会员用户ID
                .availableAccounts(accountVOList)  // 可用账号列表
                .needSelectAccount(accounts.size() > 1)  // 是否需要选择账号
                .build();
    }

    /**
     * 手机号+密码登录
     * 
     * <p>完整流程：
     * <ol>
     *   <li>获取客户端IP</li>
     *   <li>根据手机号查询MemberUser</li>
     *   <li>查询指定的SocialAccount</li>
     *   <li>验证账号是否属于该MemberUser</li>
     *   <li>验证账号是否启用后台登录</li>
     *   <li>验证密码是否正确</li>
     *   <li>验证MemberUser状态</li>
     *   <li>生成正式access_token</li>
     *   <li>更新最后后台登录信息</li>
     *   <li>记录登录日志</li>
     * </ol>
     * 
     * @param reqVO 登录请求（包含手机号、密码、账号ID）
     * @return 登录响应（包含token和账号信息）
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public MemberBackendLoginRespVO loginByPassword(MemberBackendPasswordLoginReqVO reqVO) {
        // 1. 获取客户端IP
        String clientIP = ServletUtils.getClientIP();
        
        // 2. 根据手机号查询MemberUser
        MemberUserDO memberUser = memberUserMapper.selectByMobile(reqVO.getMobile());
        // An unknown mobile is reported with the same error code as a wrong password further down.
        if (memberUser == null) {
            saveLoginLog(null, null, "password", false, "用户不存在");
            throw exception(AUTH_LOGIN_BAD_CREDENTIALS);
        }

        // 3. 验证账号是否属于该MemberUser
        SocialAccountDO account = socialAccountMapper.selectById(reqVO.getAccountId());
        // The account must exist and belong to the member found by mobile; this stops an accountId
        // owned by another member from being used with this member's mobile.
        if (account == null || !account.getMemberUserId().equals(memberUser.getId())) {
            saveLoginLog(memberUser.getId(), null, "password", false, "账号不存在或无权访问");
            throw exception(AUTH_ACCOUNT_NOT_OWNED);
        }

        // 4. 验证是否启用后台登录
        if (!account.getBackendLoginEnabled()) {
            // Checked before the password, so an account that has never enabled backend login
            // fails with AUTH_BACKEND_NOT_ENABLED and its password is never compared.
            saveLoginLog(memberUser.getId(), account.getId(), "password", false, "未开启后台登录");
            throw exception(AUTH_BACKEND_NOT_ENABLED);
        }

        // 5. 验证密码
        if (!passwordEncoder.matches(reqVO.getPassword(), account.getBackendPassword())) {
            // matches takes the raw input first and the stored encoded value second.
            saveLoginLog(memberUser.getId(), account.getId(), "password", false, "密码错误");
            throw exception(AUTH_LOGIN_BAD_CREDENTIALS);
        }

        // 6. 验证MemberUser状态
        if (memberUser.getStatus() != 1) {
            // Reached only after the password matched; unlike the other failures here, nothing is
            // logged before throwing.
            throw exception(AUTH_LOGIN_USER_DISABLED);
        }

        // 7. 生成正式access_token
        String accessToken = generateAccessToken(memberUser.getId(), account.getId());

        // 8. 更新最后后台登录信息
        socialAccountService.updateLastBackendLogin(account.getId(), clientIP);

        // 9. 记录登录日志
        saveLoginLog(memberUser.getId(), account.getId(), "password", true, null);
        
        // 10. 构建响应
        return MemberBackendLoginRespVO.builder()
                .accessToken(accessToken)  // 正式access_token（有效期7天）
                .memberUserId(memberUser.getId())  // 会员用户ID
                .selectedAccount(convertToAccountSimpleVO(account))  // 选中的账号信息
                .build();
    }

    // ==================== 账号选择 ====================

    /**
     * 选择账号登录
     * 
     * <p>完整流程：
     * <ol>
     *   <li>验证临时token是否有效</li>
     *   <li>从临时token中获取MemberUser ID</li>
     *   <li>验证选中的账号是否属于该MemberUser</li>
     *   <li>检查账号类型，未开启后台登录的个人账号提示设置密码</li>
     *   <li>生成正式access_token</li>
     *   <li>更新最后后台登录信息</li>
     *   <li>记录登录日志</li>
     * </ol>
     * 
     * <p>业务逻辑：
     * <ul>
     *   <li>未开启后台登录的个人账号：needSetPassword=true，提示设置后台登录密码</li>
     *   <li>其他账号：直接返回token</li>
     * </ul>
     * 
     * @param reqVO 选择账号请求（包含临时token和账号ID）
     * @return 选择账号响应（包含token和账号信息）
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public MemberBackendSelectAccountRespVO selectAccount(MemberBackendSelectAccountReqVO reqVO) {
        // 1. 验证临时token是否有效
        Long memberUserId = validateTempToken(reqVO.getTempToken());
        // A missing, expired or already used token all give null, and all end in
        // AUTH_TEMP_TOKEN_EXPIRED.
        if (memberUserId == null) {
            throw exception(AUTH_TEMP_TOKEN_EXPIRED);
        }

        // 2. 验证账号是否属于该MemberUser
        SocialAccountDO account = socialAccountMapper.selectById(reqVO.getAccountId());
        // Ownership is checked against the member id stored under the temporary token, not against
        // anything in the request.
        if (account == null || !account.getMemberUserId().equals(memberUserId)) {
            throw exception(AUTH_ACCOUNT_NOT_OWNED);
        }

        // 3. 未开启后台登录的个人账号需要设置密码
        if (!account.getBackendLoginEnabled() && SocialAccountDO.TYPE_PERSONAL.equals(account.getAccountType())) {
            // 构建响应
            return MemberBackendSelectAccountRespVO.builder()
                    .needSetPassword(true)  // 提示设置密码
                    .accountId(account.getId())  // 账号ID
                    .accountName(account.getAccountName())  // 账号名称
                    .build();
        }

        // 4. 生成正式access_token
        String accessToken = generateAccessToken(memberUserId, account.getId());

        // 5. 更新最后后台登录信息
        String clientIP = ServletUtils.getClientIP();
        // The client IP is read only on this path, after the token is created; the needSetPassword
        // branch above updates nothing and writes no log.
        socialAccountService.updateLastBackendLogin(account.getId(), clientIP);

        // 6. 记录登录日志
        saveLoginLog(memberUserId, account.getId(), "select", true, null);

        // 7. 直接返回token
        return MemberBackendSelectAccountRespVO.builder()
                .accessToken(accessToken)  // 正式access_token（有效期7天）
                .needSetPassword(false)  // 不需要设置密码
                .selectedAccount(convertToAccountSimpleVO(account))  // 选中的账号信息
                .build();
    }

    // ==================== 设置密码 ====================

    /**
     * 设置后台登录密码
     * 
     * <p>为账号设置独立的后台登录密码
     * 
     * @param accountId 账号ID
     * @param password 密码（6-20位）
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setBackendPassword(Long accountId, String password) {
        // 1. 查询账号
        SocialAccountDO account = socialAccountMapper.selectById(accountId);
        // Existence is checked before ownership, so an unknown id always gives ACCOUNT_NOT_EXISTS
        // whoever the caller is.
        if (account == null) {
            throw exception(ACCOUNT_NOT_EXISTS);
        }

        // 已开启后台登录的账号，只有本人登录后才能改密码（首次设置密码时尚无令牌）
        if (Boolean.TRUE.equals(account.getBackendLoginEnabled())
                && !Objects.equals(account.getMemberUserId(), SecurityFrameworkUtils.getLoginMemberUserId())) {
            // Only accounts whose backend login is already enabled require the logged-in member to
            // be the account's owner.
            throw exception(AUTH_ACCOUNT_NOT_OWNED);
        }

        // 2. 验证密码长度
        if (password.length() < 6 || password.length() > 20) {
            // Both bounds are inclusive, so lengths from 6 to 20 are accepted; length is counted
            // in Java chars.
            throw exception(AUTH_PASSWORD_STRENGTH_WEAK);
        }

        // 3. 设置密码
        socialAccountService.setBackendPassword(accountId, password);

        // Only the account id is logged; the password is not written to the log.
        log.info("设置后台登录密码成功：accountId={}", accountId);
    }

    // ==================== 短信验证码 ====================

    /**
     * 发送登录短信验证码
     * 
     * <p>使用短信场景：MEMBER_LOGIN
     * 
     * @param mobile 手机号
     */
    @Override
    public void sendLoginSmsCode(String mobile) {
        // 1. 获取客户端IP
        String clientIP = ServletUtils.getClientIP();

        // 2. 发送验证码
        SmsCodeSendReqDTO sendReqDTO = new SmsCodeSendReqDTO();
        // No format check is made here; the number is passed to the SMS service as given.
        sendReqDTO.setMobile(mobile);
        // Must match the scene that loginByMobile validates against, or codes from this call will
        // not verify.
        sendReqDTO.setScene(SmsSceneEnum.MEMBER_LOGIN.getScene());  // 使用MEMBER_LOGIN场景
        // The caller's IP is sent along with the request for the SMS service to record.
        sendReqDTO.setCreateIp(clientIP);
        // Any failure, such as a rejected send, comes through as an exception from this call.
        smsCodeApi.sendSmsCode(sendReqDTO);
    }

    // ==================== 登出 ====================

    /**
     * 登出
     * 
     * <p>功能说明：
     * <ul>
     *   <li>清除Redis中的token</li>
     *   <li>token失效后无法再使用</li>
     * </ul>
     * 
     * @param token 访问令牌
     */
    @Override
    public void logout(String token) {
        // A null token does nothing; a token that is unknown or already expired is still passed to
        // delete and raises no error.
        if (token != null) {
            // 删除Redis中的token
            stringRedisTemplate.delete(BACKEND_TOKEN_PREFIX + token);
            // Logged whenever the delete was attempted, whether or not a key existed.
            log.info("用户登出成功");
        }
    }

    // ==================== Token生成与验证 ====================

    /**
     * 生成临时token
     * 
     * <p>Token格式：temp_{random_32_chars}
     * <p>存储位置：member:backend:temp:{tempToken}
     * <p>过期时间：10分钟
     * <p>存储内容：MemberUser ID（字符串格式）
     * <p>使用场景：验证码登录成功后返回，用于账号选择
     * 
     * @param memberUserId 会员用户ID
     * @return 临时token字符串
     */
    private String generateTempToken(Long memberUserId) {
        // 生成随机token
        String tempToken = "temp_" + secureRandomString(32);
        
        // 存储到Redis，有效期10分钟
        stringRedisTemplate.opsForValue().set(
                BACKEND_TEMP_TOKEN_PREFIX + tempToken,
                String.valueOf(memberUserId),
                TEMP_TOKEN_EXPIRE_SECONDS,
                TimeUnit.SECONDS
        );
        
        // The caller gets the bare token; the temp-prefixed key is used only inside Redis.
        return tempToken;
    }

    /**
     * 验证临时token
     * 
     * <p>验证逻辑：
     * <ul>
     *   <li>从Redis中获取token对应的MemberUser ID</li>
     *   <li>如果token不存在或已过期，返回null</li>
     *   <li>如果token有效，删除该token（一次性使用）</li>
     * </ul>
     * 
     * @param tempToken 临时token
     * @return MemberUser ID，如果token无效返回null
     */
    private Long validateTempToken(String tempToken) {
        // 从Redis中获取MemberUser ID
        String memberUserIdStr = stringRedisTemplate.opsForValue().get(BACKEND_TEMP_TOKEN_PREFIX + tempToken);
        // Null covers both a token that never existed and one that Redis has already expired after
        // 600 seconds.
        if (memberUserIdStr == null) {
            // Returning null rather than throwing lets selectAccount choose which error code to
            // raise.
            return null;
        }

        // 临时token使用一次后立即删除
        if (!Boolean.TRUE.equals(stringRedisTemplate.delete(BACKEND_TEMP_TOKEN_PREFIX + tempToken))) {
            // Only the caller whose delete actually removed the key goes on, so two requests that
            // read the same token at once cannot both use it.
            return null;
        }

        // The stored value was written with String.valueOf of the member id, so it parses back to
        // the same Long.
        return Long.parseLong(memberUserIdStr);
    }

    /**
     * 生成正式access_token
     * 
     * <p>Token格式：member_{random_64_chars}
     * <p>存储位置：member:backend:token:{token}
     * <p>过期时间：7天
     * <p>存储内容：MemberUser ID:SocialAccount ID（冒号分隔）
     * <p>使用场景：登录或账号选择成功后返回，用于后续API调用
     * 
     * @param memberUserId 会员用户ID
     * @param accountId 账号ID
     * @return access_token字符串
     */
    private String generateAccessToken(Long memberUserId, Long accountId) {
        // 生成随机token
        String token = "member_" + secureRandomString(64);
        
        // 存储格式：{memberUserId}:{accountId}
        String value = memberUserId + ":" + accountId;
        
        // 存储到Redis，有效期7天
        stringRedisTemplate.opsForValue().set(
                BACKEND_TOKEN_PREFIX + token,
                value,
                TOKEN_EXPIRE_SECONDS,
                TimeUnit.SECONDS
        );
        
        // The Redis value is the two ids joined by a colon; for member 42 and account 7 it is
        // "42:7".
        return token;
    }

    /**
     * 使用安全随机数生成由小写字母和数字组成的字符串
     *
     * @param length 长度
     * @return 随机字符串
     */
    private static String secureRandomString(int length) {
        // This is the lowercase-letter and digit set, 36 symbols, so each character gives about
        // 5.17 bits: roughly 165 bits for the 32-character temporary token and 331 bits for the
        // 64-character access token.
        String baseChars = RandomUtil.BASE_CHAR_NUMBER;
        // Presizing to the final length avoids growing the buffer during the loop.
        StringBuilder sb = new StringBuilder(length);
        // One random pick per position, so the output is exactly length characters; a length of 0
        // returns an empty string.
        for (int i = 0; i < length; i++) {
            // nextInt(bound) is uniform over 0 to bound-1, so every symbol in the set is equally
            // likely.
            sb.append(baseChars.charAt(SECURE_RANDOM.nextInt(baseChars.length())));
        }
        // Returns only the random part; callers add the temp_ or member_ prefix.
        return sb.toString();
    }

    // ==================== 数据转换 ====================

    /**
     * 转换为账号简要信息VO
     * 
     * @param account 社交账号DO对象
     * @return 账号简要信息VO对象
     */
    private AccountSimpleVO convertToAccountSimpleVO(SocialAccountDO account) {
        // Used for both the account list after code login and the single selected account, so both
        // responses expose the same fields, including the backend-login flag the front end needs
        // to decide whether a password must be set.
        return AccountSimpleVO.builder()
                .id(account.getId())  // 账号ID
                .accountName(account.getAccountName())  // 账号名称
                .avatar(account.getAvatar())  // 头像
                .accountType(account.getAccountType())  // 账号类型
                .verifiedType(account.getVerifiedType())  // 认证类型
                .backendLoginEnabled(account.getBackendLoginEnabled())  // 是否启用后台登录
                .build();
    }

    // ==================== 登录日志 ====================

    /**
     * 保存登录日志
     * 
     * <p>以日志形式记录登录操作，包括：
     * <ul>
     *   <li>会员用户ID</li>
     *   <li>账号ID（可能为null）</li>
     *   <li>登录类型（mobile/password/select）</li>
     *   <li>是否成功</li>
     *   <li>失败原因（如果失败）</li>
     * </ul>
     * 
     * @param memberUserId 会员用户ID
     * @param accountId 账号ID（可能为null）
     * @param loginType 登录类型（mobile/password/select）
     * @param success 是否成功
     * @param failReason 失败原因（如果失败）
     */
    private void saveLoginLog(Long memberUserId, Long accountId, String loginType,
                              boolean success, String failReason) {
        // 记录登录信息
        log.info("会员后台登录日志: memberUserId={}, accountId={}, loginType={}, success={}, failReason={}",
                memberUserId, accountId, loginType, success, failReason);
    }
}
