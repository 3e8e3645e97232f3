/*
 * Holds the fields of a project record sent in for a create or update: contract terms, workload
 * progress, schedule, site, status and owner. Lombok generates accessors, equals, hashCode and
 * toString, and chain mode makes each setter return the object so calls can be strung together.
 * The Schema annotations only describe the fields for the OpenAPI docs.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Set;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 项目信息新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotProjectInfoSaveReqVO {


    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "14006")
    private Long id;

    @Schema(description = "组织id", example = "31703")
    private Long deptId;

    @Schema(description = "部门名称", example = "研发部")
    private String deptName;

    /**
     * Coded integer where 1 means domestic and 2 means overseas; nothing in this class checks the
     * range.
     */
    @Schema(description = "海外项目标识 1国内项目 2海外项目")
    private Integer overseas;

    @Schema(description = "海外所属区域")
    private String overseasArea;

    @Schema(description = "合同名称", example = "王五")
    private String contractName;

    @Schema(description = "合同编号")
    private String contractCode;

    @Schema(description = "合同标的")
    private String contractSubject;

    @Schema(description = "合同金额")
    private BigDecimal contractAmount;

    @Schema(description = "币种")
    private String currency;

    /**
     * A set, so a person id sent twice is kept once; the schema text shows it as a JSON array of
     * ids.
     */
    @Schema(description = "责任人([123,234])")
    private Set<Long> responsiblePerson;

    /**
     * Workload counts are plain strings, read against the unit in workloadUnit, with no numeric
     * check here.
     */
    @Schema(description = "工作量总数")
    private String workloadTotal;

    @Schema(description = "工作量已完成")
    private String workloadFinish;

    @Schema(description = "工作量单位(段/层/方/井深/进尺)")
    private String workloadUnit;

    @Schema(description = "开始时间")
    private LocalDateTime startTime;

    @Schema(description = "完成时间")
    private LocalDateTime endTime;

    @Schema(description = "施工地点")
    private String location;

    @Schema(description = "施工工艺")
    private String technique;

    @Schema(description = "结算方式")
    private String payment;

    /**
     * Status codes run from 1 to 3: pending, in progress, done.
     */
    @Schema(description = "项目状态 1待开始 2进行中 3已完成", example = "2")
    private Integer status;

    @Schema(description = "用户名", example = "王五")
    private String userName;

    @Schema(description = "用户id", example = "448")
    private Long userId;

    private String remark;

    private Long manufacturerId;

    private String manufactureName;

    @Schema(description = "数据字典类型", example = "rq_iot_project_work_area_rh")
    private String dictType;
}
