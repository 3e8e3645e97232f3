/*
 * Holds the filters and paging settings for a paged query of OA personnel records. Every field is
 * optional and is filled from request parameters, while PageParam supplies the page fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.oa;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Lombok generates the getters and setters, and chaining makes each setter return this. Equals,
 * hashCode and toString include the inherited paging fields, so two requests that differ only in
 * page are unequal.
 */
@Schema(description = "管理后台 - oa人员分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotOaPersonPageReqVO extends PageParam {

    /**
     * As an array, this field takes the parameter more than once, and each value stays a plain
     * string.
     */
    @Schema(description = "公司开始日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String[] companystartdate;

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

    @Schema(description = "合同结束日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String[] enddate;

    @Schema(description = "所属部门名称", example = "赵六")
    private String departmentname;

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

    /**
     * Each element is parsed from the yyyy-MM-dd HH:mm:ss pattern into a LocalDateTime, so a value
     * in any other format fails binding.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
