/*
 * Second step after SMS login: it sends the temporary token that login returned plus the account
 * chosen to act as.
 */
package cn.ixmevo.yudao.module.member.controller.admin.auth.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Schema(description = "会员后台 - 选择账号请求")
@Data
public class MemberBackendSelectAccountReqVO {

    @Schema(description = "验证码登录返回的临时token", requiredMode = Schema.RequiredMode.REQUIRED, example = "temp_abc123")
    private String tempToken;

    @Schema(description = "选择的账号ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    private Long accountId;

}
