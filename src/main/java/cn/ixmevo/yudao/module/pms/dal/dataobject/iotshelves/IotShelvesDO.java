package cn.ixmevo.yudao.module.pms.dal.dataobject.iotshelves;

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
 * 货架 DO
 *
 */
@TableName("rq_iot_shelves")
@KeySequence("rq_iot_shelves_seq") // 用于 Oracle、PostgreSQL、Kingbase、DB2、H2 数据库的主键自增。如果是 MySQL 等数据库，可不写。
@Data
@Accessors(chain = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotShelvesDO extends BaseDO {

    /**
     * ID
     */
    @TableId
    private Long id;

    /**
     * 部门 ID
     */
    private Long deptId;

    /**
     * 结算组织 ID
     */
    private Long factoryId;

    /**
     * 结算组织编码
     */
    private String factoryCode;

    /**
     * 结算组织名称
     */
    private String factoryName;

    /**
     * 成本中心 ID
     */
    private Long costCenterId;

    /**
     * 成本中心编码
     */
    private String costCenterCode;

    /**
     * 货位 ID
     */
    private Long storageLocationId;

    /**
     * 货位编码
     */
    private String storageLocationCode;

    /**
     * 库区 ID
     */
    private Long storageAreaId;

    /**
     * 货架编码
     */
    private String code;

    /**
     * 货架名称
     */
    private String name;

    /**
     * 货架类型
     */
    private Integer type;

    /**
     * 显示顺序
     */
    private Integer sort;

    /**
     * 显示状态
     */
    private Integer status;

    /**
     * 备注
     */
    private String remark;

}
