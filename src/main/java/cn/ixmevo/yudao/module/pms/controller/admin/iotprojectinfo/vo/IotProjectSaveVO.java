/*
 * Nests the project save payload under one projectData key in the request body; Lombok supplies
 * chained accessors and value methods.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "项目信息 - 项目信息 保存/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotProjectSaveVO {

    /**
     * 项目信息主表
     */
    @Schema(description = "项目信息主表")
    private IotProjectInfoSaveReqVO projectData;

}
