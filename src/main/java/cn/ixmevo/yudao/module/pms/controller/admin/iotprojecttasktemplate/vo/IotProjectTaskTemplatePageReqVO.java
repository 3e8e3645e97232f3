/*
 * Holds the filter criteria that the page and Excel export endpoints bind from query parameters.
 * It extends PageParam, which supplies the paging settings; the export endpoint overrides the page
 * size. Lombok generates accessors and chained setters that return this, and equals, hashCode and
 * toString include the inherited paging fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttasktemplate.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 项目任务属性模板分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotProjectTaskTemplatePageReqVO extends PageParam {

    /**
     * Filters by company ID; the page endpoint also uses this field on each result to look up
     * department details.
     */
    @Schema(description = "公司id", example = "21249")
    private Long deptId;

    @Schema(description = "项目id", example = "1118")
    private Long projectId;

    @Schema(description = "项目类别(钻井 修井 注氮 酸化压裂 )")
    private String projectClassification;

    @Schema(description = "井型", example = "2")
    private String wellType;

    @Schema(description = "井别")
    private String wellCategory;

    @Schema(description = "施工工艺")
    private String technique;

    @Schema(description = "模板名称", example = "李四")
    private String name;

    @Schema(description = "模板标识符")
    private String identifier;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    @Schema(description = "状态(0启用 1禁用)", example = "0")
    private Integer status;

    /**
     * An array rather than a single value, so that a request can carry several creation
     * timestamps; each one is parsed with the pattern given here.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
