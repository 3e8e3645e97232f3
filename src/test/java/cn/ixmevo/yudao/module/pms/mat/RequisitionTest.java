/*
 * Tests the material requisition endpoints. One test posts a header with its lines to
 * addMaterialRequisition as a team user. It then checks the generated numbers, the saved lines
 * with their org names and lock stock, and the users picked as message receivers. The setup gives
 * each check exactly one expected match beside rows that must be left out. The other test walks
 * one header and one line through create, update, get, page, export and delete.
 */
package cn.ixmevo.yudao.module.pms.mat;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotlockstock.IotLockStockMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterialrequisition.IotMaterialRequisitionMapper;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.UserRoleDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;

/**
 * 物料领用单：带明细新增（Redis 流水号、上级部门接收角色的用户），明细列表带出组织名与本地库存
 */
class RequisitionTest extends MatTestSupport {

    private static final String REQ = "/admin-api/pms/iot-material-requisition";
    private static final String DETAIL = "/admin-api/pms/iot-material-requisition-detail";
    /** 种子数据中的接收角色（字典 iot_material_req_msg_receive_role 的标签） */
    private static final long RECEIVER_ROLE = 7001L;

    @Autowired
    private IotMaterialRequisitionMapper requisitionMapper;
    @Autowired
    private IotLockStockMapper lockStockMapper;

    /**
     * Creates a user in the department and sets its status. When roleId is not null, it also
     * grants that role. Returns the user id.
     */
    private Long user(Long deptId, int status, Long roleId) {
        AdminUserDO user = user(deptId);
        user.setStatus(status);
        adminUserMapper.updateById(user);
        if (roleId != null) {
            UserRoleDO userRole = new UserRoleDO();
            userRole.setUserId(user.getId());
            userRole.setRoleId(roleId);
            userRoleMapper.insert(userRole);
        }
        return user.getId();
    }

    @Test
    void addMaterialRequisitionNumbersHeaderAndLinesAndFindsReceivers() throws Exception {
        String admin = adminToken();
        String u = uniq();
        Long factory = sapOrg(admin, 1, "R" + u, null, null);
        Long costCenter = sapOrg(admin, 2, "R" + u, "C" + u, "队" + u);
        Long parent = dept(100L, "项目部" + u);
        Long team = dept(parent, "队" + u);
        Long receiver = user(parent, 0, RECEIVER_ROLE);
        // A disabled role holder, an enabled user without the role, and a role holder in the team
        // itself: the receiver query must skip all three.
        user(parent, 1, RECEIVER_ROLE);
        user(parent, 0, null);
        user(team, 0, RECEIVER_ROLE);
        // The request runs as a team user holding only these two permissions.
        String token = userWithPermissions(team, "pms:iot-main-work-order:create", "pms:iot-material-requisition-detail:query");
        // Lock stock of 7 for u1 at this cost center and team; the detail list is expected to
        // report it as the u1 line's quantity.
        IotLockStockDO stock = new IotLockStockDO();
        stock.setDeptId(team);
        stock.setCostCenterId(costCenter);
        stock.setMaterialCode(u + "1");
        stock.setQuantity(new BigDecimal("7"));
        lockStockMapper.insert(stock);

        // The body sends requisitionNumber X, and the first line sends requisitionId 1. The saved
        // number must start with the generated prefix instead, and both lines are found under the
        // new header's id.
        JSONObject body = new JSONObject()
                .set("materialRequisition", new JSONObject().set("deptId", team).set("name", "领料" + u).set("requisitionNumber", "X"))
                .set("materialReqDetails", List.of(
                        new JSONObject().set("requisitionId", 1).set("factoryId", factory).set("costCenterId", costCenter)
                                .set("materialCode", u + "1").set("materialName", "轴承").set("requisitionQuantity", 2),
                        new JSONObject().set("factoryId", factory).set("costCenterId", costCenter)
                                .set("materialCode", u + "2").set("materialName", "活塞").set("requisitionQuantity", 1)));
        ok(putJson(REQ + "/addMaterialRequisition", body, token));
        // Posting the same body twice gives two headers whose numbers can be compared.
        ok(putJson(REQ + "/addMaterialRequisition", body, token));

        JSONArray saved = list(REQ + "/page", admin, "name", "领料" + u);
        assertEquals(2, saved.size());
        // The expected number is WLLY, then today's date as yyyyMMdd, then 4 sequence digits.
        String prefix = "WLLY" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        // The page lists the newer header first.
        String newer = saved.getJSONObject(0).getStr("requisitionNumber");
        String older = saved.getJSONObject(1).getStr("requisitionNumber");
        assertTrue(newer.startsWith(prefix) && older.startsWith(prefix) && newer.length() == prefix.length() + 4, newer);
        // The newer sequence is one more than the older, for example 0007 then 0008.
        assertEquals(Integer.parseInt(older.substring(prefix.length())) + 1, Integer.parseInt(newer.substring(prefix.length())));

        // 明细挂在新单上，列表带出工厂、成本中心名称和该成本中心此物料的本地库存
        String requisitionId = saved.getJSONObject(0).getStr("id");
        JSONArray lines = list(DETAIL + "/list", token, "requisitionId", requisitionId);
        assertEquals(2, lines.size());
        // The u1 line is the one with lock stock; the u2 line has none.
        JSONObject first = lines.stream().map(o -> (JSONObject) o).filter(o -> o.getStr("materialCode").equals(u + "1")).findFirst().orElseThrow();
        assertEquals("厂R" + u, first.getStr("factory"));
        assertEquals("队" + u, first.getStr("costCenter"));
        assertAmount("7", first.get("quantity"));

        // 消息接收人：提交人上级部门中持有接收角色的启用用户
        List<Long> receivers = requisitionMapper.msgReceiveUsers("material_receiver", parent).stream()
                .map(AdminUserRespDTO::getId).collect(Collectors.toList());
        assertEquals(List.of(receiver), receivers);

        // The same body with an empty line list is refused with a nonzero code.
        assertNotEquals(0, putJson(REQ + "/addMaterialRequisition", body.set("materialReqDetails", List.of()), token).getInt("code"));
    }

    @Test
    void requisitionAndLineRecords() throws Exception {
        String token = adminToken();
        String u = uniq();
        Long id = Long.valueOf(ok(postJson(REQ + "/create", new JSONObject().set("name", "单" + u).set("type", 1)
                .set("cost", 12.5), token)).toString());
        ok(putJson(REQ + "/update", new JSONObject().set("id", id).set("name", "单" + u).set("reason", "检修"), token));
        assertEquals("检修", ((JSONObject) ok(getJson(REQ + "/get", token, "id", id.toString()))).getStr("reason"));
        Long line = Long.valueOf(ok(postJson(DETAIL + "/create", new JSONObject().set("requisitionId", id)
                .set("materialCode", u).set("requisitionQuantity", 3), token)).toString());
        ok(putJson(DETAIL + "/update", new JSONObject().set("id", line).set("requisitionId", id).set("unit", "个"), token));
        assertEquals("个", ((JSONObject) ok(getJson(DETAIL + "/get", token, "id", line.toString()))).getStr("unit"));
        assertEquals(1, list(DETAIL + "/page", token, "requisitionId", id.toString()).size());
        assertExcel(DETAIL + "/export-excel", token, u, "requisitionId", id.toString());
        assertExcel(REQ + "/export-excel", token, "检修", "name", "单" + u);
        ok(call(delete(DETAIL + "/delete").param("id", line.toString()), token));
        ok(call(delete(REQ + "/delete").param("id", id.toString()), token));
        // After the delete the page finds nothing, and a second delete of the same id is refused.
        assertEquals(0, list(REQ + "/page", token, "name", "单" + u).size());
        assertNotEquals(0, call(delete(REQ + "/delete").param("id", id.toString()), token).getInt("code"));
    }

}
