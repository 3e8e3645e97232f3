/*
 * Carries the fields for creating or updating an OA company. It has the same fields as the
 * response object except createTime, and Lombok provides chainable setters.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.oa;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - oa公司新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotOaCompanySaveReqVO {

    /**
     * The schema's REQUIRED marking is the only constraint on id in this class; no validation
     * annotation is present.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "1921")
    private Long id;

    @Schema(description = "公司描述")
    private String subcompanydesc;

    @Schema(description = "公司代码")
    private String subcompanycode;

    @Schema(description = "无", example = "407")
    private String supsubcomid;

    @Schema(description = "oaId", example = "27563")
    private String oaId;

    @Schema(description = "公司名称", example = "赵六")
    private String subcompanyname;

    @Schema(description = "排序")
    private String showorder;

}
