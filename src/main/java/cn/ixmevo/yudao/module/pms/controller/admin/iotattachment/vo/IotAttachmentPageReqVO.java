/*
 * Holds the filter criteria for a paged attachment query. Page number and size come from
 * PageParam, and callSuper on equals, hashCode and toString means two requests that differ only in
 * paging are not equal.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotattachment.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 文件附件分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotAttachmentPageReqVO extends PageParam {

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

    /**
     * An array rather than a single time, so one request can carry several timestamps; each
     * element is bound from text in the yyyy-MM-dd HH:mm:ss form.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
