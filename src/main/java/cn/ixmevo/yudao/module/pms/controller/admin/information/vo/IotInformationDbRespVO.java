/*
 * Returns one fault knowledge-base entry to the admin UI and also serves as an Excel export row;
 * every field is marked with @ExcelProperty, so all of them become columns. Next to the category
 * id it carries className for display. It also adds deptId, which the page filter lacks, and a
 * single createTime instead of the filter's range.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.information.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 故障知识库 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotInformationDbRespVO {

    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "设备类别id")
    @ExcelProperty("设备类别id")
    private Long deviceType;

    @Schema(description = "设备类别名称")
    @ExcelProperty("设备类别名称")
    private String className;

    @Schema(description = "故障影响")
    @ExcelProperty("故障影响")
    private String failureInfluence;

    @Schema(description = "故障系统")
    @ExcelProperty("故障系统")
    private String failureSystem;

    @Schema(description = "故障描述")
    @ExcelProperty("故障描述")
    private String description;

    @Schema(description = "解决方案")
    @ExcelProperty("解决方案")
    private String solutions;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    /**
     * Links the entry to a workflow instance by a string id, and sits next to the integer
     * auditStatus.
     */
    @Schema(description = "流程实例id")
    @ExcelProperty("流程实例id")
    private String processInstanceId;

    @Schema(description = "审核状态")
    @ExcelProperty("审核状态")
    private Integer auditStatus;

    @Schema(description = "部门id")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
