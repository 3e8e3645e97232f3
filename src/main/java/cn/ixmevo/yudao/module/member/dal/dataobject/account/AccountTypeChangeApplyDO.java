package cn.ixmevo.yudao.module.member.dal.dataobject.account;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * App用户变更Type 申请原始数据 DO
 */
@TableName("account_type_change_apply")
@KeySequence("account_type_change_apply_seq")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class AccountTypeChangeApplyDO extends BaseDO {

    /**
     * 状态 - 待提交
     */
    public static final Integer STATUS_PENDING = 0;

    /**
     * 状态 - 审核中
     */
    public static final Integer STATUS_REVIEWING = 1;

    /**
     * 状态 - 审核通过
     */
    public static final Integer STATUS_APPROVED = 2;

    /**
     * 状态 - 审核拒绝
     */
    public static final Integer STATUS_REJECTED = 3;

    /**
     * 状态 - 已取消
     */
    public static final Integer STATUS_CANCELLED = 4;

    /**
     * 申请编号
     */
    @TableId
    private Long id;

    /**
     * 申请账户ID
     */
    private Long accountId;

    /**
     * 申请用户ID
     */
    private Long memberUserId;

    /**
     * 当前用户类型
     */
    private Integer currentType;

    /**
     * 目标用户类型
     */
    private Integer targetType;

    /**
     * 公司名称
     */
    private String companyName;

    /**
     * 营业执照注册号
     */
    private String businessLicense;

    /**
     * 营业执照照片
     */
    private String businessLicenseImage;

    /**
     * 联系电话
     */
    private String contactPhone;

    /**
     * 联系邮箱
     */
    private String contactEmail;

    /**
     * 地区
     */
    private String area;

    /**
     * 办公地址
     */
    private String officeAddress;

    /**
     * 申请时是否通过验证
     */
    private Boolean applyVerified;

    /**
     * 业务验证信息
     */
    private String verifiedInfo;

    /**
     * 证明图片
     */
    private String proofImages;

    /**
     * 申请状态
     *
     * {@link #STATUS_PENDING}
     * {@link #STATUS_REVIEWING}
     * {@link #STATUS_APPROVED}
     * {@link #STATUS_REJECTED}
     * {@link #STATUS_CANCELLED}
     */
    private Integer status;

    /**
     * 审核时间
     */
    private LocalDateTime auditTime;

    /**
     * 审核人ID
     */
    private Long auditUserId;

    /**
     * 审核备注
     */
    private String auditRemark;

    /**
     * 变更时间
     */
    private LocalDateTime changedTime;

    /**
     * 租户编号
     */
    private Long tenantId;

}
