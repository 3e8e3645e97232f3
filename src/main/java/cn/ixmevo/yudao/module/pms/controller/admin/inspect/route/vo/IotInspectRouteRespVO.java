/*
 * Holds one inspection route as the admin API returns it and as one row of an EasyExcel export.
 * Lombok generates getters and setters, and the chained setters return this, so a response can be
 * filled in one expression.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.route.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 巡检路线 Response VO")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotInspectRouteRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "25340")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "路线名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "张三")
    @ExcelProperty("路线名称")
    private String routeName;

    @Schema(description = "设备分类", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("设备分类")
    private Long deviceClassify;

    @Schema(description = "设备id", example = "6972")
    @ExcelProperty("设备id")
    private Long deviceId;

    @Schema(description = "设备分类名称", example = "李四")
    @ExcelProperty("设备分类名称")
    private String deviceClassifyName;

    @Schema(description = "设备名称", example = "王五")
    @ExcelProperty("设备名称")
    private String deviceName;

    @Schema(description = "巡检项", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("巡检项")
    private String itemJson;

    @Schema(description = "备注", example = "随便")
    @ExcelProperty("备注")
    private String remark;

    /**
     * This is a single timestamp, unlike the array the page request uses to filter on creation
     * time.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "部门id", example = "27993")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "资产编码")
    private String deviceCode;

    @Schema(description = "部门名称")
    private String deptName;

    @Schema(description = "路线排序")
    private Long index;

    @Schema(description = "路线描述")
    private String routeDesc;

    private Long brand;

    private String brandName;

}
