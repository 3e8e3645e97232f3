/*
 * Lightweight department entry for selection lists. Its parentId lets a client rebuild the tree,
 * with DeptDO.PARENT_ID_ROOT marking the top level.
 */
package cn.ixmevo.yudao.module.system.controller.admin.dept.vo.dept;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

@Schema(description = "管理后台 - 部门精简信息 Response VO")
@Data
public class DeptSimpleRespVO {

    @Schema(description = "部门编号", example = "1024")
    private Long id;

    @Schema(description = "部门名称", example = "一队")
    private String name;

    @Schema(description = "父部门 ID", example = "1024")
    private Long parentId;

}
