/*
 * Request parameters for querying a page of OA department records. Each text field is a filter
 * value, and the paging fields come from the parent class. Every identifier-like field is a
 * String, even where its example is numeric.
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

@Schema(description = "管理后台 - oa部门分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotOaDepartPageReqVO extends PageParam {

    @Schema(description = "无", example = "21826")
    private String supdepid;

    @Schema(description = "部门描述")
    private String departmentmark;

    @Schema(description = "部门名称", example = "王五")
    private String departmentname;

    @Schema(description = "部门编码")
    private String departmentcode;

    @Schema(description = "oaid", example = "13606")
    private String oaId;

    @Schema(description = "无")
    private String subcompanyid1;

    @Schema(description = "排序")
    private String showorder;

    /**
     * Spring parses each array element from text shaped like year-month-day hour:minute:second. A
     * value in any other shape fails binding.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
