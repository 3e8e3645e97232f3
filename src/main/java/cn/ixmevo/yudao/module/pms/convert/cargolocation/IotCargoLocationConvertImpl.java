/*
 * Concrete class for Mappers.getMapper; all interface methods are defaults.
 */
package cn.ixmevo.yudao.module.pms.convert.cargolocation;

public class IotCargoLocationConvertImpl implements IotCargoLocationConvert{
}
