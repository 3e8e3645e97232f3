/*
 * Describes one OA personnel record as returned by the admin API and as one row of an Excel
 * export. The Swagger annotations give the API schema, and each @ExcelProperty gives an export
 * column header. Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.oa;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - oa人员 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotOaPersonRespVO {

    /**
     * This is the one field marked required in the API schema; the example value is for
     * documentation only.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "10139")
    @ExcelProperty("主键id")
    private Long id;

    /**
     * The date is kept as plain text, so its format is whatever the source supplies and is not
     * checked here.
     */
    @Schema(description = "公司开始日期")
    @ExcelProperty("公司开始日期")
    private String companystartdate;

    @Schema(description = "所属分部1")
    @ExcelProperty("所属分部1")
    private String subcompanyid1;

    @Schema(description = "所属分部名称", example = "张三")
    @ExcelProperty("所属分部名称")
    private String subcompanyname;

    @Schema(description = "工作序列", example = "王五")
    @ExcelProperty("工作序列")
    private String jobgroupname;

    @Schema(description = "无", example = "11411")
    @ExcelProperty("无")
    private String belongtoid;

    @Schema(description = "所属集团编码")
    @ExcelProperty("所属集团编码")
    private String subcompanycode;

    @Schema(description = "oaid", example = "32027")
    @ExcelProperty("oaid")
    private String oaId;

    @Schema(description = "姓名", example = "王五")
    @ExcelProperty("姓名")
    private String lastname;

    @Schema(description = "合同结束日期")
    @ExcelProperty("合同结束日期")
    private String enddate;

    @Schema(description = "所属部门名称", example = "李四")
    @ExcelProperty("所属部门名称")
    private String departmentname;

    /**
     * The status is a string code such as "2", not an enum, so any value passes through unchanged.
     */
    @Schema(description = "状态", example = "2")
    @ExcelProperty("状态")
    private String status;

    @Schema(description = "工作职务", example = "王五")
    @ExcelProperty("工作职务")
    private String jobtitlename;

    @Schema(description = "部门编码")
    @ExcelProperty("部门编码")
    private String departmentcode;

    @Schema(description = "工号")
    @ExcelProperty("工号")
    private String workcode;

    @Schema(description = "性别")
    @ExcelProperty("性别")
    private String sex;

    @Schema(description = "部门id", example = "12290")
    @ExcelProperty("部门id")
    private String departmentid;

    @Schema(description = "手机号")
    @ExcelProperty("手机号")
    private String mobile;

    @Schema(description = "工作地点", example = "22757")
    @ExcelProperty("工作地点")
    private String locationid;

    /**
     * This is the one typed timestamp, unlike the text date fields above.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
