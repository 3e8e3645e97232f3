package cn.ixmevo.yudao.module.pms.dal.dataobject.iotstoragearea;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * RQ IoT 存储区域 DO
 */
@TableName("rq_iot_storage_area")
@KeySequence("rq_iot_storage_area_seq")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class IotStorageAreaDO extends BaseDO {

    /**
     * 主键ID
     */
    @TableId
    private Long id;

    // ==================== 组织归属 ====================

    /**
     * 公司ID
     */
    private Long deptId;

    /**
     * 工厂ID
     */
    private Long factoryId;

    /**
     * 工厂编码
     */
    private String factoryCode;

    /**
     * 工厂名称
     */
    private String factoryName;

    /**
     * 成本中心ID
     */
    private Long costCenterId;

    /**
     * 成本中心编码
     */
    private String costCenterCode;

    // ==================== 业务字段 ====================

    /**
     * 库位ID
     */
    private Long storageLocationId;

    /**
     * 库位编码
     */
    private String storageLocationCode;

    /**
     * 区域编码
     */
    private String code;

    /**
     * 区域名称
     */
    private String name;

    /**
     * 区域类型
     */
    private Integer type;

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
