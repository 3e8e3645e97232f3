package cn.ixmevo.yudao.module.pms.convert.iotlockstock;

/**
 * PMS 锁定库存 Convert
 *
 **/
public class IotLockStockConvertImpl implements IotLockStockConvert {
}
