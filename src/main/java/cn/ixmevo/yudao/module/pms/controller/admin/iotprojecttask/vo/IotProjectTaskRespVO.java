/*
 * Shapes one project task for the admin screens and for spreadsheet export. With
 * @ExcelIgnoreUnannotated, only fields that carry @ExcelProperty become export columns. The id
 * sets, the extension properties and the list of same-platform wells therefore appear in the JSON
 * response but not in the sheet. Lombok supplies accessors, and each setter returns the object for
 * chaining.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo;

import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotTaskAttrModelProperty;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 项目信息任务拆分 Response VO
 */
@Schema(description = "管理后台 - 项目信息任务拆分 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotProjectTaskRespVO {

    /**
     * requiredMode only marks the field as required in the generated API schema; it does not
     * reject a null value.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "项目id")
    @ExcelProperty("项目id")
    private Long projectId;

    /**
     * Boxed Integer, so a task with no value here is null in the response and an empty cell in the
     * export, not 0.
     */
    @Schema(description = "平台井标识 0非平台井 1主井 2关联井")
    @ExcelProperty("平台井标识 0非平台井 1主井 2关联井")
    private Integer platformWell;

    @Schema(description = "平台井组")
    @ExcelProperty("平台井组")
    private String platformGroup;

    @Schema(description = "井号")
    @ExcelProperty("井号")
    private String wellName;

    @Schema(description = "井型")
    @ExcelProperty("井型")
    private String wellType;

    @Schema(description = "井别")
    @ExcelProperty("井别")
    private String wellCategory;

    @Schema(description = "施工地点")
    @ExcelProperty("施工地点")
    private String location;

    @Schema(description = "施工设备id集合")
    private Set<Long> deviceIds;

    @Schema(description = "施工工艺")
    @ExcelProperty("施工工艺")
    private String technique;

    /**
     * A Set of ids with no export column; submitter below is the same, so repeated user ids
     * collapse to one entry.
     */
    @Schema(description = "责任人")
    private Set<Long> responsiblePerson;

    @Schema(description = "工单填报人")
    private Set<Long> submitter;

    @Schema(description = "设计工作量")
    @ExcelProperty("设计工作量")
    private String workloadDesign;

    @Schema(description = "工作量单位")
    @ExcelProperty("工作量单位")
    private String workloadUnit;

    /**
     * status is text here, unlike the Integer status in the task attribute VOs, so the export
     * writes whatever string is set.
     */
    @Schema(description = "状态")
    @ExcelProperty("状态")
    private String status;

    @Schema(description = "施工状态")
    @ExcelProperty("施工状态")
    private String rdStatus;

    @Schema(description = "钻机状态")
    @ExcelProperty("钻机状态")
    private String rigStatus;

    @Schema(description = "修井状态")
    @ExcelProperty("修井状态")
    private String repairStatus;

    @Schema(description = "甲方作业负责人")
    @ExcelProperty("甲方作业负责人")
    private String userName;

    @Schema(description = "甲方作业负责人ID")
    @ExcelProperty("甲方作业负责人ID")
    private Long userId;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "部门id集合")
    private Set<Long> deptIds;

    @Schema(description = "扩展属性")
    private List<IotTaskAttrModelProperty> extProperty;

    @Schema(description = "部门id")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "客户名称")
    @ExcelProperty("客户名称")
    private String manufactureName;

    @Schema(description = "合同名称")
    @ExcelProperty("合同名称")
    private String contractName;

    @Schema(description = "合同编号")
    @ExcelProperty("合同编号")
    private String contractCode;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "项目所属部门id")
    @ExcelProperty("项目所属部门id")
    private Long projectDeptId;

    @Schema(description = "施工队伍名称")
    @ExcelProperty("施工队伍名称")
    private String deptNames;

    /**
     * A nested list of same-platform wells, sent only in the JSON response and not exported.
     */
    @Schema(description = "同平台的井")
    private List<IotProjectTaskPlatformVO> platformWells;
}
