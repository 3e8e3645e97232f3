/*
 * Drives supplier approval and department data scope over HTTP. create, submit and finish wrap the
 * create endpoint, submit-for-approval, and a stub process-finish endpoint. submit reads back the
 * processInstanceId stored on the supplier, and finish ends that instance with a BPM task status.
 * The tests check three things: ending a process sets auditStatus and status; ending a stale
 * instance after the supplier was already decided is refused; and a department user's page shows
 * all suppliers while list-all and update only reach its own department and children.
 */
package cn.ixmevo.yudao.module.supplier;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.BaseApiTest;
import cn.ixmevo.yudao.module.bpm.enums.task.BpmTaskStatusEnum;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.supplier.enums.common.SupplierAuditStatusEnum;
import cn.ixmevo.yudao.module.supplier.enums.common.SupplierStatusEnum;
import org.junit.jupiter.api.Test;

import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

/**
 * 供应商接口：提交审核、流程结束（key supplier）后的审核状态，以及部门数据权限：分页不按部门过滤，全部列表与更新按部门过滤
 */
class SupplierApprovalTest extends BaseApiTest {

    private static final String BASE = "/admin-api/supplier/base";

    private Long create(String name, String token) throws Exception {
        // The create response data is numeric and is converted to a Long id.
        return ((Number) ok(postJson(BASE + "/create", json("name", name), token))).longValue();
    }

    private JSONObject supplier(Long id, String token) throws Exception {
        return (JSONObject) ok(call(get(BASE + "/get").param("id", id.toString()), token));
    }

    /** 提交审核，返回流程实例编号 */
    private String submit(Long id, String token) throws Exception {
        ok(call(put(BASE + "/submit-for-approval").param("id", id.toString()), token));
        // The instance id is read from the supplier record, so it reflects the most recent submit.
        return supplier(id, token).getStr("processInstanceId");
    }

    /**
     * Returns the raw response rather than going through ok, so callers can assert an error code.
     * The status is sent as its numeric value in text.
     */
    private JSONObject finish(String instanceId, BpmTaskStatusEnum status, String token) throws Exception {
        return call(post("/admin-api/bpm/stub/process-instance/finish").param("id", instanceId)
                .param("status", status.getStatus().toString()), token);
    }

    @Test
    void finishingTheProcessSetsTheAuditStatus() throws Exception {
        String token = adminToken();
        Long approved = create("供应商" + uid(), token);
        Long rejected = create("供应商" + uid(), token);
        // The remark is set before submitting, and the last assert checks that rejection keeps it.
        ok(putJson(BASE + "/update", json("id", rejected, "name", "供应商" + uid(), "remark", "补资料"), token));
        String approvedInstance = submit(approved, token);
        String rejectedInstance = submit(rejected, token);
        assertEquals(SupplierAuditStatusEnum.PROCESS.getStatus(), supplier(approved, token).getInt("auditStatus"));

        ok(finish(approvedInstance, BpmTaskStatusEnum.APPROVE, token));
        ok(finish(rejectedInstance, BpmTaskStatusEnum.REJECT, token));
        assertEquals(SupplierAuditStatusEnum.APPROVE.getStatus(), supplier(approved, token).getInt("auditStatus"));
        // Approval also makes the supplier ACTIVE, while rejection leaves it not ACTIVE.
        assertEquals(SupplierStatusEnum.ACTIVE.getStatus(), supplier(approved, token).getInt("status"));
        assertEquals(SupplierAuditStatusEnum.REJECT.getStatus(), supplier(rejected, token).getInt("auditStatus"));
        assertNotEquals(SupplierStatusEnum.ACTIVE.getStatus(), supplier(rejected, token).getInt("status"));
        assertEquals("补资料", supplier(rejected, token).getStr("remark"));
    }

    @Test
    void aResultForASupplierNotUnderReviewIsRefused() throws Exception {
        String token = adminToken();
        Long id = create("供应商" + uid(), token);
        // The first instance is kept. The second submit's instance is approved at once, so the
        // supplier leaves review before the first instance ends.
        String first = submit(id, token);
        ok(finish(submit(id, token), BpmTaskStatusEnum.APPROVE, token));
        // 先前那次提交的流程再结束时，供应商已不在审核中
        assertEquals(ErrorCodeConstant.SUPPLIER_UPDATE_AUDIT_STATUS_FAIL_NOT_PROCESS.getCode(),
                finish(first, BpmTaskStatusEnum.REJECT, token).getInt("code"));
        // The refused finish leaves the earlier approval in place.
        assertEquals(SupplierAuditStatusEnum.APPROVE.getStatus(), supplier(id, token).getInt("auditStatus"));
    }

    @Test
    void aDeptUserPagesAllSuppliersButListsAndUpdatesOnlyHisDeptTree() throws Exception {
        // mine and other are siblings under dept 100, and child sits under mine.
        Long mine = dept(100L, "供应部" + uid());
        Long child = dept(mine, "供应部" + uid());
        Long other = dept(100L, "供应部" + uid());
        // This user belongs to mine and holds create, query and update permissions.
        String token = userWithPermissions(mine, "supplier:base:create", "supplier:base:query", "supplier:base:update");
        String tag = uid();
        create(tag + "本部门", token);
        // The other two suppliers are created by users in child and other, so each supplier
        // belongs to a different department.
        create(tag + "子部门", userWithPermissions(child, "supplier:base:create"));
        Long others = create(tag + "别的部门", userWithPermissions(other, "supplier:base:create"));

        // Paging is not filtered by department, so all three tagged names appear.
        assertEquals(Set.of(tag + "本部门", tag + "子部门", tag + "别的部门"), pageNames(tag, token));
        JSONArray all = (JSONArray) ok(call(get(BASE + "/list-all"), token));
        // list-all reaches only mine and its child. The tag filter drops rows from earlier runs.
        assertEquals(Set.of(tag + "本部门", tag + "子部门"), all.stream().map(o -> ((JSONObject) o).getStr("name"))
                .filter(n -> n.startsWith(tag)).collect(Collectors.toSet()));
        // A supplier outside the user's department tree is treated as missing on update.
        assertEquals(ErrorCodeConstant.NOT_EXISTS.getCode(),
                putJson(BASE + "/update", json("id", others, "name", tag + "改名"), token).getInt("code"));
    }

    private Set<String> pageNames(String name, String token) throws Exception {
        // pageSize 10 is enough for the three tagged rows. The name parameter filters by the tag.
        JSONObject page = (JSONObject) ok(call(get(BASE + "/page").param("pageNo", "1").param("pageSize", "10")
                .param("name", name), token));
        return page.getJSONArray("list").stream().map(o -> ((JSONObject) o).getStr("name")).collect(Collectors.toSet());
    }

}
