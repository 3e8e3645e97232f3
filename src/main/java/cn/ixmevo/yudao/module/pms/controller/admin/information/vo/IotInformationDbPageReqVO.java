/*
 * Filter for a paged query of fault knowledge-base entries. It extends PageParam with optional
 * conditions on device category, fault impact, fault system, description, solution, remark,
 * workflow instance, audit status and a creation-time range. Through callSuper, equals, hashCode
 * and toString also cover the inherited paging fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.information.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 故障知识库分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotInformationDbPageReqVO extends PageParam {

    @Schema(description = "设备类别id")
    private Long deviceType;

    @Schema(description = "故障影响")
    private String failureInfluence;

    @Schema(description = "故障系统")
    private String failureSystem;

    @Schema(description = "故障描述")
    private String description;

    @Schema(description = "解决方案")
    private String solutions;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "流程实例id")
    private String processInstanceId;

    @Schema(description = "审核状态")
    private Integer auditStatus;

    /**
     * An array so that a start and an end time can be sent; each value is parsed with the given
     * pattern.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
