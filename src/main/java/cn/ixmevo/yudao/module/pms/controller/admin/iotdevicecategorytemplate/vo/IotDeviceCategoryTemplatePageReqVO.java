/*
 * Holds filters for a paged device category template query, with paging from PageParam drawn into
 * equals, hashCode and toString by callSuper.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 设备分类模板分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDeviceCategoryTemplatePageReqVO extends PageParam {

    @Schema(description = "所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "模板名称")
    private String name;

    @Schema(description = "模板编码")
    private String code;

    /**
     * Template attributes travel as one JSON string rather than a structured list, so parsing them
     * is up to the code that reads this value.
     */
    @Schema(description = "模板属性（JSON）")
    private String attrs;

    @Schema(description = "描述")
    private String description;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "版本")
    private Integer version;

    /**
     * Array of times, each element bound from yyyy-MM-dd HH:mm:ss text.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
