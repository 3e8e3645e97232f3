package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate.model.datatype;

import lombok.Data;

/**
 * 模板属性的数据定义
 */
@Data
public class DeviceTemplateAttrDataSpecs {

}
