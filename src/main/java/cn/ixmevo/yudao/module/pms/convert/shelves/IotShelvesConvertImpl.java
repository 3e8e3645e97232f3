/*
 * Empty class instantiated by Mappers.getMapper; methods come from interface defaults.
 */
package cn.ixmevo.yudao.module.pms.convert.shelves;

public class IotShelvesConvertImpl implements IotShelvesConvert{
}
