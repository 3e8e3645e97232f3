/*
 * Carries an operation record template entry for create and update calls. It links a template id,
 * a component id and a department, and adds descriptive text for organisation, device type and
 * component. fillInfo is a plain String. The creator name and creation date are ordinary writable
 * fields here.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 运行记录模板新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotOpeationModelSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "模板id")
    private Long modelId;

    @Schema(description = "部件id")
    private Long componentId;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "所属组织")
    private String orgName;

    @Schema(description = "设备类别")
    private String deviceType;

    @Schema(description = "设备部件")
    private String deviceComponent;

    @Schema(description = "填写信息")
    private String fillInfo;

    @Schema(description = "创建人")
    private String creName;

    @Schema(description = "创建日期")
    private LocalDateTime creDate;

}
