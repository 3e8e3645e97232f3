/*
 * Carries the fields of one run-record fill submission for create and update requests. Lombok
 * generates the getters, setters, equals, hashCode and toString, and its chained setters return
 * this so calls can be strung together. Through voList an instance can hold further instances of
 * the same type, so one request can carry a nested batch of entries.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * The REQUIRED marks below only shape the generated OpenAPI docs. No Bean Validation annotations
 * appear, so this class does not itself reject a missing value.
 */
@Schema(description = "管理后台 - 运行记录填报新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotOpeationFillSaveReqVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "19263")
    private Long id;

    private Long modelId;

    private Long deviceId;

    @Schema(description = "资产编号", requiredMode = Schema.RequiredMode.REQUIRED)
    private String deviceCode;

    @Schema(description = "设备名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "赵六")
    private String deviceName;

    @Schema(description = "填写内容", requiredMode = Schema.RequiredMode.REQUIRED)
    private String fillContent;

    @Schema(description = "设备类别", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    private String deviceType;

    @Schema(description = "设备部件", requiredMode = Schema.RequiredMode.REQUIRED)
    private String deviceComponent;

    @Schema(description = "公司id", example = "17048")
    private Long deptId;

    @Schema(description = "所属组织", requiredMode = Schema.RequiredMode.REQUIRED, example = "李四")
    private String orgName;

    @Schema(description = "项目部id", example = "2565")
    private Long proId;

    @Schema(description = "所属项目部", requiredMode = Schema.RequiredMode.REQUIRED, example = "李四")
    private String proName;

    @Schema(description = "小队id", example = "26084")
    private Long teamId;

    @Schema(description = "所属小队", requiredMode = Schema.RequiredMode.REQUIRED, example = "张三")
    private String teamName;

    @Schema(description = "设备负责人", requiredMode = Schema.RequiredMode.REQUIRED, example = "李四")
    private String dutyName;

    @Schema(description = "填写日期", requiredMode = Schema.RequiredMode.REQUIRED)
    private LocalDateTime creDate;

    /**
     * Nested entries of this same type; each can hold its own voList. The list is null when a
     * request omits it, so callers must check before iterating.
     */
    private List<IotOpeationFillSaveReqVO> voList;

    private String modelAttr;

    private String pointName;

    private String pointCode;

    private String isFill;


    //DateTimeFormat(yyyy-MM-dd)接收数据
    @DateTimeFormat(pattern="yyyy-MM-dd")
    private LocalDate createTime;

    private Integer userId;

    private Integer isCollection;

    //运行记录总时长
    private BigDecimal totalRunTime;

    //关联单号
    private Long orderId;

    //未采集时默认值
    private String defaultValue;

    //是否求 运行时长的和
    private Integer isSum;
    private Long sumId;

    //降级填写原因
    private String reason;

    /**
     * Primitive int, so an omitted value reads as 0 rather than null, unlike the Integer and Long
     * fields above.
     */
    private int isReport;

}
