/*
 * Carries the filter fields for a paged admin query of OA company records. Because it extends
 * PageParam, the paging parameters travel alongside these string filters in one request object.
 * Lombok generates the accessors, and its setters return this so they can be chained.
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

@Schema(description = "管理后台 - oa公司分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotOaCompanyPageReqVO extends PageParam {

    @Schema(description = "公司描述")
    private String subcompanydesc;

    @Schema(description = "公司代码")
    private String subcompanycode;

    @Schema(description = "无", example = "407")
    private String supsubcomid;

    @Schema(description = "oaId", example = "27563")
    private String oaId;

    @Schema(description = "公司名称", example = "赵六")
    private String subcompanyname;

    @Schema(description = "排序")
    private String showorder;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
