/*
 * Maps one row of rq_iot_device_category_template_attrs, an attribute definition that belongs to a
 * template under a device category, with its type, required flag, default, unit, sort order and
 * select options. Lombok generates accessors, setters that return the object for chaining, and
 * equals, hashCode and toString that also cover the BaseDO fields. MyBatis-Plus binds each field
 * to a column by name.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecategorytemplateattrs;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备分类模板属性 DO
 */
@TableName("rq_iot_device_category_template_attrs")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotDeviceCategoryTemplateAttrsDO extends BaseDO {

    @TableId
    private Long id;
    /**
     * 所属设备分类
     */
    private Long deviceCategoryId;
    /**
     * 所属模板
     */
    private Long templateId;
    /**
     * 属性名称
     */
    private String name;
    /**
     * 属性编码
     */
    private String code;
    /**
     * 数据类型
     */
    private String type;
    /**
     * 是否必填
     */
    private Integer requiredFlag;
    /**
     * 默认值
     */
    private String defaultValue;
    /**
     * 单位
     */
    private String unit;
    /**
     * 描述
     */
    private String description;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 备注
     */
    private String remark;
    /**
     * 显示顺序
     */
    private Integer sort;
    /**
     * 下拉选项
     */
    private String selectOptions;
    /**
     * 版本
     */
    private Integer version;

}
