package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate.model;

import cn.ixmevo.yudao.framework.common.validation.InEnum;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate.model.datatype.DeviceTemplateAttrDataSpecs;
import cn.ixmevo.yudao.module.pms.enums.devicetemplate.DeviceTemplateAttrAccessModeEnum;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 模板属性详情
 */
@Data
@Accessors(chain = true)
public class DeviceTemplateAttrs {

    /**
     * 属性名称
     */
    @NotEmpty(message = "属性名称")
    private String name;

    /**
     * 说明描述
     */
    private String placeHolder;
    /**
     * 属性标识符
     */
    private String code;
    /**
     * 数据类型
     */
    @NotEmpty(message = "数据类型")
    private String type;
    /**
     * 是否必填
     */
    private Integer requiredFlag;
    /**
     * 属性排序号
     */
    private Integer sort;
    /**
     * 标识符
     */
    private String identifier;
    /**
     * 参数默认值
     */
    private String defaultValue;
    /**
     * 读写类型
     */
    @InEnum(DeviceTemplateAttrAccessModeEnum.class)
    private String accessMode;
    /**
     * 参数数据值
     */
    private DeviceTemplateAttrDataSpecs dataSpecs;
    /**
     * 参数数据值
     */
    private List<DeviceTemplateAttrDataSpecs> dataSpecsList;
}
