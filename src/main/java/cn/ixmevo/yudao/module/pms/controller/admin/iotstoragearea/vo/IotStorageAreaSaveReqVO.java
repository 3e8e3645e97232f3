/*
 * Carries the fields a client sends to create or update a PMS storage area. Lombok's @Data
 * generates the accessors, equals, hashCode and toString, and the Swagger @Schema annotations
 * document each field for the API description.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotstoragearea.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - PMS 库区新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotStorageAreaSaveReqVO {

    /**
     * The schema marks id as required only in the API documentation; no validation annotation here
     * rejects a null id.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "25777")
    private Long id;

    @Schema(description = "部门id", example = "8104")
    private Long deptId;

    @Schema(description = "工厂id(SAP) 专业公司id system_sap_org表id", example = "2902")
    private Long factoryId;

    @Schema(description = "工厂code")
    private String factoryCode;

    @Schema(description = "工厂name", example = "张三")
    private String factoryName;

    @Schema(description = "成本中心id (system_sap_org表id)", example = "270")
    private Long costCenterId;

    @Schema(description = "成本中心 code")
    private String costCenterCode;

    @Schema(description = "库存地点id (system_sap_org表id)", example = "21420")
    private Long storageLocationId;

    @Schema(description = "库存地点 - 项目部")
    private String storageLocationCode;

    @Schema(description = "库区编码")
    private String code;

    @Schema(description = "库区名称", example = "李四")
    private String name;

    @Schema(description = "库区类型", example = "1")
    private Integer type;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "状态 0启用  1停用", example = "1")
    private Integer status;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

}
