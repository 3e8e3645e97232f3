/*
 * Receives the editable fields of an outbound record on create and update. It matches the response
 * field for field except createTime, which it leaves out, so the creation time cannot be sent in.
 * deliveryTime is a single LocalDateTime with no format annotation here, so in a JSON body Jackson
 * parses it by its own date settings. Chained setters come from @Accessors(chain = true).
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotoutbound.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS 出库新增/修改 Request VO
 */
@Schema(description = "管理后台 - PMS 出库新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotOutboundSaveReqVO {

    @Schema(description = "主键", example = "1024")
    private Long id;

    @Schema(description = "库存id")
    private Long storageId;

    @Schema(description = "组织部门id", example = "156")
    private Long deptId;

    @Schema(description = "工厂id (system_sap_org表id)", example = "16927")
    private Long factoryId;

    @Schema(description = "工厂名称")
    private String factory;

    @Schema(description = "项目部")
    private String projectDepartment;

    @Schema(description = "成本中心id (system_sap_org表id)", example = "15077")
    private Long costCenterId;

    @Schema(description = "成本中心名称")
    private String costCenter;

    @Schema(description = "物料编码")
    private String materialCode;

    @Schema(description = "物料名称")
    private String materialName;

    @Schema(description = "物料组名称")
    private String materialGroupName;

    @Schema(description = "物料组id")
    private Long materialGroupId;

    /**
     * quantity and unitPrice bind as BigDecimal, so a sent value keeps its exact decimal digits
     * rather than becoming the nearest binary double.
     */
    @Schema(description = "数量")
    private BigDecimal quantity;

    @Schema(description = "单价")
    private BigDecimal unitPrice;

    @Schema(description = "单位")
    private String unit;

    @Schema(description = "BOM节点id")
    private Long bomNodeId;

    @Schema(description = "出库类型", example = "2")
    private Integer type;

    @Schema(description = "出库时间")
    private LocalDateTime deliveryTime;

    @Schema(description = "出库原因", example = "保养")
    private String reason;

    @Schema(description = "业务单据id(工单id)")
    private Long bizId;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "流程实例id")
    private String processInstanceId;

    @Schema(description = "审批状态")
    private Integer auditStatus;

}
