/*
 * Request body for creating or updating a PMS shelf, holding its placement in department, SAP
 * factory, cost centre, storage location and area, plus code, name, type, sort, status and remark.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotshelves.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - PMS 货架新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotShelvesSaveReqVO {

    /**
     * REQUIRED only shapes the API docs; no validation annotation here enforces it.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "30381")
    private Long id;

    @Schema(description = "部门id", example = "32315")
    private Long deptId;

    /**
     * Factory id, code and name travel as separate fields; nothing here checks they match.
     */
    @Schema(description = "工厂id(SAP) 专业公司id system_sap_org表id", example = "16927")
    private Long factoryId;

    @Schema(description = "工厂code")
    private String factoryCode;

    @Schema(description = "工厂name", example = "赵六")
    private String factoryName;

    @Schema(description = "成本中心id (system_sap_org表id)", example = "15077")
    private Long costCenterId;

    @Schema(description = "成本中心 code")
    private String costCenterCode;

    @Schema(description = "库存地点id (system_sap_org表id)", example = "2176")
    private Long storageLocationId;

    @Schema(description = "库存地点 - 项目部")
    private String storageLocationCode;

    @Schema(description = "仓库区域(A区 B区)", example = "9339")
    private Long storageAreaId;

    @Schema(description = "货架编码")
    private String code;

    @Schema(description = "货架名称", example = "张三")
    private String name;

    @Schema(description = "货架类型", example = "2")
    private Integer type;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "状态 0启用  1停用", example = "2")
    private Integer status;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

}
