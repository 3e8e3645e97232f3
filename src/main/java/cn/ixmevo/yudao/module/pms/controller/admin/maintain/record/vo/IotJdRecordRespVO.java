/*
 * Carries a base repair record back to admin clients as a Lombok data bean whose setters return
 * the object, so calls can be chained. It also serves as an EasyExcel export row. Because of
 * ExcelIgnoreUnannotated, only fields carrying ExcelProperty become spreadsheet columns, each
 * headed by its annotation's text.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.record.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 基地维修记录 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotJdRecordRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "18309")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "设备id", requiredMode = Schema.RequiredMode.REQUIRED, example = "5588")
    @ExcelProperty("设备id")
    private Long deviceId;

    /**
     * The requiredMode setting marks the field as required in the generated OpenAPI docs only; it
     * adds no runtime check.
     */
    @Schema(description = "维修日期时间", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("维修日期时间")
    private LocalDateTime repairTime;

    @Schema(description = "维修内容", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("维修内容")
    private String repairContent;

    @Schema(description = "图片")
    @ExcelProperty("图片")
    private String pic;

    @Schema(description = "解决办法")
    @ExcelProperty("解决办法")
    private String solution;

    @Schema(description = "备注", example = "你猜")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "设备名称", example = "张三")
    @ExcelProperty("设备名称")
    private String deviceName;


    /**
     * From here on no field has ExcelProperty. So creator, repair item, creator name and both
     * repair person fields appear in the JSON response but are left out of spreadsheet exports.
     */
    @Schema(description = "创建人")
    private String creator;

    /*** 维修项 */
    @Schema(description = "维修项")
    private String repairItem;

    @Schema(description = "创建人")
    private String createName;

    @Schema(description = "配合维修人员")
    private String repairPerson;
    @Schema(description = "配合维修人员")
    private String repairPersonName;

}
