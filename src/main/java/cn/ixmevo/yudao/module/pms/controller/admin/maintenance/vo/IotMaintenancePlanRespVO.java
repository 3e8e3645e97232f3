/*
 * Returns one maintenance plan to the admin client and also serves as an Excel export row. Every
 * field is annotated, so @ExcelIgnoreUnannotated exports all of them. The responsible user is held
 * twice, once as an id string and once as a display name. These are separate fields, and this
 * class does nothing to keep them in step.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 保养计划 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotMaintenancePlanRespVO {

    /**
     * REQUIRED affects only the generated OpenAPI schema. It does not validate or enforce a
     * non-null id.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "计划编号")
    @ExcelProperty("计划编号")
    private String serialNumber;

    @Schema(description = "计划名称")
    @ExcelProperty("计划名称")
    private String name;

    @Schema(description = "责任人(用户id)")
    @ExcelProperty("责任人(用户id)")
    private String responsiblePerson;

    @Schema(description = "责任人名称")
    @ExcelProperty("责任人名称")
    private String responsiblePersonName;

    /**
     * Status is an Integer where 0 means enabled and 1 means disabled, so code must not read a
     * non-zero value as "on".
     */
    @Schema(description = "状态 0启用 1停用")
    @ExcelProperty("状态 0启用 1停用")
    private Integer status;

    @Schema(description = "部门id")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
