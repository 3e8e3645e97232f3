/*
 * Empty class instantiated by Mappers.getMapper; its methods are the interface defaults.
 */
package cn.ixmevo.yudao.module.pms.convert.iotrhdailyreport;

public class IotRhDailyReportConvertImpl  implements IotRhDailyReportConvert{
}
