package cn.ixmevo.yudao.module.pms.mat;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.BaseApiTest;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.mysql.dept.DeptMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * 物料、仓库、库存与 SAP 接口测试的公共步骤：SAP 组织、部门、查询与导出
 */
public abstract class MatTestSupport extends BaseApiTest {

    @Autowired
    protected DeptMapper deptMapper;

    /** 本次运行唯一的数字串 */
    protected static String uniq() {
        return RandomUtil.randomNumbers(8);
    }

    /** SAP 组织：1 工厂、2 成本中心（code 为成本中心编码）、3 库存地点（code 为库存地点编码） */
    protected Long sapOrg(String token, int type, String factoryCode, String code, String name) throws Exception {
        JSONObject body = new JSONObject().set("factoryCode", factoryCode).set("factoryName", "厂" + factoryCode)
                .set("type", type).set("sort", type).set("status", 0);
        if (type == 2) {
            body.set("costCenterCode", code).set("costCenterName", name);
        } else if (type == 3) {
            body.set("storageLocationCode", code).set("storageLocationName", name);
        }
        return Long.valueOf(ok(postJson("/admin-api/system/sap-org/create", body, token)).toString());
    }

    protected Long dept(Long parentId, String name) {
        DeptDO dept = new DeptDO();
        dept.setName(name);
        dept.setParentId(parentId);
        dept.setSort(1);
        dept.setStatus(0);
        deptMapper.insert(dept);
        return dept.getId();
    }

    protected void linkDept(String token, Long deptId, Long factoryId, Long costCenterId, Long locationId) throws Exception {
        ok(postJson("/admin-api/system/dept-sap-org/create", new JSONObject().set("deptId", deptId)
                .set("factoryId", factoryId).set("costCenterId", costCenterId).set("stockLocationId", locationId), token));
    }

    /** GET，参数成对给出，返回 data */
    protected Object get(String url, String token, String... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return ok(call(request, token));
    }

    protected JSONArray list(String url, String token, String... params) throws Exception {
        Object data = get(url, token, params);
        return data instanceof JSONObject ? ((JSONObject) data).getJSONArray("list") : (JSONArray) data;
    }

    protected void assertExcel(String url, String token, String... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url).header("Authorization", "Bearer " + token);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        MockHttpServletResponse response = mockMvc.perform(request).andReturn().getResponse();
        assertEquals("application/vnd.ms-excel;charset=UTF-8", response.getContentType());
        assertTrue(response.getContentAsByteArray().length > 0);
    }

    protected static void assertAmount(String expected, Object actual) {
        assertEquals(0, new BigDecimal(expected).compareTo(new BigDecimal(actual.toString())), expected + " vs " + actual);
    }

    /** 等待异步写入（线程池中执行的同步任务） */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean(), "condition not reached in 10 s");
    }

}
