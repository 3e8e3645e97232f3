/*
 * Carries the filter fields for a paged failure-report query, with page number and size inherited
 * from PageParam. Lombok generates the accessors, and because chain is enabled each setter returns
 * this, so several filters can be set in one expression.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.failure.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 故障上报分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true) // 链式访问，使用set方法返回的是自己本身，这样可以连续的new 一个对象 并赋值属性
public class IotFailureReportPageReqVO extends PageParam {

    @Schema(description = "故障编码")
    private String failureCode;

    @Schema(description = "故障名称", example = "李四")
    private String failureName;

    @Schema(description = "设备id", example = "15038")
    private Long deviceId;

    @Schema(description = "设备名称")
    private String deviceName;

    @Schema(description = "状态", example = "1")
    private String status;

    @Schema(description = "审核状态")
    private String auditStatus;

    @Schema(description = "是否停机")
    private Boolean ifStop;

    @Schema(description = "故障时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] failureTime;

    @Schema(description = "故障影响")
    private String failureInfluence;

    @Schema(description = "故障系统")
    private String failureSystem;

    @Schema(description = "故障描述", example = "随便")
    private String description;

    @Schema(description = "图片")
    private String pic;

    @Schema(description = "是否解决")
    private Boolean ifDeal;

    @Schema(description = "是否需要协助")
    private Boolean needHelp;

    @Schema(description = "解决办法")
    private String solution;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;


    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "维修负责人")
    private Long assigneeUserId;

    @Schema(description = "维修类型内外")
    private String type;

    @Schema(description = "设备编码")
    private String deviceCode;

    /**
     * Unlike the other filters, this field has no Schema annotation, so it appears in the API
     * documentation without a description.
     */
    private String failureType ;

}
