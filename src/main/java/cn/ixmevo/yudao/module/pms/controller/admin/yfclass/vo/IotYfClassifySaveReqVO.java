/*
 * Carries a code category for create and update requests. Only parentId and sort are validated as
 * non-null; name, code and the other fields may be omitted.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 编码分类新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotYfClassifySaveReqVO {

    @Schema(description = "主键")
    private Long id;

    /**
     * Top-level categories use 0, not null, so a missing parentId fails validation instead of
     * being taken as the root.
     */
    @Schema(description = "父分类id，顶级为0", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotNull(message = "父分类id不能为空")
    private Long parentId;

    @Schema(description = "分类名称")
    private String name;

    @Schema(description = "分类编码")
    private String code;

    @Schema(description = "所属公司编码")
    private String company;

    /**
     * A null sort fails validation, while zero and negative values are accepted.
     */
    @Schema(description = "排序", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotNull(message = "排序不能为空")
    private Integer sort;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

}
