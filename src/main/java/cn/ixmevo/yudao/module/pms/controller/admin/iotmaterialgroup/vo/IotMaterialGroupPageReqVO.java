/*
 * Collects the filters for a paged material group search, inheriting paging fields from PageParam
 * so that Lombok's equals, hashCode and toString include them. Each filter is a nullable wrapper,
 * and createTime is bound from text in a fixed pattern.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * PMS 物料组分页 Request VO
 */
@Schema(description = "管理后台 - PMS 物料组分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMaterialGroupPageReqVO extends PageParam {

    @Schema(description = "物料组名称", example = "泥浆泵")
    private String name;

    /**
     * 0 is a real value that marks a top-level group, so it is distinct from null, which leaves
     * this filter unset.
     */
    @Schema(description = "父物料组id 顶级为0", example = "0")
    private Long parentId;

    @Schema(description = "显示顺序", example = "1")
    private Integer sort;

    @Schema(description = "状态 0启用 1停用", example = "0")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    /**
     * Each element is parsed with this pattern, so a date without a time part fails binding with a
     * conversion error.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
