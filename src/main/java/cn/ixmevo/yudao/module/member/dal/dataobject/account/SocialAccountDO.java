/*
 * Maps a row of the social_account table, one of possibly several personal or enterprise accounts
 * owned by a member user. A row holds profile data, the verification level, counters kept as
 * columns, a back-office login switch with its own encrypted password, and enterprise details. The
 * public constants give the numeric codes that the Integer fields accountType, verifiedType and
 * status store. The class extends BaseDO.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.account;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 社交账号 DO：一个会员用户可有多个账号（个人、企业）
 */
@TableName("social_account")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SocialAccountDO extends BaseDO {

    /**
     * 账号类型 - 个人
     */
    public static final Integer TYPE_PERSONAL = 1;
    /**
     * 账号类型 - 企业
     */
    public static final Integer TYPE_ENTERPRISE = 2;

    /**
     * 认证类型 - 未认证（1 为个人黄V）
     */
    public static final Integer VERIFIED_NONE = 0;
    /**
     * 认证类型 - 企业蓝V
     */
    public static final Integer VERIFIED_ENTERPRISE_V = 2;

    /**
     * 状态 - 正常（0 为封禁）
     */
    public static final Integer STATUS_NORMAL = 1;

    @TableId
    private Long id;
    /**
     * 所属会员用户
     */
    private Long memberUserId;
    private String accountName;
    private String avatar;
    private String bio;
    /**
     * 账号类型：{@link #TYPE_PERSONAL}、{@link #TYPE_ENTERPRISE}
     */
    private Integer accountType;
    /**
     * 认证类型：0 未认证，1 个人黄V，2 企业蓝V
     */
    private Integer verifiedType;
    private String verifiedInfo;
    private LocalDateTime verifiedTime;
    /**
     * These counters are stored as columns on this row, so they hold whatever value was last
     * written rather than a live count of related rows.
     */
    private Integer fansCount;
    private Integer followCount;
    private Integer noteCount;
    private Integer totalLikesCount;
    /**
     * 状态：0 封禁，1 正常
     */
    private Integer status;
    /**
     * 是否为会员的默认账号
     */
    private Boolean isDefault;
    /**
     * 是否允许登录会员后台
     */
    private Boolean backendLoginEnabled;
    /**
     * 后台登录密码（加密后）
     */
    private String backendPassword;
    private LocalDateTime lastBackendLoginTime;
    private String lastBackendLoginIp;

    // ========== 企业信息 ==========
    private String companyName;
    private String contactPhone;
    private String contactEmail;
    private String officeAddress;
    private String area;
    private String businessLicense;
    private String businessLicenseImage;
    /**
     * 使其变为企业账号的变更申请
     */
    private Long changeApplyId;

    private Long tenantId;

}
