package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplate;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备类型模板 DO
 */
@TableName("rq_iot_model_template")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotModelTemplateDO extends BaseDO {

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
     * 模板名称
     */
    private String name;

    /**
     * 模板编码
     */
    private String code;

    /**
     * 模板属性(JSON)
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
     * 排序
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
