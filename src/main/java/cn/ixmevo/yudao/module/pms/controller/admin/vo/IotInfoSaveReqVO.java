/*
 * Carries device document fields for create and update calls. Besides the fields for one file, it
 * has folderJson, a JSON string for importing folders with their files. This class holds that
 * string as raw text and does not parse it.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备资料新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotInfoSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "所属树节点id")
    private Long classId;

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "文件名")
    private String filename;

    @Schema(description = "文件类型 file/pic")
    private String fileType;

    @Schema(description = "文件路径")
    private String filePath;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "导入的目录与文件（JSON）")
    private String folderJson;

}
