/*
 * Maps one BOM node in rq_iot_device_bom, attached to a device category or to a single device. A
 * node links to its parent through parentId and to its children through the comma-separated
 * childIds string; both are plain columns, so callers must update them together. The type list is
 * stored as JSON through JacksonTypeHandler, which MyBatis-Plus applies on reads because
 * autoResultMap is enabled. For example, [1, 2] is written as the text [1,2] and read back as a
 * list.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicebom;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.handlers.JacksonTypeHandler;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备BOM 节点 DO
 */
@TableName(value = "rq_iot_device_bom", autoResultMap = true)
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDeviceBomDO extends BaseDO {

    /**
     * Because no id type is given, TableId defers to the global MyBatis-Plus id strategy.
     */
    @TableId
    private Long id;
    /**
     * 所属设备分类
     */
    private Long deviceCategoryId;
    /**
     * 所属设备
     */
    private Long deviceId;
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
     * 是否叶子节点
     */
    private Integer leafFlag;
    /**
     * 显示顺序
     */
    private Integer sort;
    /**
     * 1维修 2保养
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private List<Integer> type;
    /**
     * 状态 0启用 1停用
     */
    private Integer status;
    /**
     * 备注
     */
    private String remark;
    /**
     * 版本
     */
    private Integer version;

}
