/*
 * Base paging request bound from clients: a page number from 1, a page size defaulting to 10, and
 * an optional keyword.
 */
package cn.ixmevo.yudao.framework.common.pojo;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import java.io.Serializable;

/**
 * 分页参数
 */
@Data
public class PageParam implements Serializable {

    /**
     * 不分页：查询全部数据
     */
    public static final Integer PAGE_SIZE_NONE = -1;

    @Schema(description = "页码，从 1 开始", example = "1")
    @NotNull(message = "页码不能为空")
    @Min(value = 1, message = "页码最小值为 1")
    private Integer pageNo = 1;

    @Schema(description = "每页条数，-1 表示不分页", example = "10")
    @NotNull(message = "每页条数不能为空")
    private Integer pageSize = 10;

    @Schema(description = "公用查询条件，一个关键字匹配多个字段", example = "钻机")
    private String commonParam;

}
