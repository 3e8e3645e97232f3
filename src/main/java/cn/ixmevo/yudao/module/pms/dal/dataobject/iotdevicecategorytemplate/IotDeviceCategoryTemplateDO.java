/*
 * Maps a row of rq_iot_device_category_template: a template tied to a device category through
 * deviceCategoryId. Its attribute definitions are held as raw JSON text in attrs and are not
 * parsed here. BaseDO adds the shared audit columns. version is a plain Integer column; this class
 * gives it no optimistic-lock annotation.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecategorytemplate;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备分类模板 DO
 */
@TableName("rq_iot_device_category_template")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDeviceCategoryTemplateDO extends BaseDO {

    /**
     * With no id type given, TableId follows the global MyBatis-Plus id setting.
     */
    @TableId
    private Long id;
    /**
     * 所属设备分类
     */
    private Long deviceCategoryId;
    /**
     * 模板名称
     */
    private String name;
    /**
     * 模板编码
     */
    private String code;
    /**
     * 模板属性（JSON）
     */
    private String attrs;
    /**
     * 描述
     */
    private String description;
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
    /**
     * 版本
     */
    private Integer version;

}
