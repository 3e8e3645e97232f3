/*
 * Gathers the filters and paging values for listing operation record fill entries, extending
 * PageParam. With callSuper = true on equals, hashCode and toString, the inherited paging fields
 * take part in comparison and printing. Several filters pair an id with a name, such as proId with
 * proName and teamId with teamName. The department can be given as a single deptId, as a deptIds
 * list, or as both in one request.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 管理后台 - 运行记录填报分页 Request VO
 */
@Schema(description = "管理后台 - 运行记录填报分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotOpeationFillPageReqVO extends PageParam {

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "部门id集合")
    private List<Long> deptIds;

    @Schema(description = "设备编码")
    private String deviceCode;

    @Schema(description = "设备名称")
    private String deviceName;

    @Schema(description = "设备部件")
    private String deviceComponent;

    @Schema(description = "所属组织")
    private String orgName;

    @Schema(description = "项目部id")
    private Long proId;

    @Schema(description = "所属项目部")
    private String proName;

    @Schema(description = "小队id")
    private Long teamId;

    @Schema(description = "所属小队")
    private String teamName;

    @Schema(description = "设备负责人")
    private String dutyName;

    @Schema(description = "工单名称")
    private String orderName;

    @Schema(description = "填报人")
    private String userName;

    /**
     * orderType, orderStatus and isFill are Integer, so an omitted parameter stays null and can be
     * told apart from 0.
     */
    @Schema(description = "工单类型")
    private Integer orderType;

    @Schema(description = "工单状态")
    private Integer orderStatus;

    @Schema(description = "填写状态")
    private Integer isFill;

    @Schema(description = "填报人id")
    private Integer userId;

    /**
     * creDate binds a single day in yyyy-MM-dd form, while createTime below takes an array of full
     * timestamps. A value that does not match its pattern fails binding.
     */
    @Schema(description = "填写日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate creDate;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;
}
