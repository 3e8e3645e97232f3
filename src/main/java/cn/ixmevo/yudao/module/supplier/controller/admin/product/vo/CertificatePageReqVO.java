/*
 * Filter fields for paging supplier qualification certificates. The paging fields come from
 * `PageParam`, and `callSuper` brings them into `equals`, `hashCode` and `toString`.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 供应商资质证书分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class CertificatePageReqVO extends PageParam {

    /**
     * Narrows results to one supplier's certificates. Left `null`, it applies no supplier
     * restriction in the request itself.
     */
    @Schema(description = "供应商编号", example = "21079")
    private Long supplierId;

    @Schema(description = "供应商名称")
    private String supplierName;

    /**
     * The type is a String even though the example is numeric, so codes are compared as text.
     */
    @Schema(description = "证书类型", example = "1")
    private String type;

    @Schema(description = "证书名称", example = "营业执照")
    private String name;

    @Schema(description = "附件地址")
    private String urls;

    /**
     * An array, so a creation-time range can be sent. Each element is parsed with the `yyyy-MM-dd
     * HH:mm:ss` pattern.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
