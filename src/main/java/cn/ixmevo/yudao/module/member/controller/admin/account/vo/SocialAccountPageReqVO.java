/*
 * Carries the optional filters for a paged social account query: name, account type, verification
 * type and status, on top of the paging fields inherited from PageParam.
 */
package cn.ixmevo.yudao.module.member.controller.admin.account.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "社交账号分页请求")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SocialAccountPageReqVO extends PageParam {

    @Schema(description = "账号名称", example = "美食家")
    private String accountName;

    @Schema(description = "账号类型：1-个人 2-企业", example = "1")
    private Integer accountType;

    @Schema(description = "认证类型：0-未认证 1-个人黄V 2-企业蓝V", example = "1")
    private Integer verifiedType;

    @Schema(description = "状态：0-封禁 1-正常", example = "1")
    private Integer status;

}
