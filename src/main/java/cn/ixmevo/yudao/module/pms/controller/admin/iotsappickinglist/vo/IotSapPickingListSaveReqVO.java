/*
 * Request body for creating or updating an SAP picking-list record in the admin API. Lombok
 * generates the accessors, and chained setters return the same object so calls can be strung
 * together.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotsappickinglist.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - PMS SAP 领料单新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotSapPickingListSaveReqVO {

    /**
     * Shown as required in the generated API schema.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "24628")
    private Long id;

    @Schema(description = "组织部门id", example = "24856")
    private Long deptId;

    /**
     * Factory, cost center and storage location are each held twice, as a numeric id and as a code
     * string.
     */
    @Schema(description = "SAP工厂id", example = "13133")
    private Long factoryId;

    @Schema(description = "工厂(SAP)")
    private String factory;

    @Schema(description = "成本中心id", example = "7415")
    private Long costCenterId;

    @Schema(description = "成本中心(SAP)")
    private String costCenter;

    @Schema(description = "库存地点id", example = "20261")
    private Long storageLocationId;

    @Schema(description = "库存地点")
    private String storageLocation;

    @Schema(description = "领料单号")
    private String number;

    @Schema(description = "物料编码")
    private String materialCode;

    @Schema(description = "物料名称", example = "张三")
    private String materialName;

    @Schema(description = "物料组", example = "赵六")
    private String materialGroupName;

    @Schema(description = "物料组id", example = "30688")
    private Long materialGroupId;

    /**
     * BigDecimal keeps quantity and unit price as exact decimals.
     */
    @Schema(description = "数量")
    private BigDecimal quantity;

    @Schema(description = "单价", example = "14631")
    private BigDecimal unitPrice;

    @Schema(description = "单位")
    private String unit;

    /**
     * Codes 0, 1 and 2 mean not synced, synced and failed. syncTime and syncError describe the
     * latest attempt.
     */
    @Schema(description = "同步状态 0未同步 1同步成功 2同步失败", example = "2")
    private Integer syncStatus;

    @Schema(description = "最后一次同步时间")
    private LocalDateTime syncTime;

    @Schema(description = "同步失败时的错误信息")
    private String syncError;

    @Schema(description = "排序")
    private Integer sort;

    /**
     * Here 0 means enabled and 1 means disabled.
     */
    @Schema(description = "状态 0启用  1停用", example = "1")
    private Integer status;

    @Schema(description = "备注", example = "随便")
    private String remark;

}
