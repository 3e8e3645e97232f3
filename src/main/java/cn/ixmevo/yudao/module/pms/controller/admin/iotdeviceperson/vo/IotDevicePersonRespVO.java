/*
 * Returns one link between a device and a responsible person, with the person's name added for
 * display. Because of ExcelIgnoreUnannotated, the name has no column in exports but still appears
 * in the JSON.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备负责人 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotDevicePersonRespVO {

    @Schema(description = "主键id")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "设备id")
    @ExcelProperty("设备id")
    private Long deviceId;

    @Schema(description = "负责人id")
    @ExcelProperty("负责人id")
    private Long personId;

    @Schema(description = "开启状态 0启用  1停用")
    @ExcelProperty("开启状态 0启用  1停用")
    private Integer status;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    /**
     * No ExcelProperty, so exports show personId but not this name.
     */
    @Schema(description = "负责人姓名")
    private String personName;

}
