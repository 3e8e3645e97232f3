/*
 * Carries optional filters for the department to SAP organization page and export queries, on top
 * of the paging fields inherited from PageParam.
 */
package cn.ixmevo.yudao.module.system.controller.admin.deptsaporg.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.Collection;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - PMS 组织部门与SAP工厂/成本中心 对应关系分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class DeptSapOrgPageReqVO extends PageParam {

    @Schema(description = "组织部门id", example = "22077")
    private Long deptId;

    @Schema(description = "SAP组织id(工厂/成本中心)", example = "32319")
    private Long sapOrgId;

    @Schema(description = "SAP工厂id", example = "32319")
    private Long factoryId;

    @Schema(description = "SAP成本中心id", example = "32319")
    private Long costCenterId;

    @Schema(description = "SAP库存地点id", example = "32319")
    private Long stockLocationId;

    /**
     * Bound from request parameters in yyyy-MM-dd HH:mm:ss form. It is an array so that several
     * time values can be sent, and the service decides how they filter.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    /**
     * Lets a caller filter by many departments at once, in addition to the single deptId.
     */
    @Schema(description = "部门id集合", example = "32319")
    private Collection<Long> deptIds;
}
