/*
 * Returns one attachment record to the admin client and also serves as the row type for EasyExcel
 * export, where each @ExcelProperty value becomes a column header.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotattachment.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 文件附件 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotAttachmentRespVO {

    /**
     * Marked required in the generated API schema; it is the only field in this type so marked.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "业务分类")
    @ExcelProperty("业务分类")
    private String category;

    @Schema(description = "业务id")
    @ExcelProperty("业务id")
    private Long bizId;

    @Schema(description = "附件类型")
    @ExcelProperty("附件类型")
    private String type;

    @Schema(description = "文件名称")
    @ExcelProperty("文件名称")
    private String filename;

    @Schema(description = "文件类型")
    @ExcelProperty("文件类型")
    private String fileType;

    @Schema(description = "文件路径")
    @ExcelProperty("文件路径")
    private String filePath;

    @Schema(description = "文件大小")
    @ExcelProperty("文件大小")
    private String fileSize;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
