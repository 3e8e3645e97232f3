/*
 * Test helpers that seed departments, users, roles and menus directly through the mappers, then
 * drive the HTTP API through MockMvc with bearer tokens and unwrap the JSON result envelope. A
 * typical test builds a department, calls userWithPermissions to get a token whose role grants the
 * endpoint's permission, then uses postJson, getJson, putJson or crud and checks each reply with
 * ok. Rows are inserted before login, so the token's user already holds them. Asynchronous effects
 * such as notify messages are checked with await together with messages.
 */
package cn.ixmevo.yudao;

import cn.hutool.core.util.IdUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.notify.NotifyMessageDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.MenuDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleMenuDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.UserRoleDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.dal.mysql.dept.DeptMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.notify.NotifyMessageMapper;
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

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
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

    /**
     * The plain password for every user made by user(); it is stored only in encoded form.
     */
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
    @Autowired
    protected DeptMapper deptMapper;
    @Autowired
    protected NotifyMessageMapper notifyMessageMapper;

    /**
     * 测试数据名称用的短随机串
     */
    protected static String uid() {
        // The first 8 hex characters of a random UUID without dashes.
        return IdUtil.fastSimpleUUID().substring(0, 8);
    }

    /**
     * 测试数据用的正整数编号（由 uid() 得来，不会为负）
     */
    protected static long uidNumber() {
        // Parsed as base 16, so the 8 hex characters give a value from 0 to 4294967295; for
        // example, 000000ff gives 255.
        return Long.parseLong(uid(), 16);
    }

    /**
     * 11 位手机号
     */
    protected static String mobile() {
        // Pads a random value below one billion to 9 digits after the prefix 13; for example, 42
        // gives 13000000042.
        return String.format("13%09d", ThreadLocalRandom.current().nextInt(1_000_000_000));
    }

    /**
     * 由键值对构造 JSON：json("a", 1, "b", 2)
     */
    protected static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject();
        // Even positions are keys, cast to String, and odd positions are their values. An odd
        // count fails at kv[i + 1] with an index error, and a non-String key fails with a
        // ClassCastException.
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
        // Sent without a token, since login is what issues one.
        JSONObject result = call(post("/admin-api/system/auth/login").contentType(MediaType.APPLICATION_JSON)
                .content(JSONUtil.toJsonStr(new JSONObject().set("username", username).set("password", password))), null);
        // Fails the test with the full reply when code is not 0; otherwise the token is read from
        // data.accessToken.
        assertEquals(0, result.getInt("code"), result.toString());
        return result.getJSONObject("data").getStr("accessToken");
    }

    /**
     * 新部门，type 可为 null
     */
    protected Long dept(Long parentId, String name, String type) {
        DeptDO dept = new DeptDO();
        dept.setName(name);
        dept.setParentId(parentId);
        dept.setType(type);
        // Sort and status are fixed at 0, and the insert writes the generated id back into dept.
        dept.setSort(0);
        dept.setStatus(0);
        deptMapper.insert(dept);
        return dept.getId();
    }

    protected Long dept(Long parentId, String name) {
        return dept(parentId, name, null);
    }

    /**
     * 部门 deptId 下的新用户，密码 PASSWORD
     */
    protected AdminUserDO user(Long deptId) {
        AdminUserDO user = new AdminUserDO();
        // The username is u plus 12 random hex characters, and the nickname is derived from it.
        // The password is encoded with the context's PasswordEncoder so that login with PASSWORD
        // works.
        user.setUsername("u" + IdUtil.fastSimpleUUID().substring(0, 12));
        user.setPassword(passwordEncoder.encode(PASSWORD));
        user.setNickname("人员" + user.getUsername());
        user.setMobile(mobile());
        user.setDeptId(deptId);
        user.setStatus(0);
        adminUserMapper.insert(user);
        return user;
    }

    /**
     * 新建部门 deptId 下的用户，它的角色经菜单拥有 permissions；返回其令牌
     */
    protected String userWithPermissions(Long deptId, String... permissions) throws Exception {
        AdminUserDO user = user(deptId);
        RoleDO role = new RoleDO();
        // Role name and code are both role- plus the new username, so each call makes its own
        // role.
        role.setName("role-" + user.getUsername());
        role.setCode(role.getName());
        role.setStatus(0);
        roleMapper.insert(role);
        UserRoleDO userRole = new UserRoleDO();
        userRole.setUserId(user.getId());
        userRole.setRoleId(role.getId());
        userRoleMapper.insert(userRole);
        // Each permission gets its own new menu of type 3 with status 0, linked to the role;
        // passing the same string twice yields two menus.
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
        // Login happens last, after all rows exist, so the returned token belongs to a user that
        // already holds the permissions.
        return login(user.getUsername(), PASSWORD);
    }

    /**
     * 发出请求（token 为 null 时不带令牌），返回 CommonResult 的 JSON
     */
    protected JSONObject call(MockHttpServletRequestBuilder request, String token) throws Exception {
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        // The body is decoded as UTF-8 explicitly and then parsed as a JSON object, so a reply
        // that is not a JSON object fails here.
        String body = mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSONUtil.parseObj(body);
    }

    protected JSONObject postJson(String url, Object body, String token) throws Exception {
        // Serializes body with Hutool to a JSON string and posts it as application/json.
        return call(post(url).contentType(MediaType.APPLICATION_JSON).content(JSONUtil.toJsonStr(body)), token);
    }

    /**
     * GET 请求，参数成对给出
     */
    protected static MockHttpServletRequestBuilder getWith(String url, Object... params) {
        MockHttpServletRequestBuilder request = get(url);
        for (int i = 0; i < params.length; i += 2) {
            // Values pass through String.valueOf, so a null value is sent as the text null and
            // numbers are sent in their decimal form.
            request.param((String) params[i], String.valueOf(params[i + 1]));
        }
        return request;
    }

    protected JSONObject getJson(String url, String token, Object... params) throws Exception {
        return call(getWith(url, params), token);
    }

    /**
     * 导出的 xlsx 中各表的文本（含共享字符串），用来查数据行的单元格
     */
    protected String exportText(String url, String token, Object... params) throws Exception {
        // Unlike call, this always sets the bearer header and keeps the raw bytes, since the reply
        // is a zip archive rather than JSON.
        byte[] bytes = mockMvc.perform(getWith(url, params).header("Authorization", "Bearer " + token))
                .andReturn().getResponse().getContentAsByteArray();
        StringBuilder text = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            for (var entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // An xlsx file is a zip archive; the entries under xl/ hold the sheet XML and the
                // shared strings, so row markers and cell text both end up in one searchable
                // string.
                if (entry.getName().startsWith("xl/")) {
                    text.append(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        }
        return text.toString();
    }

    /**
     * 记录类接口：建两条、改第一条、查、按 filter 分页（两条）、导出（两行数据）、删第二条；返回改过的那条
     */
    protected JSONObject crud(String base, JSONObject first, JSONObject second, JSONObject change, String filter,
                              String value, String token) throws Exception {
        // ok returns the created id as data, which is turned into a Long through its string form.
        Long id1 = Long.valueOf(ok(postJson(base + "/create", first, token)).toString());
        Long id2 = Long.valueOf(ok(postJson(base + "/create", second, token)).toString());
        JSONObject stored = (JSONObject) ok(call(get(base + "/get").param("id", id1.toString()), token));
        // The fields of change overwrite the stored record, and the whole merged record is sent
        // back as the update.
        stored.putAll(change);
        ok(putJson(base + "/update", stored, token));
        JSONObject page = (JSONObject) ok(call(get(base + "/page").param(filter, value).param("pageNo", "1").param("pageSize", "10"), token));
        // The filter value must match exactly the two records created here, or this total check
        // fails.
        assertEquals(2, page.getInt("total"));
        // Row 1 of the sheet is the header, so a row numbered 3 shows that both data rows were
        // exported.
        assertTrue(exportText(base + "/export-excel", token, filter, value).contains("<row r=\"3\""), base);
        ok(call(delete(base + "/delete").param("id", id2.toString()), token));
        // After the second record is deleted, the same filter must find only one.
        assertEquals(1, ((JSONObject) ok(call(get(base + "/page").param(filter, value), token))).getInt("total"));
        return (JSONObject) ok(call(get(base + "/get").param("id", id1.toString()), token));
    }


    protected List<NotifyMessageDO> messages(Long userId, String templateCode) {
        // Notify message rows for one user and template code, read directly from the table.
        return notifyMessageMapper.selectList(new LambdaQueryWrapperX<NotifyMessageDO>()
                .eq(NotifyMessageDO::getUserId, userId).eq(NotifyMessageDO::getTemplateCode, templateCode));
    }

    /**
     * 等待异步的结果（消息、线程池中的写入）出现，最多 10 秒
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 100 times at 100 ms intervals, about 10 seconds in all, and stops as soon
        // as the condition holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        // One last check after the loop decides the outcome, failing with the timeout message.
        assertTrue(condition.getAsBoolean(), "condition not reached in 10 s");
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
        // data is returned untyped; callers cast it to JSONObject for records or use toString for
        // ids.
        return result.get("data");
    }

}
