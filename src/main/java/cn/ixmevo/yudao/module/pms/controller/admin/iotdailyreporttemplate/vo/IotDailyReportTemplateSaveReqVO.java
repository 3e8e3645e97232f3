/*
 * Carries a daily-report attribute template for create or update. It holds the same scoping and
 * naming fields as the response type but no creation time, so that timestamp is not accepted
 * through this object.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreporttemplate.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 生产日报属性模板新增/修改 Request VO
 */
@Schema(description = "管理后台 - 生产日报属性模板新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotDailyReportTemplateSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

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

    @Schema(description = "备注")
    private String remark;

    /**
     * Status is a bare Integer with no range check here, so any number passes through this object
     * unchanged.
     */
    @Schema(description = "状态")
    private Integer status;
}
