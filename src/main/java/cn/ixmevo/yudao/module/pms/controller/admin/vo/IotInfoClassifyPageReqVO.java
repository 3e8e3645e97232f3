/*
 * Paged query for document categories. It inherits the paging fields from PageParam and, through
 * callSuper = true, counts them in equals, hashCode and toString. Compared with the list request,
 * it has no deviceId but adds parentId, sort, remark and a creation time array.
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

@Schema(description = "管理后台 - 资料分类分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotInfoClassifyPageReqVO extends PageParam {

    @Schema(description = "父分类id")
    private Long parentId;

    @Schema(description = "分类名称")
    private String name;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    /**
     * Each element of this array is parsed from request text using the pattern year-month-day
     * hour:minute:second. Any other layout fails binding.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
