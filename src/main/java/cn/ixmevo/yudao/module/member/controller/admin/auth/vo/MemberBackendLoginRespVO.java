/*
 * Login response covering two outcomes. When needSelectAccount is true, it carries tempToken and
 * availableAccounts so the client can choose an account. Otherwise it carries accessToken and
 * selectedAccount from a direct sign-in.
 */
package cn.ixmevo.yudao.module.member.controller.admin.auth.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "会员后台登录响应")
@Data
@Builder
@Accessors(chain = true)
public class MemberBackendLoginRespVO {

    @Schema(description = "临时token（需要选择账号时返回）", example = "temp_abc123")
    private String tempToken;

    @Schema(description = "访问token（直接登录成功时返回）", example = "member_xxx")
    private String accessToken;

    @Schema(description = "会员用户ID", example = "1001")
    private Long memberUserId;

    @Schema(description = "可用账号列表")
    private List<AccountSimpleVO> availableAccounts;

    @Schema(description = "当前选中的账号")
    private AccountSimpleVO selectedAccount;

    /**
     * This is a Boolean, so a builder that omits it leaves null rather than false.
     */
    @Schema(description = "是否需要选择账号", example = "true")
    private Boolean needSelectAccount;

}
