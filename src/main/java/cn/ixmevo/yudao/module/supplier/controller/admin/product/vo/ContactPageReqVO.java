/*
 * Filter fields for paging supplier contacts by supplier, name, position, phone, email, products,
 * remark and a creation-time range. Paging comes from `PageParam`, which `callSuper` includes in
 * `equals`, `hashCode` and `toString`.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 供应商联系人分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ContactPageReqVO extends PageParam {

    @Schema(description = "供应商编号", example = "21079")
    private Long supplierId;

    @Schema(description = "供应商名称")
    private String supplierName;

    @Schema(description = "姓名")
    private String name;

    @Schema(description = "职位")
    private String position;

    @Schema(description = "电话")
    private String telephone;

    @Schema(description = "邮箱")
    private String email;

    /**
     * Product ids are held in a single String, not a list, and product names likewise in
     * `productNames`.
     */
    @Schema(description = "负责产品编号")
    private String productIds;

    @Schema(description = "负责产品名称")
    private String productNames;

    @Schema(description = "备注")
    private String remark;

    /**
     * An array so a range can be sent. Each element is parsed with the `yyyy-MM-dd HH:mm:ss`
     * pattern.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
