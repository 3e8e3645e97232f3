/*
 * Request for paging through the accounts that one account follows, pairing the account ID with
 * the page fields inherited from PageParam; equality and toString include those inherited fields.
 */
package cn.ixmevo.yudao.module.member.controller.admin.relation.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "关注列表分页请求")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class SocialFollowingPageReqVO extends PageParam {

    @Schema(description = "账号ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    private Long accountId;

}
