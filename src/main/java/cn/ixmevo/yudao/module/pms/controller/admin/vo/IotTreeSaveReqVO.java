/*
 * Carries the fields of one device-tree node for create and update requests. Lombok generates
 * getters and chainable setters that return the object. Only name is validated: when bean
 * validation runs, a null or empty string is rejected.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备树新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotTreeSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "节点名称")
    @NotEmpty(message = "节点名称不能为空")
    private String name;

    /**
     * The type is free text, so values other than the three listed pass through unchecked.
     */
    @Schema(description = "节点类型 dept/device/file")
    private String type;

    /**
     * Which table originId points to depends on type (a department, a device or a document
     * folder), and nothing here checks that the two agree.
     */
    @Schema(description = "来源id")
    private Long originId;

    @Schema(description = "父节点id")
    private Long parentId;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "部门名称")
    private String deptName;

    @Schema(description = "设备编码")
    private String deviceCode;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

}
