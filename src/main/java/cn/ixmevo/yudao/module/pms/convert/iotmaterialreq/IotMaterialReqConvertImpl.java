package cn.ixmevo.yudao.module.pms.convert.iotmaterialreq;

/**
 * PMS 领料单明细 Convert
 *
 **/
public class IotMaterialReqConvertImpl implements IotMaterialReqConvert {
}
