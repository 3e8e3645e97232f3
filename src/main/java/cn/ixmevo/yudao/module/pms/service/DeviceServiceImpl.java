/*
 * Implements the device-parameter queries by pulling fields out of a DeviceVO and passing them to
 * TDDeviceMapper. Each method returns the mapper's result unchanged, with no extra filtering or
 * state of its own.
 */
package cn.ixmevo.yudao.module.pms.service;

import cn.ixmevo.yudao.module.pms.controller.admin.vo.DeviceVO;
import cn.ixmevo.yudao.module.pms.dal.mysql.TDDeviceMapper;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 设备参数表 服务层实现
 * 
 *
 */
@Service
@Validated
@Slf4j
public class DeviceServiceImpl implements IDeviceService {

    /**
     * Spring injects this mapper, and every method delegates to it.
     */
    @Autowired
    private TDDeviceMapper deviceMapper;

    @Override
    public List<DeviceVO> selectBySpan(DeviceVO deviceVO) {
        // Only deviceName, ts and ts1 are read from the VO, and other fields are ignored. A null
        // deviceVO throws NullPointerException before the mapper is called.
        List<DeviceVO> device = deviceMapper.selectBySpan(deviceVO.getDeviceName(), deviceVO.getTs(),deviceVO.getTs1());
        return device;
    }

    @Override
    public List<DeviceVO> selectNew(DeviceVO deviceVO) {
        // Only deviceName is read here.
        List<DeviceVO> device = deviceMapper.selectNew(deviceVO.getDeviceName());
        return device;
    }

    @Override
    public List<DeviceVO> selectByTs(DeviceVO deviceVO) {
        // Reads deviceName and a single ts, unlike selectBySpan, which reads both ts and ts1.
        List<DeviceVO> device = deviceMapper.selectByTs(deviceVO.getDeviceName(), deviceVO.getTs());
        return device;
    }

    @Override
    public DeviceVO getYesInfo(DeviceVO deviceVO) {
        // Reads colName as well as deviceName, ts and ts1, and returns one DeviceVO instead of a
        // list.
        return deviceMapper.getYesInfo(deviceVO.getDeviceName(), deviceVO.getColName(), deviceVO.getTs(), deviceVO.getTs1());
    }


}
