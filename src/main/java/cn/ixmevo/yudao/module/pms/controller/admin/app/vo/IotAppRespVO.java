/*
 * Returns one app version record to the admin UI and also serves as an Excel export row. With
 * @ExcelIgnoreUnannotated only fields marked @ExcelProperty become columns; here every field is
 * marked, and each column uses the title given.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.app.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - APP版本 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotAppRespVO {

    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "应用名称")
    @ExcelProperty("应用名称")
    private String appName;

    @Schema(description = "版本号")
    @ExcelProperty("版本号")
    private String appVersion;

    @Schema(description = "下载地址")
    @ExcelProperty("下载地址")
    private String url;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    /**
     * A single timestamp, unlike the time range used in the page request.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
