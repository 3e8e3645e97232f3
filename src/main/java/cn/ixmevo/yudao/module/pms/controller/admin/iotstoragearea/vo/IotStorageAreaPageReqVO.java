/*
 * Carries the filter fields for a storage-area page query, bound from request parameters by the
 * controller's page and Excel export endpoints. It extends PageParam, so paging settings arrive in
 * the same object; equals, hashCode and toString include those parent fields through callSuper,
 * and chained setters return this so calls can be strung together. All filter fields are reference
 * types, so a parameter the client leaves out stays null.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotstoragearea.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 管理后台 - PMS 库区分页 Request VO
 */
@Schema(description = "管理后台 - PMS 库区分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotStorageAreaPageReqVO extends PageParam {
    /**
     * 部门id
     */
    @Schema(description = "部门id", example = "8104")
    private Long deptId;
    /**
     * 工厂id(SAP) 专业公司id system_sap_org表id
     */
    @Schema(description = "工厂id(SAP) 专业公司id system_sap_org表id", example = "2902")
    private Long factoryId;
    /**
     * 工厂code
     */
    @Schema(description = "工厂code")
    private String factoryCode;
    /**
     * 工厂name
     */
    @Schema(description = "工厂name", example = "示例工厂")
    private String factoryName;
    /**
     * 成本中心id (system_sap_org表id)
     */
    @Schema(description = "成本中心id (system_sap_org表id)", example = "270")
    private Long costCenterId;
    /**
     * 成本中心 code
     */
    @Schema(description = "成本中心 code")
    private String costCenterCode;
    /**
     * 库存地点id (system_sap_org表id)
     */
    @Schema(description = "库存地点id (system_sap_org表id)", example = "21420")
    private Long storageLocationId;
    /**
     * 库存地点 - 项目部
     */
    @Schema(description = "库存地点 - 项目部")
    private String storageLocationCode;
    /**
     * 库区编码
     */
    @Schema(description = "库区编码")
    private String code;
    /**
     * 库区名称
     */
    @Schema(description = "库区名称", example = "李四")
    private String name;
    /**
     * 库区类型
     */
    @Schema(description = "库区类型", example = "1")
    private Integer type;
    /**
     * 显示顺序
     */
    @Schema(description = "显示顺序")
    private Integer sort;
    /**
     * 状态 0启用  1停用
     */
    @Schema(description = "状态 0启用  1停用", example = "1")
    private Integer status;
    /**
     * 备注
     */
    @Schema(description = "备注", example = "你说的对")
    private String remark;

    /**
     * Bound as an array of LocalDateTime; each value must match yyyy-MM-dd HH:mm:ss, and a value
     * in another format fails binding before the controller method runs.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;


}
