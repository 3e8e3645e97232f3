/*
 * Collects the filters for a paged search of work-order BOM material rows, inheriting paging
 * fields from PageParam so that Lombok's equals, hashCode and toString cover them too. Several
 * filters come as a pair of one id and an id list, so a request can carry either one work order or
 * BOM node or many at once. Unlike the save request it has no factory, cost center or storage
 * location ids, so those values cannot be filtered through this class. Every filter is a nullable
 * wrapper.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 保养工单BOM物料分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMainWorkOrderBomMaterialPageReqVO extends PageParam {

    @Schema(description = "保养计划id")
    private Long mainPlanId;

    @Schema(description = "保养工单id")
    private Long workOrderId;

    /**
     * The list sits beside workOrderId and both may be set in one request; nothing in this class
     * decides how the two combine.
     */
    @Schema(description = "保养工单id集合")
    private List<Long> workOrderIds;

    @Schema(description = "保养工单明细id")
    private Long mainWorkOrderDetailId;

    @Schema(description = "物料所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "保养工单明细设备BOM节点id")
    private Long bomNodeId;

    /**
     * Like workOrderIds, this list lets a request name several BOM nodes next to the single
     * bomNodeId; an empty list and a null list are both possible inputs.
     */
    @Schema(description = "BOM节点id集合")
    private List<Long> bomNodeIds;

    @Schema(description = "设备分类公共BOM节点名称")
    private String name;

    @Schema(description = "设备分类公共BOM节点编码")
    private String code;

    @Schema(description = "物料id")
    private Long materialId;

    @Schema(description = "物料编码")
    private String materialCode;

    @Schema(description = "物料名称")
    private String materialName;

    @Schema(description = "消耗数量")
    private BigDecimal quantity;

    @Schema(description = "单位")
    private String unit;

    @Schema(description = "单价(元)")
    private BigDecimal unitPrice;

    /**
     * Held as its own field; nothing in this class derives it from quantity and unitPrice, so a
     * filter on it matches whatever total was stored.
     */
    @Schema(description = "总金额(元)")
    private BigDecimal totalPrice;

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

    /**
     * Free text, so a filter value has to match the stored wording of the source.
     */
    @Schema(description = "物料来源 (SAP库存 本地库存...)")
    private String materialSource;

    @Schema(description = "库存地点")
    private String inventoryAddress;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "状态 0启用 1停用")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    /**
     * Each array element is parsed with this pattern by Spring, so a value without seconds fails
     * to bind; the array form allows more than one bound value.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
