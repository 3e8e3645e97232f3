/*
 * Request body for creating or updating a fault knowledge-base entry. It has the same fields as
 * the response except createTime, and className arrives from the client together with the category
 * id.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.information.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 故障知识库新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotInformationDbSaveReqVO {

    @Schema(description = "主键")
    private Long id;

    @Schema(description = "设备类别id")
    private Long deviceType;

    @Schema(description = "设备类别名称")
    private String className;

    @Schema(description = "故障影响")
    private String failureInfluence;

    @Schema(description = "故障系统")
    private String failureSystem;

    @Schema(description = "故障描述")
    private String description;

    @Schema(description = "解决方案")
    private String solutions;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "流程实例id")
    private String processInstanceId;

    /**
     * Accepted exactly as sent, because no validation annotation limits its value.
     */
    @Schema(description = "审核状态")
    private Integer auditStatus;

    @Schema(description = "部门id")
    private Long deptId;

}
