/*
 * Implements IotDeviceConvert with an empty body, adding no members of its own.
 */
package cn.ixmevo.yudao.module.pms.util;

public class IotDeviceConvertImpl implements IotDeviceConvert {
}
