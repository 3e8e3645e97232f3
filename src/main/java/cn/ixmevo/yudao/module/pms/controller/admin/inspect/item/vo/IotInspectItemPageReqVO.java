/*
 * Carries the filter criteria for a paged query of inspection items, on top of the paging fields
 * inherited from PageParam. Lombok generates the accessors, setters that return the object so
 * calls can be chained, and equals, hashCode and toString that also take the PageParam fields into
 * account.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.item.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 巡检项分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotInspectItemPageReqVO extends PageParam {

    @Schema(description = "巡检项")
    private String item;

    @Schema(description = "巡检标准")
    private String standard;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    /**
     * Bound from request parameters as an array; each element is parsed from text in the form
     * yyyy-MM-dd HH:mm:ss, e.g. 2000-01-01 08:30:00.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    @Schema(description = "部门id", example = "5369")
    private Long deptId;

    /**
     * Holds a classification id, while deviceClassifyName below holds the text name.
     */
    @Schema(description = "设备分类id")
    private Long deviceClassify;

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "设备分类名称")
    private String deviceClassifyName;

    @Schema(description = "设备名称")
    private String deviceName;

    @Schema(description = "设备编码")
    private String deviceCode;

    private String brandName;

}
