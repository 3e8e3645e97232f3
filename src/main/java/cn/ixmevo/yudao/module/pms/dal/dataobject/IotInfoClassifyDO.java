/*
 * Maps a row of rq_iot_info_classify: a folder for device documents that nests through parentId
 * and is scoped by device and department. The audit fields come from BaseDO, and the chainable
 * setters return this.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备资料分类（文件夹） DO
 */
@TableName("rq_iot_info_classify")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotInfoClassifyDO extends BaseDO {

    /**
     * A parentId equal to 0 marks a top-level folder with no parent. Because parentId is a boxed
     * Long, compare it with equals rather than ==.
     */
    public static final Long PARENT_ID_ROOT = 0L;

    /**
     * 主键id
     */
    @TableId
    private Long id;
    /**
     * 分类名称
     */
    private String name;
    /**
     * 父分类id
     */
    private Long parentId;
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 部门id
     */
    private Long deptId;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 显示顺序
     */
    private Integer sort;
    /**
     * 备注
     */
    private String remark;

}
