/*
 * Holds the filter values and paging settings for one paged query of SAP stock rows. Paging fields
 * come from PageParam, and none of the fields here is marked required, so an omitted request
 * parameter leaves its field null. Lombok generates the getters, setters, equality and chained
 * setters. Spring binds request parameters to the fields by name, parsing the two time arrays with
 * a fixed pattern.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - PMS SAP 库存(通用库存/项目部库存)分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class IotSapStockPageReqVO extends PageParam {

    @Schema(description = "组织部门id",example = "10123")
    private Long deptId;

    @Schema(description = "工厂(SAP) 专业公司 sap code")
    private String factoryCode;

    @Schema(description = "工厂id (system_sap_org表id)",example = "10123")
    private Long factoryId;

    @Schema(description = "工厂(SAP) 专业公司")
    private String factory;

    @Schema(description = "库存地点 sap code",example = "10123")
    private String storageLocationCode;

    @Schema(description = "库存地点id",example = "10123")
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

    @Schema(description = "数量")
    private BigDecimal quantity;

    @Schema(description = "单价", example = "14017")
    private BigDecimal unitPrice;

    @Schema(description = "单位")
    private String unit;

    @Schema(description = "安全库存")
    private BigDecimal safetyStock;

    @Schema(description = "库区id",example = "10123")
    private Long storageAreaId;

    @Schema(description = "货架id",example = "24365")
    private Long shelvesId;

    @Schema(description = "库位id",example = "16905")
    private Long cargoLocationId;

    @Schema(description = "类型(通用库 项目部库)",example = "1")
    private Integer type;

    @Schema(description = "同步状态 0未同步 1同步成功 2同步失败",example = "2")
    private Integer syncStatus;

    @Schema(description = "最后一次同步时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] syncTime;

    @Schema(description = "同步失败时的错误信息")
    private String syncError;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "状态 0启用  1停用",example = "2")
    private Integer status;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    @Schema(description = "是否设置了安全库存 Y已设置 N未设置")
    private String configFlag;

    /**
     * A Set collapses repeated values, so an id sent twice is held once.
     */
    @Schema(description = "工厂id集合")
    private Set<Long> factoryIds;

    @Schema(description = "库存地点id集合")
    private Set<Long> storageLocationIds;

    @Schema(description = "物料编码集合")
    private Set<String> materialCodes;
}
