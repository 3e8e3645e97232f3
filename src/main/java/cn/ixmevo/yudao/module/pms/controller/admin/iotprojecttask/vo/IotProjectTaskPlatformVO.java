/*
 * Holds one well of a platform, nested in a task response. The page endpoint fills only its id,
 * well name, design workload and extension properties, taken from each task in the same platform
 * group. ExcelIgnoreUnannotated is set and no field carries an Excel column annotation, so no
 * field would be written to a spreadsheet. Setters return the object, so calls can be chained.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo;

import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotTaskAttrModelProperty;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 项目任务 平台井 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotProjectTaskPlatformVO {
    @Schema(description = "主键id", example = "284")
    private Long id;

    @Schema(description = "井号", example = "#2988")
    private String wellName;

    @Schema(description = "设计工作量", example = "123")
    private String workloadDesign;

    /**
     * Never set by the task controller's platform-well mapping, so it stays null in those
     * responses.
     */
    @Schema(description = "日报id", example = "314")
    private Long reportId;

    @Schema(description = "当前平台关联井已经选择的扩展属性值")
    private List<IotTaskAttrModelProperty> extProperty;

    @Schema(description = "当前平台关联井已经选择的施工工艺")
    private Set<Long> techniqueIds;

    @Schema(description = "当前平台关联井已经选择的施工工艺 数据字典label值")
    private String techniqueNames;

    @Schema(description = "任务状态", example = "sg")
    private String rdStatus;

    @Schema(description = "任务状态 数据字典label值", example = "施工")
    private String rdStatusLabel;
}
