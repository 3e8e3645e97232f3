/*
 * Request body for creating or updating a device template attribute, with the response fields
 * except the creation time. Nothing here makes name or code required, so either one may arrive
 * null or empty.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplateattrs.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备模板属性新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotDeviceTemplateAttrsSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "所属设备")
    private Long deviceId;

    @Schema(description = "所属模板")
    private Long templateId;

    @Schema(description = "属性名称")
    private String name;

    @Schema(description = "属性编码")
    private String code;

    @Schema(description = "数据类型")
    private String type;

    /**
     * An Integer flag with no range check, so values other than 0 and 1 are accepted.
     */
    @Schema(description = "是否必填")
    private Integer requiredFlag;

    @Schema(description = "默认值")
    private String defaultValue;

    @Schema(description = "单位")
    private String unit;

    @Schema(description = "描述")
    private String description;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "下拉选项")
    private String selectOptions;

    @Schema(description = "版本")
    private Integer version;

}
