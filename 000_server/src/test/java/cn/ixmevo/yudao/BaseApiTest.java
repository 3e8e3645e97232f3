package cn.ixmevo.yudao;

import cn.hutool.core.util.IdUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.MenuDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleMenuDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.UserRoleDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.dal.mysql.permission.MenuMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.permission.RoleMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.permission.RoleMenuMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.permission.UserRoleMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.user.AdminUserMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

/**
 * 所有接口测试的基类：一个 Spring 上下文，连 .ci/run 启动的 MariaDB 与 Redis。
 * 服务器在 test.server.port（默认 48090）上监听，经 HTTP 调用的替身（指向 ${server.port}）在测试中也能调到
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = "server.port=${test.server.port:48090}")
@AutoConfigureMockMvc
public abstract class BaseApiTest {

    protected static final String PASSWORD = "test123";

    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    protected AdminUserMapper adminUserMapper;
    @Autowired
    protected RoleMapper roleMapper;
    @Autowired
    protected MenuMapper menuMapper;
    @Autowired
    protected RoleMenuMapper roleMenuMapper;
    @Autowired
    protected UserRoleMapper userRoleMapper;
    @Autowired
    protected PasswordEncoder passwordEncoder;

    /**
     * 测试数据名称用的短随机串
     */
    protected static String uid() {
        return IdUtil.fastSimpleUUID().substring(0, 8);
    }

    /**
     * 由键值对构造 JSON：json("a", 1, "b", 2)
     */
    protected static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.set((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /**
     * 以种子数据中的超级管理员登录
     */
    protected String adminToken() throws Exception {
        return login("admin", "admin123");
    }

    protected String login(String username, String password) throws Exception {
        JSONObject result = call(post("/admin-api/system/auth/login").contentType(MediaType.APPLICATION_JSON)
                .content(JSONUtil.toJsonStr(new JSONObject().set("username", username).set("password", password))), null);
        assertEquals(0, result.getInt("code"), result.toString());
        return result.getJSONObject("data").getStr("accessToken");
    }

    /**
     * 新建部门 deptId 下的用户，它的角色经菜单拥有 permissions；返回其令牌
     */
    protected String userWithPermissions(Long deptId, String... permissions) throws Exception {
        AdminUserDO user = new AdminUserDO();
        user.setUsername("u" + IdUtil.fastSimpleUUID().substring(0, 12));
        user.setPassword(passwordEncoder.encode(PASSWORD));
        user.setNickname(user.getUsername());
        user.setDeptId(deptId);
        user.setStatus(0);
        adminUserMapper.insert(user);
        RoleDO role = new RoleDO();
        role.setName("role-" + user.getUsername());
        role.setCode(role.getName());
        role.setStatus(0);
        roleMapper.insert(role);
        UserRoleDO userRole = new UserRoleDO();
        userRole.setUserId(user.getId());
        userRole.setRoleId(role.getId());
        userRoleMapper.insert(userRole);
        for (String permission : permissions) {
            MenuDO menu = new MenuDO();
            menu.setName(permission);
            menu.setPermission(permission);
            menu.setType(3);
            menu.setStatus(0);
            menuMapper.insert(menu);
            RoleMenuDO roleMenu = new RoleMenuDO();
            roleMenu.setRoleId(role.getId());
            roleMenu.setMenuId(menu.getId());
            roleMenuMapper.insert(roleMenu);
        }
        return login(user.getUsername(), PASSWORD);
    }

    /**
     * 发出请求（token 为 null 时不带令牌），返回 CommonResult 的 JSON
     */
    protected JSONObject call(MockHttpServletRequestBuilder request, String token) throws Exception {
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        String body = mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSONUtil.parseObj(body);
    }

    protected JSONObject postJson(String url, Object body, String token) throws Exception {
        return call(post(url).contentType(MediaType.APPLICATION_JSON).content(JSONUtil.toJsonStr(body)), token);
    }

    protected JSONObject putJson(String url, Object body, String token) throws Exception {
        return call(put(url)
                .contentType(MediaType.APPLICATION_JSON).content(JSONUtil.toJsonStr(body)), token);
    }

    /**
     * 断言成功并返回 data
     */
    protected static Object ok(JSONObject result) {
        assertEquals(0, result.getInt("code"), result.toString());
        return result.get("data");
    }

}
