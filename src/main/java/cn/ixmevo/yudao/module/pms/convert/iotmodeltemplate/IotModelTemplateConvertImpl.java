/*
 * Empty class that Mappers.getMapper instantiates; every method comes from interface defaults.
 */
package cn.ixmevo.yudao.module.pms.convert.iotmodeltemplate;

public class IotModelTemplateConvertImpl implements IotModelTemplateConvert {
}
