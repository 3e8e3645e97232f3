/*
 * Request body for creating or updating an OA department. It carries the same editable fields as
 * the response but no creation time.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.oa;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - oa部门新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotOaDepartSaveReqVO {

    /**
     * The required mark only affects the generated API description, because the class itself
     * applies no validation annotation.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "27509")
    private Long id;

    @Schema(description = "无", example = "21826")
    private String supdepid;

    @Schema(description = "部门描述")
    private String departmentmark;

    @Schema(description = "部门名称", example = "王五")
    private String departmentname;

    @Schema(description = "部门编码")
    private String departmentcode;

    @Schema(description = "oaid", example = "13606")
    private String oaId;

    @Schema(description = "无")
    private String subcompanyid1;

    @Schema(description = "排序")
    private String showorder;

}
