/*
 * Paged query for device documents, with the PageParam paging fields included in equals, hashCode
 * and toString. It filters by tree node, device, department and file attributes. filename and
 * allName are separate filters, and setting one does not set the other.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 设备资料分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotInfoPageReqVO extends PageParam {

    @Schema(description = "所属树节点id")
    private Long classId;

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "文件名")
    private String filename;

    @Schema(description = "全部目录下查找的文件名")
    private String allName;

    /**
     * fileType is free text documented with the values file and pic. Nothing in this class limits
     * it to those two values.
     */
    @Schema(description = "文件类型 file/pic")
    private String fileType;

    @Schema(description = "文件路径")
    private String filePath;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
