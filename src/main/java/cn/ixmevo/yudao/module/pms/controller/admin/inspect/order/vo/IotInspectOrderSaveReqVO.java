/*
 * Carries the fields a client sends to create or update an inspection work order. Once validated,
 * it rejects a null or empty title, code or status, while the other fields are optional. Lombok
 * generates getters, setters that return the object for chaining, equals, hashCode and toString.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 巡检工单新增/修改 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode
@ToString
public class IotInspectOrderSaveReqVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "30405")
    private Long id;

    @Schema(description = "巡检工单名", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "巡检工单名不能为空")
    private String inspectOrderTitle;

    @Schema(description = "巡检工单编码", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "巡检工单编码不能为空")
    private String inspectOrderCode;

    @Schema(description = "巡检工单状态", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotEmpty(message = "巡检工单状态不能为空")
    private String status;

    @Schema(description = "备注", example = "你猜")
    private String remark;


    @Schema(description = "部门id", example = "27771")
    private Long deptId;

    /**
     * All device ids travel together in this one String field rather than as a list.
     */
    @Schema(description = "设备id")
    private String deviceIds;

    @Schema(description = "理由")
    private String reason;
}
