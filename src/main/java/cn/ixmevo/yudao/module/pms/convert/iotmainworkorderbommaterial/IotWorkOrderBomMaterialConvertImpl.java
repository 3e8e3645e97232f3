package cn.ixmevo.yudao.module.pms.convert.iotmainworkorderbommaterial;

/**
 * PMS 主工单BOM物料 Convert
 *
 **/
public class IotWorkOrderBomMaterialConvertImpl implements IotWorkOrderBomMaterialConvert {
}
