/*
 * Declares the device-parameter queries, each taking a DeviceVO as its parameter carrier, and
 * DeviceServiceImpl fulfils them through a mapper.
 */
package cn.ixmevo.yudao.module.pms.service;

import cn.ixmevo.yudao.module.pms.controller.admin.vo.DeviceVO;

import java.util.List;

/**
 * 设备参数表 服务层
 * 
 *
 */

public interface IDeviceService {
    public List<DeviceVO> selectBySpan(DeviceVO deviceVO);

    public List<DeviceVO> selectNew(DeviceVO deviceVO);

    public List<DeviceVO> selectByTs(DeviceVO deviceVO);

    public DeviceVO getYesInfo(DeviceVO deviceVO);


}
