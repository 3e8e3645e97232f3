package cn.ixmevo.yudao.module.pms.dal.dataobject;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备台账 DO
 */
@TableName("rq_iot_device")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDeviceDO extends BaseDO {

    /**
     * 主键id
     */
    @TableId
    private Long id;
    /**
     * 资产编码
     */
    private String deviceCode;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 品牌（字典数据id）
     */
    private Long brand;
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 规格型号
     */
    private String model;
    /**
     * 所在部门
     */
    private Long deptId;
    /**
     * 设备状态
     */
    private String deviceStatus;
    /**
     * 资产性质
     */
    private String assetProperty;
    /**
     * 图片
     */
    private String picUrl;
    /**
     * 备注
     */
    private String remark;
    /**
     * 制造商id
     */
    private Long manufacturerId;
    /**
     * 供应商id
     */
    private Long supplierId;
    /**
     * 生产日期
     */
    private LocalDateTime manDate;
    /**
     * 铭牌信息
     */
    private String nameplate;
    /**
     * 质保到期
     */
    private LocalDateTime expires;
    /**
     * 采购/租赁价格
     */
    private Integer plPrice;
    /**
     * 采购/租赁日期
     */
    private LocalDateTime plDate;
    /**
     * 折旧年限
     */
    private Integer plYear;
    /**
     * 折旧开始日期
     */
    private LocalDateTime plStartDate;
    /**
     * 已提折旧月数
     */
    private Integer plMonthed;
    /**
     * 已提折旧金额
     */
    private Double plAmounted;
    /**
     * 剩余金额
     */
    private Double remainAmount;
    /**
     * 资料分类id
     */
    private Long infoId;
    /**
     * 资料类型
     */
    private String infoType;
    /**
     * 资料名称
     */
    private String infoName;
    /**
     * 资料备注
     */
    private String infoRemark;
    /**
     * 资料附件
     */
    private String infoUrl;
    /**
     * 动态模板信息（JSON）
     */
    private String templateJson;
    /**
     * 资产类别（设备分类id）
     */
    private Long assetClass;
    /**
     * 设备分类BOM同步状态 1已同步 0未同步
     */
    private Integer bomSyncStatus;
    /**
     * 车辆id
     */
    private Long carId;
    /**
     * 车牌号码
     */
    private String vehicleName;
    /**
     * 启用日期
     */
    private LocalDateTime enableDate;
    /**
     * 油服编码分类
     */
    private String yfClass;
    /**
     * 油服设备编码
     */
    private String yfDeviceCode;
    /**
     * 数采平台设备id
     */
    private Long yfDeviceId;
    /**
     * 资产归属
     */
    private String assetOwnership;
    /**
     * 使用项目
     */
    private String useProject;
    /**
     * 排序字段（设备编码中的数字）
     */
    private Integer sortColumn;
    /**
     * 责任人姓名
     */
    private String chargeName;
    /**
     * 是否在线
     */
    private Integer ifInline;
    /**
     * 最后在线时间
     */
    private String lastInlineTime;
    /**
     * 经度
     */
    private Double lng;
    /**
     * 纬度
     */
    private Double lat;

}
