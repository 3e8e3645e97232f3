/*
 * Holds one reduced device ledger row for admin responses and spreadsheet export. Because of
 * ExcelIgnoreUnannotated, EasyExcel writes only the nine fields marked with ExcelProperty, from id
 * through picUrl. The last three display fields appear in the JSON response but not in the
 * exported sheet.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备台账 精简列表 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotDeviceSimpleRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "6797")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "资产编码", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("资产编码")
    private String deviceCode;

    @Schema(description = "设备名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "测试名称")
    @ExcelProperty("设备名称")
    private String deviceName;

    /**
     * Because brand is a Long, the export shows a number rather than readable text.
     */
    @Schema(description = "品牌", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("品牌")
    private Long brand;

    @Schema(description = "规格型号")
    @ExcelProperty("规格型号")
    private String model;

    @Schema(description = "所在部门", requiredMode = Schema.RequiredMode.REQUIRED, example = "8581")
    @ExcelProperty("所在部门")
    private Long deptId;

    /**
     * This holds the raw status value; the readable label goes in deviceStatusName.
     */
    @Schema(description = "设备状态", requiredMode = Schema.RequiredMode.REQUIRED, example = "2")
    @ExcelProperty("设备状态")
    private String deviceStatus;

    @Schema(description = "资产性质", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("资产性质")
    private String assetProperty;

    @Schema(description = "图片", example = "https://www.site.example")
    @ExcelProperty("图片")
    private String picUrl;


    /**
     * With no ExcelProperty, this field is left out of the export.
     */
    @Schema(description = "设备所属部门名称",example = "HY-1")
    private String deptName;

    @Schema(description = "设备状态名称",example = "施工")
    private String deviceStatusName;


    /**
     * Several responsible persons are joined into this one string rather than held as a list.
     */
    @Schema(description = "设备责任人 逗号分隔",example = "张三、李四")
    private String devicePersons;


}
