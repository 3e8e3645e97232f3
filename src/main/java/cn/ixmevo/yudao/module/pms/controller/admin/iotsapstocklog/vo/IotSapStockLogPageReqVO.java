/*
 * Holds the query values for a paged request on SAP stock log records. Paging fields come from
 * PageParam, and every field here is a nullable filter value bound from the request. Lombok
 * generates getters and setters, with setters returning this so calls can chain. It also generates
 * equals, hashCode and toString that include the inherited paging fields, so two requests
 * differing only in page settings are not equal.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotsapstocklog.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * PMS SAP 库存(sap同步的原始数据日志)分页 Request VO
 */
@Schema(description = "管理后台 - PMS SAP 库存(sap同步的原始数据日志)分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotSapStockLogPageReqVO extends PageParam {

    @Schema(description = "组织部门id", example = "15891")
    private Long deptId;

    @Schema(description = "sap工厂编号")
    private String factoryCode;

    @Schema(description = "工厂id (system_sap_org表id)", example = "24138")
    private Long factoryId;

    @Schema(description = "工厂(SAP) 专业公司")
    private String factory;

    @Schema(description = "SAP库存地点编码")
    private String storageLocationCode;

    @Schema(description = "库存地点id", example = "27743")
    private Long storageLocationId;

    @Schema(description = "库存地点 - SAP 部门 项目部级 通用库 项目部库")
    private String projectDepartment;

    @Schema(description = "物料编码")
    private String materialCode;

    @Schema(description = "物料名称", example = "赵六")
    private String materialName;

    @Schema(description = "物料组", example = "赵六")
    private String materialGroupName;

    @Schema(description = "物料组id", example = "21077")
    private Long materialGroupId;

    @Schema(description = "数量")
    private BigDecimal quantity;

    @Schema(description = "单价", example = "14247")
    private BigDecimal unitPrice;

    @Schema(description = "单位")
    private String unit;

    @Schema(description = "安全库存")
    private BigDecimal safetyStock;

    @Schema(description = "库区id", example = "16041")
    private Long storageAreaId;

    @Schema(description = "货架id", example = "5170")
    private Long shelvesId;

    @Schema(description = "库位id", example = "32430")
    private Long cargoLocationId;

    @Schema(description = "类型(通用库 项目部库)", example = "2")
    private Integer type;

    @Schema(description = "同步状态 0未同步 1同步成功 2同步失败", example = "2")
    private Integer syncStatus;

    @Schema(description = "最后一次同步时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] syncTime;

    @Schema(description = "同步失败时的错误信息")
    private String syncError;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "状态 0启用  1停用", example = "2")
    private Integer status;

    @Schema(description = "备注", example = "随便")
    private String remark;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
