/*
 * Filter for the department list, carrying an optional parent department id in deptId.
 */
package cn.ixmevo.yudao.module.system.controller.admin.dept.vo.dept;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

@Schema(description = "管理后台 - 部门列表 Request VO")
@Data
public class DeptListReqVO {

    @Schema(description = "上级部门编号", example = "1024")
    private Long deptId;

}
