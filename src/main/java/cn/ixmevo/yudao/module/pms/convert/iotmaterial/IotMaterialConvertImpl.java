package cn.ixmevo.yudao.module.pms.convert.iotmaterial;

/**
 * PMS 物料 Convert
 *
 **/
public class IotMaterialConvertImpl implements IotMaterialConvert {
}
