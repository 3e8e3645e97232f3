/*
 * Carries document category fields for create and update requests. It also chains setters, so each
 * setter returns the object.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 资料分类新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotInfoClassifySaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "分类名称")
    @NotEmpty(message = "分类名称不能为空")
    private String name;

    @Schema(description = "父分类id")
    private Long parentId;

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "备注")
    private String remark;

}
