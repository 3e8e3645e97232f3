/*
 * Carries the filters for querying device-person assignments, on top of the page number and size
 * inherited from PageParam. Chained setters let callers build a query in one expression, and
 * equality and toString include the inherited paging fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.Collection;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 设备负责人分配分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDevicePersonPageReqVO extends PageParam {

    @Schema(description = "设备id", example = "30175")
    private Long deviceId;

    @Schema(description = "负责人id", example = "4801")
    private Long personId;

    @Schema(description = "开启状态 0启用  1停用", example = "1")
    private Integer status;

    @Schema(description = "备注", example = "随便")
    private String remark;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    @Schema(description = "设备id集合", example = "[1,2,3]")
    private Collection<Long> deviceIds;

    @Schema(description = "用户id集合", example = "[123,234,345]")
    private Collection<Long> personIds;

}
