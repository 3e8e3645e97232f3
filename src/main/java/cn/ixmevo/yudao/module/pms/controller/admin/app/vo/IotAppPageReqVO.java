/*
 * Filter for a paged query of app version records. It takes its page settings from PageParam and
 * adds optional name, version, download URL, remark and creation-time conditions; the setters are
 * chainable.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.app.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - APP版本分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotAppPageReqVO extends PageParam {

    @Schema(description = "应用名称")
    private String appName;

    @Schema(description = "版本号")
    private String appVersion;

    @Schema(description = "下载地址")
    private String url;

    @Schema(description = "备注")
    private String remark;

    /**
     * This is an array so that a start and an end time can be sent. Each value must match
     * yyyy-MM-dd HH:mm:ss to bind.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
