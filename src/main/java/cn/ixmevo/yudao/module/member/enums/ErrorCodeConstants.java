/*
 * Holds the member module's error codes as constants, each pairing a unique integer with a Chinese
 * message that the module raises when a check fails. Fields declared in an interface are
 * implicitly public, static and final, so each constant is one shared instance created once when
 * the interface initializes. The header comments group the numbers into blocks. Most numbers start
 * with 1004, then a three-digit block such as 104 for tasks, then a serial within the block, so
 * 1004104011 is entry 11 of block 1004104000. Messages containing {} have slots for values
 * supplied where the code is raised.
 */
package cn.ixmevo.yudao.module.member.enums;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;

/**
 * Member 错误码枚举类
 *
 * 1004001000 - 1004002000 用户模块
 * 1004003000 - 1004004000 登录模块
 */
public interface ErrorCodeConstants {

    // ========== 用户模块 1004001000 ==========
    ErrorCode USER_NOT_EXISTS = new ErrorCode(1004001000, "用户不存在");
    ErrorCode USER_MOBILE_NOT_EXISTS = new ErrorCode(1004001001, "手机号未注册用户");
    /**
     * USER_MOBILE_USED and USER_EMAIL_USED each carry one {} slot, for the phone number or email
     * already taken, while AUTH_MOBILE_USED below has none and reports the conflict without
     * echoing the number.
     */
    ErrorCode USER_MOBILE_USED = new ErrorCode(1004001002, "修改手机失败，该手机号({})已经被使用");
    ErrorCode USER_POINT_NOT_ENOUGH = new ErrorCode(1004001003, "用户积分余额不足");
    ErrorCode USER_EMAIL_USED = new ErrorCode(1004001004, "修改邮箱失败，该邮箱({})已经被使用");

    // ========== 登录模块 1004003000 ==========
    ErrorCode AUTH_LOGIN_BAD_CREDENTIALS = new ErrorCode(1004003000, "登录失败，账号密码不正确");
    /**
     * Login numbers here jump from 1004003001 to 1004003005 and 1004003007, so a new login code
     * must avoid every number already declared, not just the next one after the last line.
     */
    ErrorCode AUTH_LOGIN_USER_DISABLED = new ErrorCode(1004003001, "登录失败，账号被禁用");
    ErrorCode AUTH_SOCIAL_USER_NOT_FOUND = new ErrorCode(1004003005, "登录失败，解析不到三方登录信息");
    ErrorCode AUTH_MOBILE_USED = new ErrorCode(1004003007, "手机号已经被使用");

    // ========== 用户收件地址 1004004000 ==========
    ErrorCode ADDRESS_NOT_EXISTS = new ErrorCode(1004004000, "用户收件地址不存在");

    // ========== 用户标签 1004006000 ==========
    ErrorCode TAG_NOT_EXISTS = new ErrorCode(1004006000, "用户标签不存在");
    ErrorCode TAG_NAME_EXISTS = new ErrorCode(1004006001, "用户标签已经存在");
    /**
     * TAG_HAS_USER and TAG_HAS_NOTE are separate codes for the two reasons a tag delete can be
     * refused, so callers can tell them apart by number.
     */
    ErrorCode TAG_HAS_USER = new ErrorCode(1004006002, "用户标签下存在用户，无法删除");
    ErrorCode TAG_HAS_NOTE = new ErrorCode(1004006003, "标签下存在笔记，无法删除");

    // ========== 用户积分记录 1004008000 ==========
    ErrorCode POINT_RECORD_BIZ_NOT_SUPPORT = new ErrorCode(1004008000, "用户积分记录业务类型不支持");

    // ========== 签到天数规则 1004009000 ==========
    ErrorCode SIGN_IN_CONFIG_NOT_EXISTS = new ErrorCode(1004009000, "签到天数规则不存在");
    ErrorCode SIGN_IN_CONFIG_EXISTS = new ErrorCode(1004009001, "签到天数规则已存在");

    // ========== 用户签到记录 1004010000 ==========
    ErrorCode SIGN_IN_RECORD_TODAY_EXISTS = new ErrorCode(1004010000, "今日已签到，请勿重复签到");

    // ========== 用户等级 1004011000 ==========
    ErrorCode LEVEL_NOT_EXISTS = new ErrorCode(1004011000, "用户等级不存在");
    ErrorCode LEVEL_NAME_EXISTS = new ErrorCode(1004011001, "用户等级名称[{}]已被使用");
    /**
     * The level messages take one or two {} slots, filled in order: LEVEL_VALUE_EXISTS needs the
     * value and the level already using it, and each experience bound needs the neighbouring level
     * and its experience, e.g. the previous level's name and 100 read as the experience having to
     * exceed 100.
     */
    ErrorCode LEVEL_VALUE_EXISTS = new ErrorCode(1004011002, "用户等级值[{}]已被[{}]使用");
    ErrorCode LEVEL_EXPERIENCE_MIN = new ErrorCode(1004011003, "升级经验必须大于上一个等级[{}]设置的升级经验[{}]");
    ErrorCode LEVEL_EXPERIENCE_MAX = new ErrorCode(1004011004, "升级经验必须小于下一个等级[{}]设置的升级经验[{}]");
    ErrorCode LEVEL_HAS_USER = new ErrorCode(1004011005, "用户等级下存在用户，无法删除");

    // ========== 用户经验记录 1004011200-1004011299 ==========
    ErrorCode EXPERIENCE_BIZ_NOT_SUPPORT = new ErrorCode(1004011201, "用户经验业务类型不支持");

    // ========== 用户分组 1004012000 ==========
    ErrorCode GROUP_NOT_EXISTS = new ErrorCode(1004012000, "用户分组不存在");
    ErrorCode GROUP_HAS_USER = new ErrorCode(1004012001, "用户分组下存在用户，无法删除");

    // ========== Member 账号模块 1004100000 ==========
    ErrorCode MEMBER_USER_NOT_EXISTS = new ErrorCode(1004100000, "账号不存在");
    /**
     * ACCOUNT_NOT_EXISTS shares its message text with MEMBER_USER_NOT_EXISTS, so only the numbers
     * 1004100001 and 1004100000 tell the two cases apart in responses and logs.
     */
    ErrorCode ACCOUNT_NOT_EXISTS = new ErrorCode(1004100001, "账号不存在");
    ErrorCode ACCOUNT_NAME_EXISTS = new ErrorCode(1004100002, "账号名称已存在");
    ErrorCode AUTH_ACCOUNT_NOT_OWNED = new ErrorCode(1004100003, "无权操作该账号");
    ErrorCode AUTH_BACKEND_NOT_ENABLED = new ErrorCode(1004100004, "该账号未开启后台登录功能");
    ErrorCode AUTH_TEMP_TOKEN_EXPIRED = new ErrorCode(1004100005, "临时登录凭证已过期，请重新登录");
    /**
     * The 6 to 20 character range exists only as text here, so whatever check raises this code has
     * to enforce those same bounds for the message to stay accurate.
     */
    ErrorCode AUTH_PASSWORD_STRENGTH_WEAK = new ErrorCode(1004100006, "密码长度需在6-20位之间");

    // ========== 笔记 1004101000 ==========
    ErrorCode NOTE_NOT_EXISTS = new ErrorCode(1004101001, "笔记不存在");
    ErrorCode NOTE_ALREADY_PUBLISHED = new ErrorCode(1004101002, "笔记已发布，无法编辑");
    ErrorCode NOTE_CANNOT_DELETE = new ErrorCode(1004101003, "笔记无法删除");
    ErrorCode NOTE_NOT_REVIEWING = new ErrorCode(1004101004, "笔记不在审核状态，无法审核");
    /**
     * Title and content violations have separate codes, 1004101005 and 1004101006, so a client can
     * tell which field to correct.
     */
    ErrorCode NOTE_TITLE_ILLEGAL = new ErrorCode(1004101005, "笔记标题包含违规信息");
    ErrorCode NOTE_CONTENT_ILLEGAL = new ErrorCode(1004101006, "笔记内容包含违规信息");

    // ========== 评论 1004102000 ==========
    ErrorCode COMMENT_NOT_EXISTS = new ErrorCode(1004102001, "评论不存在");
    ErrorCode COMMENT_ALREADY_DELETED = new ErrorCode(1004102002, "评论已被删除");
    ErrorCode COMMENT_CANNOT_REPLY = new ErrorCode(1004102003, "无法回复该评论");
    ErrorCode COMMENT_CONTENT_ILLEGAL = new ErrorCode(1004102004, "评论内容包含违规信息");

    // ========== 关注 1004103000 ==========
    ErrorCode CANNOT_FOLLOW_SELF = new ErrorCode(1004103001, "不能关注自己");
    ErrorCode INTERACTION_NOT_EXISTS = new ErrorCode(1004103002, "互动记录不存在");

    // ========== 用户任务 1004104000 ==========
    ErrorCode TASK_NOT_EXISTS = new ErrorCode(1004104001, "任务不存在");
    ErrorCode TASK_ALREADY_ENDED = new ErrorCode(1004104002, "任务已结束");
    ErrorCode TASK_NOT_STARTED = new ErrorCode(1004104003, "任务未开始");
    ErrorCode STAGE_NOT_EXISTS = new ErrorCode(1004104004, "阶段不存在");
    ErrorCode STAGE_ALREADY_COMPLETED = new ErrorCode(1004104005, "阶段已完成");
    ErrorCode PARTICIPATION_NOT_EXISTS = new ErrorCode(1004104006, "未参与该任务");
    ErrorCode PARTICIPATION_ALREADY_EXISTS = new ErrorCode(1004104007, "已参与该任务");
    /**
     * Declaration order in this block doesn't follow numeric order: this entry is 1004104020, the
     * highest here, while 1004104009 and 1004104008 come after it, so scan the whole block before
     * picking a number; as declared, the next free one is 1004104021.
     */
    ErrorCode TASK_REVIEW_STATUS_INVALID = new ErrorCode(1004104020, "任务审核状态无效，只能审核待审核的任务");
    ErrorCode STAGE_PARTICIPATION_NOT_EXISTS = new ErrorCode(1004104009, "阶段参与记录不存在");
    ErrorCode STAGE_REWARD_ALREADY_DISTRIBUTED = new ErrorCode(1004104008, "奖励已发放，不能重复发放");
    ErrorCode STAGE_PARTICIPATION_PAUSED = new ErrorCode(1004104010, "用户已被暂停参与该阶段");
    ErrorCode STAGE_REVIEW_STATUS_INVALID = new ErrorCode(1004104011, "当前审核状态不允许此操作");
    /**
     * The stage review codes from 1004104011 to 1004104017 each name a separate reason a stage
     * submission, review, or pause is refused, such as a rejection without a remark or a pause
     * without a reason.
     */
    ErrorCode STAGE_REVIEW_REMARK_REQUIRED = new ErrorCode(1004104012, "打回时必须填写审核意见");
    ErrorCode STAGE_ALREADY_PAUSED = new ErrorCode(1004104013, "该阶段已暂停");
    ErrorCode STAGE_NOT_PAUSED = new ErrorCode(1004104014, "该阶段未暂停");
    ErrorCode STAGE_PAUSE_REASON_REQUIRED = new ErrorCode(1004104015, "暂停时必须填写原因");
    ErrorCode STAGE_ALREADY_APPROVED = new ErrorCode(1004104016, "该阶段已审核通过，无需重复提交");
    ErrorCode STAGE_REVIEWING = new ErrorCode(1004104017, "该阶段正在审核中，请等待审核完成");
    ErrorCode STAGE_NOT_STARTED = new ErrorCode(1004104018, "阶段尚未开始，无法提交");
    ErrorCode STAGE_ALREADY_ENDED = new ErrorCode(1004104019, "阶段已结束，无法提交");

    // ========== 超话 1004105000 ==========
    ErrorCode TOPIC_NOT_EXISTS = new ErrorCode(1004105001, "超话不存在");
    ErrorCode TOPIC_NAME_EXISTS = new ErrorCode(1004105002, "超话名称已存在");
    ErrorCode TOPIC_AUDIT_REJECTED = new ErrorCode(1004105003, "超话审核未通过");
    ErrorCode TOPIC_ALREADY_FOLLOWED = new ErrorCode(1004105004, "已关注该超话");
    ErrorCode TOPIC_NOT_FOLLOWED = new ErrorCode(1004105005, "未关注该超话");

    // ========== 关注关系 1004106000 ==========
    ErrorCode FOLLOW_NOT_EXISTS = new ErrorCode(1004106001, "关注关系不存在");
    ErrorCode ALREADY_FOLLOWED = new ErrorCode(1004106002, "已经关注该用户");
    ErrorCode NOT_FOLLOWED = new ErrorCode(1004106003, "尚未关注该用户");

    // ========== 通知 1004107000 ==========
    ErrorCode NOTIFICATION_NOT_EXISTS = new ErrorCode(1004107001, "通知不存在");
    ErrorCode NOTIFICATION_ALREADY_READ = new ErrorCode(1004107002, "通知已读");

    // ========== 资源 1004108000 ==========
    ErrorCode RESOURCE_NOT_EXISTS = new ErrorCode(1004108001, "资源不存在");
    ErrorCode RESOURCE_NOT_BELONG_TO_NOTE = new ErrorCode(1004108002, "资源不属于该笔记");
    ErrorCode FILE_EMPTY = new ErrorCode(1004108003, "文件不能为空");
    /**
     * FILE_TYPE_NOT_ALLOWED and FILE_SIZE_EXCEED each take one {} slot, for the permitted types
     * and the size limit, e.g. a limit of 10MB reads as the file not being allowed to exceed 10MB.
     */
    ErrorCode FILE_TYPE_NOT_ALLOWED = new ErrorCode(1004108004, "不支持的文件类型，仅支持：{}");
    ErrorCode FILE_SIZE_EXCEED = new ErrorCode(1004108005, "文件大小不能超过{}");
    ErrorCode FILE_UPLOAD_FAILED = new ErrorCode(1004108006, "文件上传失败");
    ErrorCode RESOURCE_TYPE_INVALID = new ErrorCode(1004108007, "无效的资源类型");

    // ========== 账号管理模块 1004109000 ==========
    ErrorCode ACCOUNT_ALREADY_ENTERPRISE = new ErrorCode(1004109001, "账号已经是企业账号");
    ErrorCode ACCOUNT_CHANGE_APPLY_PENDING = new ErrorCode(1004109002, "已有进行中的变更申请，请耐心等待");
    ErrorCode ACCOUNT_CHANGE_APPLY_NOT_EXISTS = new ErrorCode(1004109003, "变更申请不存在");
    ErrorCode ACCOUNT_CHANGE_APPLY_ALREADY_PROCESSED = new ErrorCode(1004109004, "该申请已被处理，无法重复操作");
    /**
     * This is the only entry in the account management block with a {} slot, which takes the
     * current status of the application that blocks cancelling it.
     */
    ErrorCode ACCOUNT_CHANGE_APPLY_CANNOT_CANCEL = new ErrorCode(1004109005, "当前状态({})无法撤销申请");

    // ========== 微信小程序 1004200000 ==========
    ErrorCode WX_OPENID_EMPTY = new ErrorCode(1004200001, "微信openid不能为空");
    ErrorCode WX_OPENID_EXPIRED = new ErrorCode(1004200002, "用户访问记录超时，请重新登录");
    /**
     * WX_MSG_SEC_CHECK_FAILED and WX_MEDIA_CHECK_FAILED each carry one {} slot for the failure
     * detail of the text or media check; the other WeChat codes have fixed text.
     */
    ErrorCode WX_MSG_SEC_CHECK_FAILED = new ErrorCode(1004200003, "微信安全检测失败：{}");
    ErrorCode WX_API_CALL_ERROR = new ErrorCode(1004200004, "调用微信接口异常，请稍后重试");
    ErrorCode WX_GET_TOKEN_FAILED = new ErrorCode(1004200005, "获取微信access_token失败");
    ErrorCode WX_TOKEN_INVALID = new ErrorCode(1004200006, "微信access_token无效，请重新获取");
    ErrorCode WX_MEDIA_CHECK_FAILED = new ErrorCode(1004200007, "微信多媒体安全检测失败：{}");

    // ========== 运车网 1030001000 ==========
    ErrorCode YUNCHE_API_ERROR = new ErrorCode(1030001000, "运车网接口调用失败");
    /**
     * The YUNCHE codes use the 1030 prefix instead of 1004, so they fall outside the ranges listed
     * in the interface comment even though they are declared here.
     */
    ErrorCode YUNCHE_START_END_WAREHOUSE_SAME = new ErrorCode(1030001001, "起始仓和目的仓不能相同");

}
