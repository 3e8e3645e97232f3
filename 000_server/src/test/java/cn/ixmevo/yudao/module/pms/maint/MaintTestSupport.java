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
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.notify.NotifyMessageDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.dal.mysql.dept.DeptMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.notify.NotifyMessageMapper;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * 维修、保养、巡检测试共用的数据：部门、人员、设备与设备责任人
 */
abstract class MaintTestSupport extends BaseApiTest {

    @Autowired
    protected DeptMapper deptMapper;
    @Autowired
    protected DeptApi deptApi;
    @Autowired
    protected IotDeviceMapper iotDeviceMapper;
    @Autowired
    protected IotDevicePersonMapper iotDevicePersonMapper;
    @Autowired
    protected NotifyMessageMapper notifyMessageMapper;


    protected DeptDO dept(String name, Long parentId) {
        DeptDO dept = new DeptDO();
        dept.setName(name);
        dept.setParentId(parentId);
        dept.setSort(1);
        dept.setStatus(0);
        deptMapper.insert(dept);
        return dept;
    }

    /** 瑞恒的部门：设备所属公司按名称“瑞恒兴域”查到的第一个部门判定为 rh */
    protected DeptDO rhDept() {
        List<DeptRespDTO> roots = deptApi.getDeptByName("瑞恒兴域");
        Long rootId = roots.isEmpty() ? dept("瑞恒兴域", 100L).getId() : roots.get(0).getId();
        return dept("瑞恒队" + uid(), rootId);
    }

    protected AdminUserDO user(Long deptId) {
        AdminUserDO user = new AdminUserDO();
        user.setUsername("m" + uid());
        user.setPassword("x");
        user.setNickname("维修工" + user.getUsername());
        user.setDeptId(deptId);
        user.setMobile("139" + String.valueOf(System.nanoTime()).substring(5, 13));
        user.setStatus(0);
        adminUserMapper.insert(user);
        return user;
    }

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

    protected List<NotifyMessageDO> messages(Long userId, String templateCode) {
        return notifyMessageMapper.selectList(new cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX<NotifyMessageDO>()
                .eq(NotifyMessageDO::getUserId, userId).eq(NotifyMessageDO::getTemplateCode, templateCode));
    }

    protected JSONObject getJson(String url, String token, Object... params) throws Exception {
        var request = get(url);
        for (int i = 0; i < params.length; i += 2) {
            request.param((String) params[i], String.valueOf(params[i + 1]));
        }
        return call(request, token);
    }

    protected JSONArray pageList(JSONObject result) {
        return ((JSONObject) ok(result)).getJSONArray("list");
    }

    /** 等待异步发出的结果（消息、清理）出现 */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean(), "condition not reached in 5 s");
    }

}
