/*
 * Empty class found by Mappers.getMapper; all behaviour comes from interface default methods.
 */
package cn.ixmevo.yudao.module.pms.convert.iotprojecttasktemplate;

public class IotProjectTaskTemplateConvertImpl implements IotProjectTaskTemplateConvert{

}
