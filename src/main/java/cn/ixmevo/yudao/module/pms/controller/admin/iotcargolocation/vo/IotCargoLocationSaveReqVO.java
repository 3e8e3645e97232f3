/*
 * Carries the fields that an admin client sends to create or update a PMS cargo location, tying
 * the slot to a department, SAP factory, cost center, storage location, warehouse area and shelf.
 * Lombok generates accessors, and the Swagger annotations document each field.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotcargolocation.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters, setters, equals, hashCode and toString, and chain accessors make each
 * setter return this so that calls can be strung together.
 */
@Schema(description = "管理后台 - PMS 货位新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotCargoLocationSaveReqVO {

    /**
     * The requiredMode setting only affects the generated API documentation, since no validation
     * annotation is present on this field.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "27668")
    private Long id;

    @Schema(description = "部门id", example = "1867")
    private Long deptId;

    @Schema(description = "工厂id(SAP) 专业公司", example = "389")
    private Long factoryId;

    @Schema(description = "工厂编码")
    private String factoryCode;

    @Schema(description = "成本中心id (system_sap_org表id)", example = "9437")
    private Long costCenterId;

    @Schema(description = "成本中心 code")
    private String costCenterCode;

    @Schema(description = "库存地点id (system_sap_org表id)", example = "7908")
    private Long storageLocationId;

    @Schema(description = "库存地点编码 - 项目部")
    private String storageLocationCode;

    @Schema(description = "仓库区域(A区 B区)", example = "9339")
    private Long storageAreaId;

    @Schema(description = "货架id", example = "9384")
    private Long shelvesId;

    @Schema(description = "货位编码")
    private String code;

    @Schema(description = "货位名称", example = "张三")
    private String name;

    @Schema(description = "货位类型", example = "1")
    private Integer type;

    /**
     * The row, layer and column numbers together locate the slot within the shelf given by
     * shelvesId.
     */
    @Schema(description = "排号（货架的水平分区）")
    private Integer row;

    @Schema(description = "层号（货架的垂直分区）")
    private Integer layer;

    @Schema(description = "列号（货架的纵深分区）")
    private Integer columnNumber;

    /**
     * BigDecimal keeps exact decimal amounts for capacities given as counts, volumes or weights.
     */
    @Schema(description = "货位容量（单位：可自定义，如件数、体积m³、重量kg）")
    private BigDecimal capacity;

    @Schema(description = "当前已使用容量")
    private BigDecimal currentUsage;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "状态 0启用  1停用", example = "2")
    private Integer status;

    @Schema(description = "备注", example = "你猜")
    private String remark;

}
