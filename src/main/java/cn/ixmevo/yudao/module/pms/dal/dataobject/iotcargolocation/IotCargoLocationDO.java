package cn.ixmevo.yudao.module.pms.dal.dataobject.iotcargolocation;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 货位信息 DO
 *
 */
@TableName("rq_iot_cargo_location")
@KeySequence("rq_iot_cargo_location_seq")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotCargoLocationDO extends BaseDO {

    /**
     * 编号
     */
    @TableId
    private Long id;
    /**
     * 归属部门
     */
    private Long deptId;
    /**
     * 所属工厂
     */
    private Long factoryId;
    /**
     * 所属工厂编号
     */
    private String factoryCode;
    /**
     * 成本中心
     */
    private Long costCenterId;
    /**
     * 所属成本中心编号
     */
    private String costCenterCode;
    /**
     * 所属库区
     */
    private Long storageLocationId;
    /**
     * 库区编号
     */
    private String storageLocationCode;
    /**
     * 所属区域
     */
    private Long storageAreaId;
    /**
     * 所属货架
     */
    private Long shelvesId;
    /**
     * 货位编号
     */
    private String code;
    /**
     * 货位名称
     */
    private String name;
    /**
     * 库位类型
     */
    private Integer type;
    /**
     * 库位行
     */
    private Integer row;
    /**
     * 库位层
     */
    private Integer layer;
    /**
     * 库位列
     */
    private Integer columnNumber;
    /**
     * 容量
     */
    private BigDecimal capacity;
    /**
     * 当前使用量
     */
    private BigDecimal currentUsage;
    /**
     * 排序
     */
    private Integer sort;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 备注
     */
    private String remark;

}
