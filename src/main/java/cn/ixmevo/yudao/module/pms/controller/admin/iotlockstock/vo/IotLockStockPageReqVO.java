/*
 * Filters for a paged list of local stock rows: organisation ids, picking list, material, storage
 * location and approval fields. Page fields come from PageParam and are part of equals, hashCode
 * and toString. Next to the single-value filters, it carries sets of factory ids, cost center ids
 * and material codes for matching on several values.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * PMS 本地库存分页 Request VO
 */
@Schema(description = "管理后台 - PMS 本地库存分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotLockStockPageReqVO extends PageParam {

    @Schema(description = "组织部门id", example = "156")
    private Long deptId;

    /**
     * The descriptions tie factoryId, storageLocationId and costCenterId to rows of one
     * organisation table; the example values are for documentation only.
     */
    @Schema(description = "工厂id (system_sap_org表id)", example = "16927")
    private Long factoryId;

    @Schema(description = "工厂名称")
    private String factory;

    @Schema(description = "库存地点id (system_sap_org表id)", example = "2176")
    private Long storageLocationId;

    @Schema(description = "项目部")
    private String projectDepartment;

    @Schema(description = "成本中心id (system_sap_org表id)", example = "15077")
    private Long costCenterId;

    @Schema(description = "成本中心名称")
    private String costCenter;

    @Schema(description = "领料单号")
    private String pickingListNumber;

    @Schema(description = "物料编码")
    private String materialCode;

    @Schema(description = "物料名称")
    private String materialName;

    @Schema(description = "物料组名称")
    private String materialGroupName;

    @Schema(description = "物料组id")
    private Long materialGroupId;

    /**
     * Filter values are exact BigDecimal numbers.
     */
    @Schema(description = "数量")
    private BigDecimal quantity;

    @Schema(description = "单价")
    private BigDecimal unitPrice;

    @Schema(description = "单位")
    private String unit;

    /**
     * Here storageTime is an array bound with the date-time pattern, while the response holds a
     * single value, so a request can send more than one bound.
     */
    @Schema(description = "入库时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] storageTime;

    @Schema(description = "库区id")
    private Long storageAreaId;

    @Schema(description = "货架id")
    private Long shelvesId;

    @Schema(description = "货位id")
    private Long cargoLocationId;

    /**
     * Only the value 1 is documented; nothing restricts other values.
     */
    @Schema(description = "入库类型 1手动入库", example = "1")
    private Integer type;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "流程实例id")
    private String processInstanceId;

    @Schema(description = "审批状态")
    private Integer auditStatus;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    /**
     * A Set drops duplicates: a factory id sent twice yields a set of one element.
     */
    @Schema(description = "工厂id集合")
    private Set<Long> factoryIds;

    @Schema(description = "成本中心id集合")
    private Set<Long> costCenterIds;

    @Schema(description = "物料编码集合")
    private Set<String> materialCodes;

}
