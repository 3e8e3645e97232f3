/*
 * Request for listing SAP factories, cost centers or storage locations under the chosen factory
 * codes, with paging fields inherited from PageParam.
 */
package cn.ixmevo.yudao.module.system.controller.admin.saporg.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 根据已经选择的SAP工厂 查询下属的成本中心/库存地点全列表 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class SapOrgSimpleReqVO extends PageParam {

    // 查询类型 1工厂 2成本中心 3库存地点
    @Schema(description = "类型(1工厂 2成本中心 3库存地点)")
    private Integer type;

    /**
     * The example shows comma-separated codes, but the field binds to a list of separate strings.
     */
    @Schema(description = "sap工厂code列表", example = "6011,5011")
    private List<String> factoryCodes;
}
