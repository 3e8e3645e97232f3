/*
 * Carries the attachment fields a client submits on create or update. It mirrors the response type
 * without createTime, so a creation time cannot be passed in through this object. Chained setters
 * let callers build it in one expression.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotattachment.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 文件附件新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotAttachmentSaveReqVO {

    @Schema(description = "主键")
    private Long id;

    @Schema(description = "业务分类")
    private String category;

    @Schema(description = "业务id")
    private Long bizId;

    @Schema(description = "附件类型")
    private String type;

    @Schema(description = "文件名称")
    private String filename;

    @Schema(description = "文件类型")
    private String fileType;

    @Schema(description = "文件路径")
    private String filePath;

    @Schema(description = "文件大小")
    private String fileSize;

    @Schema(description = "备注")
    private String remark;

}
