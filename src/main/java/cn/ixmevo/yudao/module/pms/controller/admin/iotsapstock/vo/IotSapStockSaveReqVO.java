/*
 * Carries the fields of one SAP stock record for admin create and update requests: where the stock
 * sits, which material it is, its amounts and its sync state. Lombok @Data generates the getters,
 * setters, equals, hashCode and toString. @Accessors(chain = true) makes each setter return the
 * object, so setter calls can be chained. The @Schema annotations only describe the fields in the
 * OpenAPI document.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - PMS SAP 库存(通用库存/项目部库存)新增/修改 Request VO
 */
@Schema(description = "管理后台 - PMS SAP 库存(通用库存/项目部库存)新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotSapStockSaveReqVO {

    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "12946")
    private Long id;

    @Schema(description = "组织部门id", example = "10123")
    private Long deptId;

    /**
     * The factory is carried both as its SAP code and as a row id, and nothing here keeps the two
     * consistent; the storage location fields below follow the same pattern.
     */
    @Schema(description = "工厂 sap code", example = "10123")
    private String factoryCode;

    @Schema(description = "工厂id (system_sap_org表id)", example = "10123")
    private Long factoryId;

    @Schema(description = "工厂(SAP) 专业公司")
    private String factory;

    @Schema(description = "库存地点 sap code", example = "10123")
    private String storageLocationCode;

    @Schema(description = "库存地点id", example = "10123")
    private Long storageLocationId;

    @Schema(description = "库存地点 - SAP 部门 项目部级 通用库 项目部库")
    private String projectDepartment;

    @Schema(description = "物料编码")
    private String materialCode;

    @Schema(description = "物料名称", example = "张三")
    private String materialName;

    @Schema(description = "物料组", example = "王五")
    private String materialGroupName;

    @Schema(description = "物料组id", example = "14906")
    private Long materialGroupId;

    /**
     * Quantities and prices use BigDecimal so that decimal amounts keep exact values.
     */
    @Schema(description = "数量")
    private BigDecimal quantity;

    @Schema(description = "单价", example = "14017")
    private BigDecimal unitPrice;

    @Schema(description = "单位")
    private String unit;

    @Schema(description = "安全库存")
    private BigDecimal safetyStock;

    @Schema(description = "库区id", example = "10123")
    private Long storageAreaId;

    @Schema(description = "货架id", example = "24365")
    private Long shelvesId;

    @Schema(description = "库位id", example = "16905")
    private Long cargoLocationId;

    @Schema(description = "类型(通用库 项目部库)", example = "1")
    private Integer type;

    @Schema(description = "同步状态 0未同步 1同步成功 2同步失败", example = "2")
    private Integer syncStatus;

    @Schema(description = "最后一次同步时间")
    private LocalDateTime syncTime;

    @Schema(description = "同步失败时的错误信息")
    private String syncError;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "状态 0启用  1停用", example = "2")
    private Integer status;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

}
