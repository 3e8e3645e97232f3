/*
 * Carries the filter criteria for a paged admin query and inherits the paging fields from
 * PageParam. Lombok generates accessors, chainable setters that return this, and equals, hashCode
 * and toString that also cover the superclass fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 运行记录模板主分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotOpeationModelPageReqVO extends PageParam {

    @Schema(description = "部门id", example = "288")
    private Long deptId;

    @Schema(description = "所属组织", example = "张三")
    private String orgName;

    @Schema(description = "设备类别", example = "1")
    private String deviceType;

    @Schema(description = "设备部件")
    private String deviceComponent;

    @Schema(description = "填写信息")
    private String fillInfo;

    @Schema(description = "创建人", example = "赵六")
    private String creName;

    @Schema(description = "创建日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] creDate;

}
