/*
 * Shared fixtures for the repair, maintenance and inspection tests: helpers create a department, a
 * device with its responsible persons, and unwrap paged API responses. Subclasses combine them
 * with the dept, user and request helpers reached through BaseApiTest.
 */
package cn.ixmevo.yudao.module.pms.maint;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.BaseApiTest;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceperson.IotDevicePersonDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdeviceperson.IotDevicePersonMapper;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;

/**
 * 维修、保养、巡检测试共用的数据：瑞恒的部门、设备与设备责任人
 */
abstract class MaintTestSupport extends BaseApiTest {

    @Autowired
    protected DeptApi deptApi;
    @Autowired
    protected IotDeviceMapper iotDeviceMapper;
    @Autowired
    protected IotDevicePersonMapper iotDevicePersonMapper;

    /** 瑞恒的部门：设备所属公司按名称“瑞恒兴域”查到的第一个部门判定为 rh */
    protected Long rhDept() {
        // Reuses the first department with the fixed root name when one exists. Otherwise it
        // creates that root under department 100. It then adds a uniquely named team below the
        // root.
        List<DeptRespDTO> roots = deptApi.getDeptByName("瑞恒兴域");
        Long rootId = roots.isEmpty() ? dept(100L, "瑞恒兴域") : roots.get(0).getId();
        return dept(rootId, "瑞恒队" + uid());
    }

    /**
     * Each device gets a run-unique code, and its name and YF code are derived from that code.
     * Each person id becomes one device-person row; none are written when no ids are given.
     */
    protected IotDeviceDO device(Long deptId, String status, Long... personIds) {
        String code = "mt" + uid();
        IotDeviceDO device = new IotDeviceDO().setDeviceCode(code).setDeviceName("设备" + code)
                .setDeptId(deptId).setDeviceStatus(status).setYfDeviceCode("YF" + code);
        iotDeviceMapper.insert(device);
        for (Long personId : personIds) {
            iotDevicePersonMapper.insert(new IotDevicePersonDO().setDeviceId(device.getId()).setPersonId(personId));
        }
        return device;
    }

    /**
     * Returns the list array from the data of a paged response.
     */
    protected JSONArray pageList(JSONObject result) {
        return ((JSONObject) ok(result)).getJSONArray("list");
    }

}
