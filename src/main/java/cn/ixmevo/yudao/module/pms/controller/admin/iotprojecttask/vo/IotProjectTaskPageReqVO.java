/*
 * Holds the filters and paging input for listing project tasks. It extends PageParam, and equals,
 * hashCode and toString are generated with callSuper. Two requests therefore compare equal only
 * when both their paging fields and their filters match. Setters chain and return the object.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 管理后台 - 项目信息任务拆分分页 Request VO
 */
@Schema(description = "管理后台 - 项目信息任务拆分分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotProjectTaskPageReqVO extends PageParam {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "项目id")
    private Long projectId;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "公司id")
    private Long companyId;

    @Schema(description = "井号")
    private String wellName;

    @Schema(description = "井型")
    private String wellType;

    @Schema(description = "施工地点")
    private String location;

    @Schema(description = "施工工艺")
    private String technique;

    @Schema(description = "设计工作量")
    private String workloadDesign;

    @Schema(description = "甲方作业负责人")
    private String userName;

    @Schema(description = "甲方作业负责人ID")
    private Long userId;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "平台井组")
    private String platformGroup;

    /**
     * A list of platform groups beside the single platformGroup above, so one request can name
     * several groups. A List keeps repeats and order; taskIds below has the same shape.
     */
    @Schema(description = "平台井组集合")
    private List<String> platformGroups;

    @Schema(description = "关键字(井号/施工地点)")
    private String searchKey;

    @Schema(description = "作业标识 非空时排除已完工任务")
    private String jobFlag;

    @Schema(description = "客户名称")
    private String manufactureName;

    @Schema(description = "合同名称")
    private String contractName;

    @Schema(description = "合同编号")
    private String contractCode;

    @Schema(description = "平台井标识")
    private String platformFlag;

    @Schema(description = "任务id集合")
    private List<Long> taskIds;

    /**
     * Bound from request text with the pattern yyyy-MM-dd HH:mm:ss for each element. As an array
     * it can carry more than one instant, such as a start and an end.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;
}
