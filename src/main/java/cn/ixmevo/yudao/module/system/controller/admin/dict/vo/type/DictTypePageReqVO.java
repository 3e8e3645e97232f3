/*
 * Paged search for dictionary types. In DictTypeMapper.selectPage, name and type become LIKE
 * filters and status an equality filter, and each is skipped when absent. Paging comes from
 * PageParam.
 */
package cn.ixmevo.yudao.module.system.controller.admin.dict.vo.type;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Schema(description = "管理后台 - 字典类型分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
public class DictTypePageReqVO extends PageParam {

    @Schema(description = "字典类型名称，模糊匹配")
    private String name;

    @Schema(description = "字典类型，模糊匹配")
    private String type;

    @Schema(description = "状态")
    private Integer status;

}
