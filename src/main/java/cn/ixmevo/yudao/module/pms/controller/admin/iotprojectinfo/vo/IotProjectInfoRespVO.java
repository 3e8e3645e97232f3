/*
 * Carries one project record back from the admin API, described for the OpenAPI schema and reused
 * as the row model for Excel export. Lombok generates the accessors, and with chaining on each
 * setter returns this, so values can be set in one expression. Because unannotated fields are
 * ignored by the Excel writer, the columns are exactly the fields marked with ExcelProperty, in
 * declaration order.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo;

import cn.ixmevo.yudao.framework.excel.core.convert.JsonConvert;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Set;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * The schema and Excel headers here are the user-facing labels, so renaming a header text changes
 * the exported column title.
 */
@Schema(description = "管理后台 - 项目信息 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotProjectInfoRespVO {

    /**
     * Only this field is declared required in the schema; the others may be null in a response.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "14006")
    @ExcelProperty("主键id")
    private Long id;

    /**
     * The organisation id and its display name are separate fields, and nothing here keeps them
     * consistent.
     */
    @Schema(description = "组织id", example = "31703")
    @ExcelProperty("组织id")
    private Long deptId;

    @Schema(description = "部门名称", example = "赵六")
    @ExcelProperty("部门名称")
    private String deptName;

    /**
     * Coded as 1 for a domestic project and 2 for an overseas one.
     */
    @Schema(description = "海外项目标识 1国内项目 2海外项目")
    @ExcelProperty("海外项目标识 1国内项目 2海外项目")
    private Integer overseas;

    @Schema(description = "海外所属区域")
    @ExcelProperty("海外所属区域")
    private String overseasArea;

    @Schema(description = "合同名称", example = "王五")
    @ExcelProperty("合同名称")
    private String contractName;

    @Schema(description = "合同编号")
    @ExcelProperty("合同编号")
    private String contractCode;

    @Schema(description = "合同标的")
    @ExcelProperty("合同标的")
    private String contractSubject;

    /**
     * BigDecimal keeps the amount exact, and the unit of money is given separately by the currency
     * field.
     */
    @Schema(description = "合同金额")
    @ExcelProperty("合同金额")
    private BigDecimal contractAmount;

    @Schema(description = "币种")
    @ExcelProperty("币种")
    private String currency;

    /**
     * Holds user ids as a set, so duplicate ids collapse to one entry.
     */
    @Schema(description = "责任人([123,234])")
    @ExcelProperty(value = "责任人([123,234])", converter = JsonConvert.class)
    private Set<Long> responsiblePerson;

    /**
     * Workload totals are kept as strings, so no numeric range or unit conversion is enforced
     * here; the unit comes from workloadUnit.
     */
    @Schema(description = "工作量总数")
    @ExcelProperty("工作量总数")
    private String workloadTotal;

    /**
     * Like the total, this is free text, so nothing compares it against workloadTotal.
     */
    @Schema(description = "工作量已完成")
    @ExcelProperty("工作量已完成")
    private String workloadFinish;

    @Schema(description = "工作量单位(段/层/方/井深/进尺)")
    @ExcelProperty("工作量单位(段/层/方/井深/进尺)")
    private String workloadUnit;

    @Schema(description = "开始时间")
    @ExcelProperty("开始时间")
    private LocalDateTime startTime;

    /**
     * No order between start and end time is checked here.
     */
    @Schema(description = "完成时间")
    @ExcelProperty("完成时间")
    private LocalDateTime endTime;

    @Schema(description = "施工地点")
    @ExcelProperty("施工地点")
    private String location;

    @Schema(description = "施工工艺")
    @ExcelProperty("施工工艺")
    private String technique;

    @Schema(description = "结算方式")
    @ExcelProperty("结算方式")
    private String payment;

    /**
     * Coded as 1 not started, 2 in progress, 3 completed.
     */
    @Schema(description = "项目状态 1待开始 2进行中 3已完成", example = "2")
    @ExcelProperty("项目状态 1待开始 2进行中 3已完成")
    private Integer status;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "用户名", example = "王五")
    @ExcelProperty("用户名")
    private String userName;

    @Schema(description = "用户id", example = "448")
    @ExcelProperty("用户id")
    private Long userId;

    /**
     * This field and the two below lack ExcelProperty, so they appear in the API response but not
     * in the export.
     */
    private String remark;

    private Long manufacturerId;

    private String manufactureName;

}
