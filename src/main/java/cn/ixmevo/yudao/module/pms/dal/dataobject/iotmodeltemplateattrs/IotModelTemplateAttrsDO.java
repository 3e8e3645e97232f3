package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备模板属性 DO
 */
@TableName("rq_iot_model_template_attrs")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotModelTemplateAttrsDO extends BaseDO {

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
     * 设备id
     */
    private Long deviceId;

    /**
     * 模板id
     */
    private Long templateId;

    /**
     * 属性名称
     */
    private String name;

    /**
     * 属性编码（累计属性的点位）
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
     * 物模型属性标识
     */
    private String modelAttr;

    /**
     * 是否采集(0 是)
     */
    private Integer isCollection;

    /**
     * 是否累计属性(1 是)
     */
    private Integer isSum;

    /**
     * 备注
     */
    private String remark;

    /**
     * 排序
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

    /**
     * 填报内容（查询时带出）
     */
    @TableField(exist = false)
    private String fillContent;

    /**
     * 累计运行时长（查询时带出）
     */
    @TableField(exist = false)
    private BigDecimal totalRunTime;

}
