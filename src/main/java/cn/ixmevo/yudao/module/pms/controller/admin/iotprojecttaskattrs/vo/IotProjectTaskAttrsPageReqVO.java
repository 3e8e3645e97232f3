/*
 * Collects the filters and paging input for listing task extension attributes. It extends
 * PageParam, and the generated equals, hashCode and toString include the inherited paging fields.
 * Setters return the object for chaining.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskattrs.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 管理后台 - 项目任务扩展属性分页 Request VO
 */
@Schema(description = "管理后台 - 项目任务扩展属性分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotProjectTaskAttrsPageReqVO extends PageParam {

    @Schema(description = "模板id")
    private Long templateId;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "项目id")
    private Long projectId;

    @Schema(description = "项目类别")
    private String projectClassification;

    @Schema(description = "井型")
    private String wellType;

    @Schema(description = "井别")
    private String wellCategory;

    @Schema(description = "施工工艺")
    private String technique;

    @Schema(description = "名称")
    private String name;

    @Schema(description = "标识符")
    private String identifier;

    /**
     * Here the extension property is one plain string, not a list of property objects as in the
     * task response.
     */
    @Schema(description = "扩展属性")
    private String extProperty;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "状态")
    private Integer status;

    /**
     * Each array element is parsed with the pattern yyyy-MM-dd HH:mm:ss when bound from request
     * parameters.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;
}
