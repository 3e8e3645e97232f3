/*
 * Carries one device-ledger record out of the admin API, holding identity, ownership,
 * depreciation, documentation, BOM, run-total and maintenance-state data side by side. Lombok's
 * @Data writes the getters, setters, equals, hashCode and toString, and @Accessors(chain = true)
 * makes each setter return the same object, so calls can be strung together. Fields with
 * @ExcelProperty also become spreadsheet columns, while the rest travel only in the serialized
 * response. The class has no logic of its own, so every value comes from whoever fills it.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomRespVO;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备台账 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotDeviceRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "6797")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "资产编码", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("资产编码")
    private String deviceCode;

    @Schema(description = "设备名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "张三")
    @ExcelProperty("设备名称")
    private String deviceName;

    @Schema(description = "品牌", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("品牌")
    private Long brand;

    @Schema(description = "规格型号")
    @ExcelProperty("规格型号")
    private String model;

    @Schema(description = "所在部门", requiredMode = Schema.RequiredMode.REQUIRED, example = "8581")
    @ExcelProperty("所在部门")
    private Long deptId;

    @Schema(description = "设备状态", requiredMode = Schema.RequiredMode.REQUIRED, example = "2")
    @ExcelProperty("设备状态")
    private String deviceStatus;

    @Schema(description = "资产性质", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("资产性质")
    private String assetProperty;

    @Schema(description = "图片", example = "https://files.example")
    @ExcelProperty("图片")
    private String picUrl;

    @Schema(description = "备注", example = "你说的对")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "制造商id", requiredMode = Schema.RequiredMode.REQUIRED, example = "1695")
    @ExcelProperty("制造商id")
    private Long manufacturerId;

    @Schema(description = "供应商id", example = "18330")
    @ExcelProperty("供应商id")
    private Long supplierId;

    @Schema(description = "生产日期", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("生产日期")
    private LocalDateTime manDate;

    @Schema(description = "铭牌信息")
    @ExcelProperty("铭牌信息")
    private String nameplate;

    @Schema(description = "质保到期")
    @ExcelProperty("质保到期")
    private LocalDateTime expires;

    /**
     * The price is a whole-number Integer while the depreciated and remaining amounts below are
     * Double, so arithmetic mixing them is done in double.
     */
    @Schema(description = "采购/租赁价格", example = "14766")
    @ExcelProperty("采购/租赁价格")
    private Integer plPrice;

    @Schema(description = "采购/租赁日期")
    @ExcelProperty("采购/租赁日期")
    private LocalDateTime plDate;

    @Schema(description = "折旧年限")
    @ExcelProperty("折旧年限")
    private Integer plYear;

    @Schema(description = "折旧开始日期")
    @ExcelProperty("折旧开始日期")
    private LocalDateTime plStartDate;

    @Schema(description = "已提折旧月数")
    @ExcelProperty("已提折旧月数")
    private Integer plMonthed;

    @Schema(description = "已提折旧金额")
    @ExcelProperty("已提折旧金额")
    private Double plAmounted;

    @Schema(description = "剩余金额")
    @ExcelProperty("剩余金额")
    private Double remainAmount;

    @Schema(description = "资料分类id", example = "5597")
    @ExcelProperty("资料分类id")
    private Long infoId;

    @Schema(description = "资料类型", example = "1")
    @ExcelProperty("资料类型")
    private String infoType;

    @Schema(description = "资料名称", example = "王五")
    @ExcelProperty("资料名称")
    private String infoName;

    @Schema(description = "资料备注", example = "你说的对")
    @ExcelProperty("资料备注")
    private String infoRemark;

    @Schema(description = "资料附件", example = "https://files.example")
    @ExcelProperty("资料附件")
    private String infoUrl;

    @Schema(description = "动态模板信息")
    @ExcelProperty("动态模板信息")
    private String templateJson;

    @Schema(description = "资产类别")
    @ExcelProperty("资产类别")
    private Long assetClass;

    @Schema(description = "资产类别名称")
    private String assetClassName;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "部门名称")
    @ExcelProperty("部门名称")
    private String deptName ;

    @Schema(description = "品牌型号")
    private String brandName;
    @Schema(description = "制造商名称")
    private String zzName;

    @Schema(description = "供应商名称")
    private String supplierName;

    @Schema(description = "规格名称")
    private String modelName;
    @Schema(description = "责任人")
    private String chargeName;

    @Schema(description = "bom节点id")
    private String bomNodeId;

    @Schema(description = "bom节点名称")
    private String name;

    /**
     * The generic names code and type carry two meanings each, as the schema text says, so readers
     * must know which use the filler intended.
     */
    @Schema(description = "bom节点编码 累计运行时长属性名称")
    private String code;
    @Schema(description = "bom节点类型 累计运行公里数属性名称")
    private String type;

    @Schema(description = "设备分类BOM同步状态 1已同步 0未同步")
    private Integer bomSyncStatus;

    /**
     * A primitive boolean set to false means the flag is never null and reads false until set;
     * Lombok names its getter isHasSetMaintenanceBom.
     */
    @Schema(description = "当前设备是否已经配置了保养BOM")
    private boolean hasSetMaintenanceBom = false;

    /**
     * Run totals use BigDecimal, whereas lng and lat below are Double.
     */
    @Schema(description = "设备累计运行里程")
    private BigDecimal totalMileage;

    @Schema(description = "设备累计运行时间")
    private BigDecimal totalRunTime;

    @Schema(description = "是否在线")
    private Integer ifInline;

    /**
     * Held as text rather than LocalDateTime, so no date formatting is applied to it here.
     */
    @Schema(description = "最后在线时间")
    private String lastInlineTime;

    @Schema(description = "负责人姓名 逗号分隔")
    private String responsibleNames;

    @Schema(description = "排序字段")
    private Integer sortColumn;

    /**
     * Value and unit share one string, so any ordering on this field is by text, not by number.
     */
    @Schema(description = "距离保养时间 单位可能是 H D KM")
    private String mainDistance;

    @Schema(description = "保养工单id")
    private String workOrderId;

    @Schema(description = "保养计划id")
    private String planId;

    @Schema(description = "车辆id")
    private Long carId;

    @Schema(description = "经度")
    private Double lng;

    @Schema(description = "纬度")
    private Double lat;

    private String location;

    /**
     * The list fields have no initializer, so they stay null, not empty, until a caller sets them.
     */
    @Schema(description = "模板中涉及多个累计运转时长的属性集合")
    private List<IotDeviceRunLogRespVO> timeAccumulatedAttrs;

    @Schema(description = "模板中涉及多个累计运行公里数的属性集合")
    private List<IotDeviceRunLogRespVO> mileageAccumulatedAttrs;

    @Schema(description = "启用日期")
    private String enableDate;

    @Schema(description = "设备对应的 BOM分组 最短保养距离集合")
    private List<IotMaintenanceBomRespVO> groupBomDistances;

    /**
     * A bare String separate from manufacturerId and zzName, with no documentation or export
     * annotation.
     */
    private String manufacturer;

    /**
     * Both work-order flags default to false, so a record read before any check reports neither
     * condition.
     */
    @Schema(description = "根据设备保养项规则 应该生成保养工单 标识")
    private boolean shouldWorkOrder = false;

    @Schema(description = "存在正在执行中的保养工单 标识")
    private boolean runningWorkOrder = false;

    /**
     * These three fields carry no annotations at all, so they appear only through the Lombok
     * accessors and the JSON output.
     */
    private String vehicleName;
    private String assetOwnership;
    private String useProject;

    @Schema(description = "保养/维修项关联的设备bom物料列表")
    private List<IotDeviceMaterialRespVO> deviceBomMaterials;

    /**
     * Like the other trailing fields, yfClass and yfDeviceCode are documented for the API but
     * never exported to Excel.
     */
    @Schema(description = "编码分类")
    private String yfClass;

    @Schema(description = "油服设备编码")
    private String yfDeviceCode;
}
