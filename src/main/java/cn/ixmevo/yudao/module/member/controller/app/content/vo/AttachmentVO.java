/*
 * Describes one file as metadata, with Lombok generating accessors and chainable setters.
 */
package cn.ixmevo.yudao.module.member.controller.app.content.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "附件信息")
@Data
@Accessors(chain = true)
public class AttachmentVO {

    /**
     * REQUIRED only marks the field in the generated OpenAPI schema and adds no runtime
     * validation.
     */
    @Schema(description = "文件URL", requiredMode = Schema.RequiredMode.REQUIRED, example = "https://cdn.example.com/file.pdf")
    private String url;

    @Schema(description = "原始文件名", requiredMode = Schema.RequiredMode.REQUIRED, example = "报告.pdf")
    private String fileName;

    /**
     * A Long rather than an Integer, so sizes above 2 GB still fit.
     */
    @Schema(description = "文件大小(字节)", example = "1048576")
    private Long size;

    @Schema(description = "文件扩展名", example = "pdf")
    private String extension;

    @Schema(description = "MIME类型", example = "application/pdf")
    private String mimeType;

}
