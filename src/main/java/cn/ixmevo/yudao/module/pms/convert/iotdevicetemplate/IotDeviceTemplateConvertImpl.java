package cn.ixmevo.yudao.module.pms.convert.iotdevicetemplate;

/**
 * PMS 设备模版 Convert
 *
 **/
public class IotDeviceTemplateConvertImpl implements IotDeviceTemplateConvert {
}
