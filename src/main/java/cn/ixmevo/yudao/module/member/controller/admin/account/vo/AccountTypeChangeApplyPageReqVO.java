/*
 * Holds the filters for paging through account-type change applications: account name, company
 * name, status and an application time window, on top of the paging fields inherited from
 * PageParam. Equality and toString include those inherited fields as well.
 */
package cn.ixmevo.yudao.module.member.controller.admin.account.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 账号类型变更申请分页请求")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class AccountTypeChangeApplyPageReqVO extends PageParam {

    @Schema(description = "账号名称", example = "美食家")
    private String accountName;

    @Schema(description = "企业名称", example = "科技")
    private String companyName;

    @Schema(description = "状态", example = "0")
    private Integer status;

    /**
     * Both time bounds are plain strings, so no format is checked here.
     */
    @Schema(description = "申请开始时间")
    private String beginTime;

    @Schema(description = "申请结束时间")
    private String endTime;

}
