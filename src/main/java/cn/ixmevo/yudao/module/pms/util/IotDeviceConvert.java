/*
 * Turns device records into response VOs and fills each VO's department name from a
 * caller-supplied map keyed by department id. `convertList` copies the fields first and passes the
 * copies to `convertList1`, which sets `deptName` on each one and returns them in a new list in
 * the same order.
 */
package cn.ixmevo.yudao.module.pms.util;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 设备台账 Convert
 */
@Mapper
public interface IotDeviceConvert {

    /**
     * MapStruct-generated instance. Both methods here are default methods, so they run their own
     * bodies rather than generated mapping code.
     */
    IotDeviceConvert INSTANCE = Mappers.getMapper(IotDeviceConvert.class);

    /**
     * 设备转为 Response VO，并按部门 id 填入部门名称
     */
    default List<IotDeviceRespVO> convertList(List<IotDeviceDO> list, Map<Long, DeptDO> deptMap) {
        // The target class differs from the source, so `toBean` produces new VO objects.
        // Department names are written onto these copies and never onto the DOs.
        return convertList1(BeanUtils.toBean(list, IotDeviceRespVO.class), deptMap);
    }

    /**
     * 按部门 id 填入部门名称
     */
    default List<IotDeviceRespVO> convertList1(List<IotDeviceRespVO> list, Map<Long, DeptDO> deptMap) {
        // The mapping function returns the object it receives, so the input VOs are changed in
        // place as well as gathered into the result.
        return CollectionUtils.convertList(list, device -> {
            // `deptMap` is read once per device. A `deptId` with no entry in the map gives `null`
            // here.
            DeptDO dept = deptMap.get(device.getDeptId());
            // When there is no match, `deptName` keeps whatever value it already had instead of
            // failing.
            if (dept != null) {
                device.setDeptName(dept.getName());
            }
            return device;
        });
    }

}
