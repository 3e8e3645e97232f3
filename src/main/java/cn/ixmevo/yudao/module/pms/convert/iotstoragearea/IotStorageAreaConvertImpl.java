/*
 * Empty class that Mappers.getMapper instantiates; every method is an interface default.
 */
package cn.ixmevo.yudao.module.pms.convert.iotstoragearea;

public class IotStorageAreaConvertImpl implements IotStorageAreaConvert{
}
