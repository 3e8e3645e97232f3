/*
 * Request body for creating or editing a supplier. It carries only the descriptive columns,
 * leaving out code, process instance, audit status, SAP fields and dept id, so none of those can
 * be set through it.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotEmpty;

import java.time.LocalDateTime;

import lombok.Data;

@Schema(description = "管理后台 - 供应商新增/修改 Request VO")
@Data
public class SupplierSaveReqVO {

    @Schema(description = "编号", example = "1024")
    private Long id;

    @Schema(description = "供应商名称")
    @NotEmpty(message = "供应商名称不能为空")
    private String name;

    @Schema(description = "供应商分类")
    private String classification;

    @Schema(description = "类型", example = "2")
    private String type;

    @Schema(description = "性质", example = "1")
    private String nature;

    @Schema(description = "统一社会信用代码")
    private String creditCode;

    @Schema(description = "纳税人识别号")
    private String tin;

    @Schema(description = "法人")
    private String corporation;

    /**
     * A single timestamp here, whereas SupplierPageReqVO filters with an array of them.
     */
    @Schema(description = "成立日期")
    private LocalDateTime incorporationDate;

    @Schema(description = "地址")
    private String address;

    @Schema(description = "经营范围")
    private String bizScope;

    @Schema(description = "注册资本")
    private String registeredCapital;

    @Schema(description = "年营业额")
    private String annualTurnove;

    @Schema(description = "规模")
    private String size;

    @Schema(description = "状态", example = "1")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "客商性质", example = "supplier")
    private String customerNature;

}
