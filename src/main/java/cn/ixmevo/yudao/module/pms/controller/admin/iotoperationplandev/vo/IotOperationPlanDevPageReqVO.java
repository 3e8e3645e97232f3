/*
 * Holds the filters and paging values for listing operation plan device entries. It extends
 * PageParam, and callSuper = true makes the inherited paging fields part of equals, hashCode and
 * toString.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplandev.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 管理后台 - 运行记录计划设备分页 Request VO
 */
@Schema(description = "管理后台 - 运行记录计划设备分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotOperationPlanDevPageReqVO extends PageParam {

    @Schema(description = "设备编码")
    private String deviceCode;

    @Schema(description = "设备名称")
    private String deviceName;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "计划id")
    private Long planId;

    @Schema(description = "状态")
    private Integer status;

    /**
     * createTime is an array, and each element is parsed with the given pattern; a malformed value
     * fails binding.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;
}
