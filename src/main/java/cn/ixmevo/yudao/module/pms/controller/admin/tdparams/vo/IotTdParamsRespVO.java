/*
 * Read model returned by the get and page endpoints and written as rows by the Excel export.
 * Because of ExcelIgnoreUnannotated, only fields carrying ExcelProperty become columns; here all
 * nine do, headed by the labels given.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.tdparams.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备模型参数 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotTdParamsRespVO {

    /**
     * requiredMode only marks the field in the generated API schema. Nothing here checks that the
     * copied entity value is non-null.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "5078")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "设备id", requiredMode = Schema.RequiredMode.REQUIRED, example = "2468")
    @ExcelProperty("设备id")
    private Long deviceId;

    @Schema(description = "设备名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "赵六")
    @ExcelProperty("设备名称")
    private String deviceName;

    @Schema(description = "油服编码")
    @ExcelProperty("油服编码")
    private String yfCode;

    @Schema(description = "历史编码", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("历史编码")
    private String deviceCode;

    @Schema(description = "属性标识", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("属性标识")
    private String identifier;

    @Schema(description = "模型名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "示例模型")
    @ExcelProperty("模型名称")
    private String modelName;

    @Schema(description = "排序")
    @ExcelProperty("排序")
    private Long modelOrder;

    /**
     * A single timestamp, whereas the page request accepts an array of them for filtering.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
