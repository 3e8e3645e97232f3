/*
 * Carries one operation-record fill entry, both as the admin API's response body and as an
 * EasyExcel export row. Lombok generates the accessors, and each setter returns the object so that
 * calls can be chained. Only fields that carry an ExcelProperty header become export columns.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 运行记录填报 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotOpeationFillRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "19263")
    @ExcelProperty("主键id")
    private Long id;

    /**
     * This field has no ExcelProperty, so ExcelIgnoreUnannotated leaves it out of the export,
     * though it is still part of the response object.
     */
    private Long deviceCategoryId;

    @Schema(description = "资产编号", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("资产编号")
    private String deviceCode;

    @Schema(description = "设备名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "赵六")
    @ExcelProperty("设备名称")
    private String deviceName;

    @Schema(description = "填写内容", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("填写内容")
    private String fillContent;

    @Schema(description = "设备类别", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @ExcelProperty("设备类别")
    private String deviceType ;

    @Schema(description = "设备部件", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("设备部件")
    private String deviceComponent ;

    @Schema(description = "公司id", example = "17048")
    @ExcelProperty("公司id")
    private Long deptId;

    @Schema(description = "所属组织", requiredMode = Schema.RequiredMode.REQUIRED, example = "李四")
    @ExcelProperty("所属组织")
    private String orgName;

    @Schema(description = "项目部id", example = "2565")
    @ExcelProperty("项目部id")
    private Long proId;

    @Schema(description = "所属项目部", requiredMode = Schema.RequiredMode.REQUIRED, example = "李四")
    @ExcelProperty("所属项目部")
    private String proName;

    @Schema(description = "小队id", example = "26084")
    @ExcelProperty("小队id")
    private Long teamId;

    @Schema(description = "所属小队", requiredMode = Schema.RequiredMode.REQUIRED, example = "张三")
    @ExcelProperty("所属小队")
    private String teamName;

    @Schema(description = "设备负责人", requiredMode = Schema.RequiredMode.REQUIRED, example = "李四")
    @ExcelProperty("设备负责人")
    private String dutyName;

    /**
     * This is a LocalDateTime and keeps the time of day, unlike createTime below, which keeps only
     * the date.
     */
    @Schema(description = "填写日期", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("填写日期")
    private LocalDateTime creDate;

    /**
     * The DateTimeFormat pattern applies to Spring's string conversion of this field, not to how
     * the Excel column is written.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate createTime;

    /**
     * These fields have no ExcelProperty, so they are left out of the export.
     */
    private Integer userId;

    private Integer isFill;

    private Long orderId;
    private Integer deviceId;
    /**
     * This is a primitive int, so it reads as 0 when never set, while the Integer fields above
     * read as null.
     */
    private int isReport;
}
