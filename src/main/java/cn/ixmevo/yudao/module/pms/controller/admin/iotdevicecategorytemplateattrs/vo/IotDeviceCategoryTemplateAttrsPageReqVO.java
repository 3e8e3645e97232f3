/*
 * Holds filters for a paged query of device category template attributes. Each attribute is tied
 * to a category and a template and describes one attribute's name, code, data type, required flag,
 * default, unit and select options. Paging comes from PageParam, which callSuper draws into
 * equals, hashCode and toString.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 设备分类模板属性分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDeviceCategoryTemplateAttrsPageReqVO extends PageParam {

    @Schema(description = "所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "所属模板")
    private Long templateId;

    @Schema(description = "属性名称")
    private String name;

    @Schema(description = "属性编码")
    private String code;

    @Schema(description = "数据类型")
    private String type;

    /**
     * The required flag is an Integer, so a client filters with a number rather than true or
     * false.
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

    /**
     * Each element of the array is bound from yyyy-MM-dd HH:mm:ss text.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
