package cn.ixmevo.yudao.module.pms.dal.dataobject;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备导航树节点 DO：部门、设备、资料文件夹
 */
@TableName("rq_iot_tree")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotTreeDO extends BaseDO {

    /**
     * 主键id
     */
    @TableId
    private Long id;
    /**
     * 节点名称
     */
    private String name;
    /**
     * 节点类型 dept/device/file
     */
    private String type;
    /**
     * 来源id（部门id、设备id或资料分类id）
     */
    private Long originId;
    /**
     * 父节点id
     */
    private Long parentId;
    /**
     * 部门id
     */
    private Long deptId;
    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 设备编码
     */
    private String deviceCode;
    /**
     * 显示顺序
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
