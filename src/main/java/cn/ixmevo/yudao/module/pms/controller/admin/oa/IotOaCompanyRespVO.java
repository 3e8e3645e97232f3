/*
 * Shapes one OA company record that the admin API returns and that can be exported to Excel.
 * ExcelIgnoreUnannotated limits the columns to fields marked with ExcelProperty. Every field here
 * carries one, and each takes its header text from that annotation.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.oa;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - oa公司 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotOaCompanyRespVO {

    /**
     * id is the only field the schema marks REQUIRED, and the save request marks it the same way.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "1921")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "公司描述")
    @ExcelProperty("公司描述")
    private String subcompanydesc;

    @Schema(description = "公司代码")
    @ExcelProperty("公司代码")
    private String subcompanycode;

    @Schema(description = "无", example = "407")
    @ExcelProperty("无")
    private String supsubcomid;

    @Schema(description = "oaId", example = "27563")
    @ExcelProperty("oaId")
    private String oaId;

    @Schema(description = "公司名称", example = "赵六")
    @ExcelProperty("公司名称")
    private String subcompanyname;

    @Schema(description = "排序")
    @ExcelProperty("排序")
    private String showorder;

    /**
     * A single timestamp here, whereas the page request takes an array of them.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
