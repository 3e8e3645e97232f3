/*
 * Carries the fields for creating or updating an OA person as a request body. Lombok generates
 * accessors, equals/hashCode and toString, and its setters return the object so calls can be
 * chained. Every field except id is a String, so dates, codes and ids pass through here without
 * parsing or conversion.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.oa;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - oa人员新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotOaPersonSaveReqVO {

    /**
     * requiredMode only marks id as required in the generated OpenAPI schema; nothing in this
     * class checks it.
     */
    @Schema(description = "主键id",requiredMode = Schema.RequiredMode.REQUIRED, example = "10139")
    private Long id;

    @Schema(description = "公司开始日期")
    private String companystartdate;

    @Schema(description = "所属分部1")
    private String subcompanyid1;

    @Schema(description = "所属分部名称", example = "张三")
    private String subcompanyname;

    @Schema(description = "工作序列", example = "王五")
    private String jobgroupname;

    @Schema(description = "无", example = "11411")
    private String belongtoid;

    @Schema(description = "所属集团编码")
    private String subcompanycode;

    @Schema(description = "oaid", example = "32027")
    private String oaId;

    @Schema(description = "姓名", example = "王五")
    private String lastname;

    /**
     * Kept as free text like companystartdate, so any date format is accepted unchanged.
     */
    @Schema(description = "合同结束日期")
    private String enddate;

    @Schema(description = "所属部门名称", example = "李四")
    private String departmentname;

    /**
     * A string, not an enum, so any value is accepted here.
     */
    @Schema(description = "状态", example = "2")
    private String status;

    @Schema(description = "工作职务", example = "王五")
    private String jobtitlename;

    @Schema(description = "部门编码")
    private String departmentcode;

    @Schema(description = "工号")
    private String workcode;

    @Schema(description = "性别")
    private String sex;

    @Schema(description = "部门id", example = "12290")
    private String departmentid;

    @Schema(description = "手机号")
    private String mobile;

    @Schema(description = "工作地点", example = "22757")
    private String locationid;

}
