/*
 * Carries the filter fields for the template page query and the Excel export built on it. It
 * extends PageParam, which adds the paging fields. Lombok generates accessors and chained setters.
 * Because equals, hashCode and toString include the parent's fields, two requests with the same
 * filters but different pages are not equal.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreporttemplate.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 生产日报属性模板分页 Request VO
 */
@Schema(description = "管理后台 - 生产日报属性模板分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDailyReportTemplatePageReqVO extends PageParam {



    @Schema(description = "公司id", example = "13499")
    private Long deptId;

    @Schema(description = "项目id", example = "29163")
    private Long projectId;

    @Schema(description = "项目类别(钻井 修井 注氮 酸化压裂...)")
    private String projectClassification;

    @Schema(description = "井型", example = "2")
    private String wellType;

    @Schema(description = "井别")
    private String wellCategory;

    @Schema(description = "施工工艺")
    private String technique;

    @Schema(description = "模板名称", example = "王五")
    private String name;

    @Schema(description = "模板标识符")
    private String identifier;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    @Schema(description = "状态(0启用 1禁用)", example = "2")
    private Integer status;

    /**
     * This is an array because it binds from repeated request parameters. Each element is parsed
     * with the yyyy-MM-dd HH:mm:ss pattern, and text in any other layout fails to bind.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
