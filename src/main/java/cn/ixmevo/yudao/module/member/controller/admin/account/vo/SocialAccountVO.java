/*
 * Carries a social account's profile, counters, status and enterprise details out to admin API
 * callers. Lombok's @Data generates getters, setters, equals, hashCode and toString, and
 * @Accessors(chain = true) makes each setter return the object so fields can be filled in one
 * chained expression. The @Schema texts and examples feed the generated OpenAPI documentation.
 */
package cn.ixmevo.yudao.module.member.controller.admin.account.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "社交账号响应信息")
@Data
@Accessors(chain = true)
public class SocialAccountVO {

    @Schema(description = "账号ID", example = "1")
    private Long id;

    @Schema(description = "会员用户ID（账号归属人）", example = "1001")
    private Long memberUserId;

    @Schema(description = "账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "头像URL", example = "https://xxx.com/avatar.jpg")
    private String avatar;

    @Schema(description = "简介", example = "热爱美食的探店达人")
    private String bio;

    /**
     * The allowed codes for accountType and verifiedType exist only in the schema text, and
     * nothing in this class checks them.
     */
    @Schema(description = "账号类型：1-个人 2-企业", example = "1")
    private Integer accountType;

    @Schema(description = "认证类型：0-未认证 1-个人黄V 2-企业蓝V", example = "0")
    private Integer verifiedType;

    @Schema(description = "认证说明", example = "美食博主")
    private String verifiedInfo;

    /**
     * Counters are boxed Integer, so an unset count stays null rather than defaulting to 0 as an
     * int would.
     */
    @Schema(description = "粉丝数", example = "10000")
    private Integer fansCount;

    @Schema(description = "关注数", example = "500")
    private Integer followCount;

    @Schema(description = "笔记数", example = "128")
    private Integer noteCount;

    @Schema(description = "获赞总数", example = "50000")
    private Integer totalLikesCount;

    @Schema(description = "状态：0-封禁 1-正常", example = "1")
    private Integer status;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

    // -------------------- 企业用户信息 --------------------
    @Schema(description = "企业名称", example = "XX科技有限公司")
    private String companyName;

    /**
     * The enterprise section shares the same flat object, and no field here marks when it applies.
     */
    @Schema(description = "联系电话", example = "13800000000")
    private String contactPhone;

    @Schema(description = "联系邮箱", example = "company@example.com")
    private String contactEmail;

    @Schema(description = "办公地址", example = "北京市朝阳区xxx")
    private String officeAddress;

    @Schema(description = "区域", example = "北京市朝阳区xxx")
    private String area;

    @Schema(description = "营业执照号", example = "SNxxxxxxxxxxxx")
    private String businessLicense;

    @Schema(description = "营业执照图片", example = "http://www.baidu.com/1.jpg")
    private String businessLicenseImage;

}
