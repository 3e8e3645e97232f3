package cn.ixmevo.yudao.module.pms.dal.dataobject.iotcommonbommaterial;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备分类公共BOM挂载物料 DO, table rq_iot_common_bom_material
 */
@TableName("rq_iot_common_bom_material")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotCommonBomMaterialDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 设备分类id
     */
    private Long deviceCategoryId;

    /**
     * BOM节点id
     */
    private Long bomNodeId;

    /**
     * 物料名称
     */
    private String name;

    /**
     * 物料编码
     */
    private String code;

    /**
     * 物料id
     */
    private Long materialId;

    /**
     * 数量
     */
    private BigDecimal quantity;

    /**
     * 状态 0启用 1停用
     */
    private Integer status;

    /**
     * 备注
     */
    private String remark;

}
