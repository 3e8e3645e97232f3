/*
 * Response body for the member user-info endpoint. It carries the member's own profile, the
 * account currently in use, the accounts it can switch to, and the role ids, menus and permission
 * strings returned with it. It is built through Lombok's builder, and every field left unset stays
 * null, lists included.
 */
package cn.ixmevo.yudao.module.member.controller.admin.user.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "会员后台用户信息响应")
@Data
@Builder
@Accessors(chain = true)
public class MemberAdminUserInfoRespVO {

    @Schema(description = "用户ID", example = "1001")
    private Long id;

    @Schema(description = "昵称", example = "张三")
    private String nickname;

    @Schema(description = "头像", example = "https://cdn.example.com/avatar.jpg")
    private String avatar;

    @Schema(description = "手机号", example = "13800000000")
    private String mobile;

    /**
     * The currentAccount fields and verifiedType describe the account in use, separately from the
     * entries in switchableAccounts.
     */
    @Schema(description = "当前账号ID", example = "1")
    private Long currentAccountId;

    @Schema(description = "当前账号名称", example = "美食家张三")
    private String currentAccountName;

    @Schema(description = "当前账号类型：1-个人 2-企业", example = "1")
    private Integer currentAccountType;

    @Schema(description = "认证类型：0-未认证 1-个人黄V 2-企业蓝V", example = "0")
    private Integer verifiedType;

    /**
     * Role ids, menus and permissions are plain lists, so an empty list and a null one are
     * distinct states to callers.
     */
    @Schema(description = "角色ID列表")
    private List<Long> roleIds;

    @Schema(description = "可切换的账号列表")
    private List<AccountSimpleInfoVO> switchableAccounts;

    @Schema(description = "菜单列表（从数据库动态获取）")
    private List<MenuVO> menus;

    @Schema(description = "权限标识列表")
    private List<String> permissions;

}
