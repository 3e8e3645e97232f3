/*
 * Receives a device model's editable fields on create and update. Unlike the response, it has no
 * createTime, so the creation time cannot be set through it. It keeps the brand id and brandName
 * as two independent values.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmodel.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备型号新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotModelSaveReqVO {

    @Schema(description = "主键")
    private Long id;

    @Schema(description = "型号名称")
    private String name;

    @Schema(description = "品牌(字典数据id)")
    private Long brand;

    @Schema(description = "品牌名称")
    private String brandName;

    @Schema(description = "规格")
    private String standard;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

}
