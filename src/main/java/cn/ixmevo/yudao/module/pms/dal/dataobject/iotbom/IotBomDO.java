package cn.ixmevo.yudao.module.pms.dal.dataobject.iotbom;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 标准BOM节点 DO, table rq_iot_bom
 */
@TableName("rq_iot_bom")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotBomDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * BOM名称
     */
    private String name;

    /**
     * BOM编码
     */
    private String code;

    /**
     * 父BOM id 顶级为0
     */
    private Long parentId;

    /**
     * 子节点id 逗号分隔
     */
    private String childIds;

    /**
     * 层级
     */
    private Integer level;

    /**
     * 所属设备分类
     */
    private Long deviceCategoryId;

    /**
     * 显示顺序
     */
    private Integer sort;

    /**
     * 1维修 2保养 维修+保养
     */
    private String type;

    /**
     * 状态 0启用 1停用
     */
    private Integer status;

    /**
     * 是否叶子节点 1叶子 2分支
     */
    private Integer leafFlag;

    /**
     * 备注
     */
    private String remark;

    /**
     * 版本
     */
    private Integer version;

}
