/*
 * Request body for creating or updating an app version. Its fields match the response's except
 * that it has no createTime, and none of them carries a validation annotation.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.app.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - APP版本新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotAppSaveReqVO {

    @Schema(description = "主键")
    private Long id;

    @Schema(description = "应用名称")
    private String appName;

    @Schema(description = "版本号")
    private String appVersion;

    @Schema(description = "下载地址")
    private String url;

    @Schema(description = "备注")
    private String remark;

}
