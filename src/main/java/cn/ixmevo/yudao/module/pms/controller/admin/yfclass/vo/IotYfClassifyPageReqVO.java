/*
 * Holds filter fields for a paged code-category query on top of PageParam, with Lombok including
 * the inherited paging fields in equals, hashCode and toString. No field is validated, so an empty
 * request carries only paging.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 编码分类分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotYfClassifyPageReqVO extends PageParam {

    @Schema(description = "父分类id")
    private Long parentId;

    @Schema(description = "分类名称")
    private String name;

    @Schema(description = "分类编码")
    private String code;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    /**
     * Each element is bound from text in the yyyy-MM-dd HH:mm:ss pattern. The array's length and
     * the order of its elements are not checked here.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
