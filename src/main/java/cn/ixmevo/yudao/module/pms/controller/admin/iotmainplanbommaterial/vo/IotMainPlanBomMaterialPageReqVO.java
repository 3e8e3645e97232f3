/*
 * Collects the filters for a paged search of plan BOM material rows. Because it extends PageParam,
 * Lombok's equals, hashCode and toString include the inherited paging fields as well as these
 * filters. Every filter is a nullable wrapper, and createTime is bound from request text in a
 * fixed pattern.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainplanbommaterial.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 保养计划BOM物料分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMainPlanBomMaterialPageReqVO extends PageParam {

    @Schema(description = "保养计划id")
    private Long mainPlanId;

    @Schema(description = "保养计划明细id")
    private Long mainPlanDetailId;

    @Schema(description = "物料所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "BOM节点id")
    private Long bomNodeId;

    @Schema(description = "BOM节点名称")
    private String name;

    @Schema(description = "BOM节点编码")
    private String code;

    @Schema(description = "物料id")
    private Long materialId;

    @Schema(description = "消耗数量")
    private BigDecimal quantity;

    @Schema(description = "单价(元)")
    private BigDecimal unitPrice;

    /**
     * Each cycle has a lead field in the same unit right after it: kilometres with kilometres,
     * hours with hours and days with days, so a lead belongs only to its own cycle.
     */
    @Schema(description = "公里数周期(千米)")
    private BigDecimal kilometerCycle;

    @Schema(description = "公里数周期-提前量(千米)")
    private BigDecimal kiloCycleLead;

    @Schema(description = "时间周期(小时)")
    private BigDecimal timePeriod;

    @Schema(description = "时间周期-提前量(小时)")
    private BigDecimal timePeriodLead;

    @Schema(description = "自然日周期(天)")
    private BigDecimal naturalDatePeriod;

    @Schema(description = "自然日周期-提前量(天)")
    private BigDecimal naturalDatePeriodLead;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "状态 0启用 1停用")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    /**
     * Spring parses each element of the array with this pattern, so a value written in another
     * form, such as one without seconds, fails binding with a conversion error. The array lets one
     * parameter carry more than one value, typically a start and an end.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
