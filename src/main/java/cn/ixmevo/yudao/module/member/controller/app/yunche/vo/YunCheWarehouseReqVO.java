/*
 * Holds the filters for a warehouse lookup; no field carries a validation annotation, so any of
 * them may arrive null, and includeChildren decides whether type and pid apply.
 */
package cn.ixmevo.yudao.module.member.controller.app.yunche.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "运车网 - 仓库查询请求")
@Data
@Accessors(chain = true)
public class YunCheWarehouseReqVO {

    @Schema(description = "仓库类型：1=一级仓，2=二级仓（仅 includeChildren=false 时生效）", example = "2")
    private Integer type;

    @Schema(description = "是否包含子集：true=返回全部启用仓库的树结构（pid/type 不生效）；false=按条件平铺查询", example = "false")
    private Boolean includeChildren;

    @Schema(description = "父仓库ID（includeChildren=false 时按父ID过滤，不传则查询全部）", example = "1651728080579268608")
    private Long pid;

}
