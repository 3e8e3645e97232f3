/*
 * Base for the project tests: holds the token each test assigns and wraps BaseApiTest's HTTP
 * helpers so calls need no token argument. Subclasses must set token before calling getOk, list,
 * create or remove. device inserts a device row directly through the mapper.
 */
package cn.ixmevo.yudao.module.pms.proj;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.BaseApiTest;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import org.springframework.beans.factory.annotation.Autowired;

import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * 项目、日报与运行记录测试的公共步骤：代码写死的公司部门 157（华岳）、158（瑞鹰）、163（星河）下建自己的部门、人员与设备
 */
public abstract class ProjTestSupport extends BaseApiTest {

    protected static final Long RH = 157L, RY = 158L, RD = 163L;

    @Autowired
    protected IotDeviceMapper iotDeviceMapper;

    protected String token;

    protected IotDeviceDO device(Long deptId, Long assetClass, String templateJson) {
        // Code and name each call uid() separately, so their suffixes are generated independently.
        IotDeviceDO device = new IotDeviceDO().setDeviceCode("D" + uid()).setDeviceName("设备" + uid())
                .setDeptId(deptId).setAssetClass(assetClass).setDeviceStatus("sg").setTemplateJson(templateJson);
        iotDeviceMapper.insert(device);
        return device;
    }

    protected Object getOk(String url, Object... params) throws Exception {
        return ok(getJson(url, token, params));
    }

    protected JSONArray list(String url, Object... params) throws Exception {
        Object data = getOk(url, params);
        // Handles both response shapes: a bare array is returned as is, and paged data yields its
        // "list" field.
        return data instanceof JSONArray ? (JSONArray) data : ((JSONObject) data).getJSONArray("list");
    }

    protected Long create(String url, Object body) throws Exception {
        return Long.valueOf(ok(postJson(url, body, token)).toString());
    }

    protected void remove(String url, Long id) throws Exception {
        ok(call(MockMvcRequestBuilders.delete(url).param("id", id.toString()), token));
    }

}
