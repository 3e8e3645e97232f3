package cn.ixmevo.yudao.module.pms.proj;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.BaseApiTest;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.notify.NotifyMessageDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.dal.mysql.dept.DeptMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.notify.NotifyMessageMapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.ZipInputStream;

import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * 项目、日报与运行记录测试的公共步骤：代码写死的公司部门 157（华岳）、158（瑞鹰）、163（星河）下建自己的部门、人员与设备
 */
public abstract class ProjTestSupport extends BaseApiTest {

    protected static final Long RH = 157L, RY = 158L, RD = 163L;

    @Autowired
    protected DeptMapper deptMapper;
    @Autowired
    protected IotDeviceMapper iotDeviceMapper;
    @Autowired
    protected NotifyMessageMapper notifyMessageMapper;

    protected String token;



    protected Long dept(Long parentId, String name, String type) {
        DeptDO dept = new DeptDO();
        dept.setName(name);
        dept.setParentId(parentId);
        dept.setType(type);
        dept.setSort(0);
        dept.setStatus(0);
        deptMapper.insert(dept);
        return dept.getId();
    }

    protected AdminUserDO user(Long deptId) {
        AdminUserDO user = new AdminUserDO();
        user.setUsername("p" + uid());
        user.setPassword(passwordEncoder.encode(PASSWORD));
        user.setNickname("人员" + user.getUsername());
        user.setMobile(String.format("13%09d", ThreadLocalRandom.current().nextInt(1_000_000_000)));
        user.setDeptId(deptId);
        user.setStatus(0);
        adminUserMapper.insert(user);
        return user;
    }

    protected IotDeviceDO device(Long deptId, Long assetClass, String templateJson) {
        IotDeviceDO device = new IotDeviceDO().setDeviceCode("D" + uid()).setDeviceName("设备" + uid())
                .setDeptId(deptId).setAssetClass(assetClass).setDeviceStatus("sg").setTemplateJson(templateJson);
        iotDeviceMapper.insert(device);
        return device;
    }

    protected JSONObject query(String url, Object... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url);
        for (int i = 0; i < params.length; i += 2) {
            request.param((String) params[i], String.valueOf(params[i + 1]));
        }
        return call(request, token);
    }

    protected Object getOk(String url, Object... params) throws Exception {
        return ok(query(url, params));
    }

    protected JSONArray list(String url, Object... params) throws Exception {
        Object data = getOk(url, params);
        return data instanceof JSONArray ? (JSONArray) data : ((JSONObject) data).getJSONArray("list");
    }

    protected Long create(String url, Object body) throws Exception {
        return Long.valueOf(ok(postJson(url, body, token)).toString());
    }

    protected void remove(String url, Long id) throws Exception {
        ok(call(MockMvcRequestBuilders.delete(url).param("id", id.toString()), token));
    }

    /**
     * 导出的 xlsx 中第一张表的文本
     */
    protected String exportText(String url, Object... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url);
        for (int i = 0; i < params.length; i += 2) {
            request.param((String) params[i], String.valueOf(params[i + 1]));
        }
        request.header("Authorization", "Bearer " + token);
        byte[] bytes = mockMvc.perform(request).andReturn().getResponse().getContentAsByteArray();
        StringBuilder text = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(bytes))) {
            for (var entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().startsWith("xl/")) {
                    text.append(new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        return text.toString();
    }

    /**
     * 异步发送的站内信（最多等 5 秒）
     */
    protected NotifyMessageDO awaitMessage(Long userId, String templateCode) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            NotifyMessageDO message = notifyMessageMapper.selectOne(new QueryWrapper<NotifyMessageDO>()
                    .eq("user_id", userId).eq("template_code", templateCode).orderByDesc("id").last("LIMIT 1"));
            if (message != null) {
                return message;
            }
            Thread.sleep(100);
        }
        return null;
    }

}
