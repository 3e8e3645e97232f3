package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialgroup;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 物料组 DO, table rq_iot_material_group
 */
@TableName("rq_iot_material_group")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotMaterialGroupDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 物料组名称
     */
    private String name;

    /**
     * 父物料组id 顶级为0
     */
    private Long parentId;

    /**
     * 显示顺序
     */
    private Integer sort;

    /**
     * 状态 0启用 1停用
     */
    private Integer status;

    /**
     * 备注
     */
    private String remark;

}
