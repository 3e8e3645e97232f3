/*
 * Holds the filter criteria for a paged device-ledger query from the admin API, and inherits its
 * paging parameters from PageParam. Lombok generates the accessors, plus equals, hashCode and
 * toString that include the superclass fields. Spring binds request parameters into these fields,
 * and the annotated time fields must use the yyyy-MM-dd HH:mm:ss pattern.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Chained accessors make each setter return this, so filters can be set in one expression. Because
 * callSuper is true, two requests with the same filters but different paging values are not equal.
 */
@Schema(description = "管理后台 - 设备台账分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDevicePageReqVO extends PageParam {

    @Schema(description = "资产编码")
    private String deviceCode;

    @Schema(description = "设备名称", example = "赵六")
    private String deviceName;

    @Schema(description = "品牌")
    private Long brand;

    @Schema(description = "规格型号")
    private String model;

    @Schema(description = "所在部门", example = "8581")
    private Long deptId;

    @Schema(description = "设备状态", example = "2")
    private String deviceStatus;

    @Schema(description = "资产性质")
    private String assetProperty;

    @Schema(description = "图片", example = "https://www.pic.example")
    private String picUrl;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    @Schema(description = "制造商id", example = "1695")
    private Long manufacturerId;

    @Schema(description = "供应商id", example = "18330")
    private Long supplierId;

    @Schema(description = "生产日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime manDate;

    @Schema(description = "铭牌信息")
    private String nameplate;

    /**
     * Unlike the other time fields, this one has no DateTimeFormat pattern, so its string binding
     * follows the default conversion.
     */
    @Schema(description = "质保到期")
    private LocalDateTime expires;

    @Schema(description = "采购/租赁价格", example = "14766")
    private Integer plPrice;

    @Schema(description = "采购/租赁日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime plDate;

    @Schema(description = "折旧年限")
    private Integer plYear;

    /**
     * This is an array rather than a single value, so a request can bind several timestamps. The
     * pattern applies to each element.
     */
    @Schema(description = "折旧开始日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] plStartDate;

    @Schema(description = "已提折旧月数")
    private Integer plMonthed;

    @Schema(description = "已提折旧金额")
    private Double plAmounted;

    @Schema(description = "剩余金额")
    private Double remainAmount;

    @Schema(description = "资料分类id", example = "5597")
    private Long infoId;

    @Schema(description = "资料类型", example = "1")
    private String infoType;

    @Schema(description = "资料名称", example = "王五")
    private String infoName;

    @Schema(description = "资料备注", example = "你说的对")
    private String infoRemark;

    @Schema(description = "资料附件", example = "https://www.pic.example")
    private String infoUrl;

    @Schema(description = "动态模板信息")
    private String templateJson;

    @Schema(description = "资产类别")
    private Long assetClass;

    /**
     * Like plStartDate, this is an array whose elements each use the declared pattern.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    @Schema(description = "BOM名称", example = "李四")
    private String name;

    @Schema(description = "BOM编码")
    private String code;

    /**
     * This is an Integer code, 1 for synced and 0 for unsynced, rather than a boolean.
     */
    @Schema(description = "设备分类BOM同步状态 1已同步 0未同步")
    private Integer bomSyncStatus;

    @Schema(description = "查询相关的BOM分类标识 w维修 b保养")
    private String bomFlag;

    @Schema(description = "设备id集合")
    private List<Long> deviceIds;

    /**
     * This is a three-valued string: Y and N pick one side, and A selects both.
     */
    @Schema(description = "是否设置过设备责任人/调整过状态/调拨 Y设置过 N未设置 A全部")
    private String setFlag;

    @Schema(description = "用户昵称 模糊搜索")
    private String nickname;

    @Schema(description = "车辆id")
    private Long carId;

    @Schema(description = "是否在线")
    private Integer ifInline;

    /**
     * This has no Schema annotation, so it carries no API description, unlike the numeric brand
     * field.
     */
    private String brandName;

    /**
     * This list lets one request name several departments, alongside the single deptId field.
     */
    @Schema(description = "部门id集合 项目-任务 根据选择的部门筛选设备")
    private List<Long> deptIds;

    @Schema(description = "油服设备编码")
    private String yfDeviceCode;

    @Schema(description = "设备类别 集合")
    private List<Long> assetClasses;

}
