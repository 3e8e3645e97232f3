/*
 * Returns one device template attribute from the admin API and defines its Excel export row. Under
 * @ExcelIgnoreUnannotated only @ExcelProperty fields are written. All fields here are marked, and
 * each header is taken from the annotation text. Lombok's @Data and chained @Accessors give
 * getters, and setters that return this, so a converter can fill the object in a single chain.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 设备模板属性 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotModelTemplateAttrsRespVO {

    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "设备分类id")
    @ExcelProperty("设备分类id")
    private Long deviceCategoryId;

    @Schema(description = "设备id")
    @ExcelProperty("设备id")
    private Long deviceId;

    /**
     * deviceCode sits next to deviceId but is a separate value, so it is null unless the code
     * building this object fills it.
     */
    @Schema(description = "设备编码")
    @ExcelProperty("设备编码")
    private String deviceCode;

    @Schema(description = "模板id")
    @ExcelProperty("模板id")
    private Long templateId;

    @Schema(description = "属性名称")
    @ExcelProperty("属性名称")
    private String name;

    @Schema(description = "属性编码")
    @ExcelProperty("属性编码")
    private String code;

    @Schema(description = "数据类型")
    @ExcelProperty("数据类型")
    private String type;

    @Schema(description = "是否必填")
    @ExcelProperty("是否必填")
    private Integer requiredFlag;

    @Schema(description = "默认值")
    @ExcelProperty("默认值")
    private String defaultValue;

    @Schema(description = "单位")
    @ExcelProperty("单位")
    private String unit;

    @Schema(description = "描述")
    @ExcelProperty("描述")
    private String description;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "物模型属性标识")
    @ExcelProperty("物模型属性标识")
    private String modelAttr;

    @Schema(description = "是否采集")
    @ExcelProperty("是否采集")
    private Integer isCollection;

    @Schema(description = "是否累计属性")
    @ExcelProperty("是否累计属性")
    private Integer isSum;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "排序")
    @ExcelProperty("排序")
    private Integer sort;

    @Schema(description = "下拉选项")
    @ExcelProperty("下拉选项")
    private String selectOptions;

    @Schema(description = "版本")
    @ExcelProperty("版本")
    private Integer version;

    @Schema(description = "创建日期")
    @ExcelProperty("创建日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate createTime;

}
