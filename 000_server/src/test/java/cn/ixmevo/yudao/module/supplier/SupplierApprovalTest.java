package cn.ixmevo.yudao.module.supplier;

import cn.hutool.core.util.IdUtil;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.BaseApiTest;
import cn.ixmevo.yudao.module.bpm.enums.task.BpmTaskStatusEnum;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.SupplierDO;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.SupplierMapper;
import cn.ixmevo.yudao.module.supplier.enums.common.SupplierAuditStatusEnum;
import cn.ixmevo.yudao.module.supplier.enums.common.SupplierStatusEnum;
import cn.ixmevo.yudao.module.supplier.service.product.SupplierService;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.dal.mysql.dept.DeptMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 供应商审批监听（流程 key supplier）与供应商表的部门数据权限
 */
class SupplierApprovalTest extends BaseApiTest {

    @Autowired
    private SupplierService supplierService;
    @Autowired
    private SupplierMapper supplierMapper;
    @Autowired
    private DeptMapper deptMapper;

    private SupplierDO supplier(Long deptId, String creator) {
        SupplierDO supplier = new SupplierDO().setName("供应商" + IdUtil.fastSimpleUUID().substring(0, 10))
                .setDeptId(deptId).setStatus(1);
        supplier.setCreator(creator);
        supplierMapper.insert(supplier);
        supplierService.submitForApproval(supplier.getId());
        return supplier;
    }

    private JSONObject finish(SupplierDO supplier, BpmTaskStatusEnum status, String token) throws Exception {
        String instanceId = supplierMapper.selectById(supplier.getId()).getProcessInstanceId();
        return call(post("/admin-api/bpm/stub/process-instance/finish").param("id", instanceId)
                .param("status", status.getStatus().toString()), token);
    }

    private DeptDO dept(Long parentId) {
        DeptDO dept = new DeptDO();
        dept.setName("供应部" + IdUtil.fastSimpleUUID().substring(0, 6));
        dept.setParentId(parentId);
        deptMapper.insert(dept);
        return dept;
    }

    @Test
    void finishingTheProcessSetsTheAuditStatus() throws Exception {
        String token = adminToken();
        SupplierDO approved = supplier(100L, null);
        SupplierDO rejected = supplier(100L, null);
        SupplierDO cancelled = supplier(100L, null);
        assertEquals(SupplierAuditStatusEnum.PROCESS.getStatus(), supplierMapper.selectById(approved.getId()).getAuditStatus());

        ok(finish(approved, BpmTaskStatusEnum.APPROVE, token));
        ok(finish(rejected, BpmTaskStatusEnum.REJECT, token));
        ok(finish(cancelled, BpmTaskStatusEnum.CANCEL, token));
        SupplierDO a = supplierMapper.selectById(approved.getId());
        assertEquals(SupplierAuditStatusEnum.APPROVE.getStatus(), a.getAuditStatus());
        assertEquals(SupplierStatusEnum.ACTIVE.getStatus(), a.getStatus());
        assertEquals(SupplierAuditStatusEnum.REJECT.getStatus(), supplierMapper.selectById(rejected.getId()).getAuditStatus());
        assertEquals(BpmTaskStatusEnum.CANCEL.getStatus(), supplierMapper.selectById(cancelled.getId()).getAuditStatus());
    }

    @Test
    void aResultForASupplierNotUnderReviewIsRefused() throws Exception {
        SupplierDO supplier = supplier(100L, null);
        supplierMapper.updateById(new SupplierDO().setId(supplier.getId()).setAuditStatus(SupplierAuditStatusEnum.APPROVE.getStatus()));
        assertEquals(ErrorCodeConstant.SUPPLIER_UPDATE_AUDIT_STATUS_FAIL_NOT_PROCESS.getCode(),
                finish(supplier, BpmTaskStatusEnum.REJECT, adminToken()).getInt("code"));
        assertEquals(SupplierAuditStatusEnum.APPROVE.getStatus(), supplierMapper.selectById(supplier.getId()).getAuditStatus());
    }

    @Test
    void aDeptUserReachesSuppliersOfHisDeptTreeAndHisOwnOnly() throws Exception {
        DeptDO mine = dept(100L);
        DeptDO child = dept(mine.getId());
        DeptDO other = dept(100L);
        String token = userWithPermissions(mine.getId());
        AdminUserDO user = adminUserMapper.selectOne(AdminUserDO::getDeptId, mine.getId());

        SupplierDO inMine = supplier(mine.getId(), null);
        SupplierDO inChild = supplier(child.getId(), null);
        SupplierDO ownInOther = supplier(other.getId(), String.valueOf(user.getId()));
        SupplierDO inOther = supplier(other.getId(), null);
        SupplierDO inOtherForAdmin = supplier(other.getId(), null);

        ok(finish(inMine, BpmTaskStatusEnum.APPROVE, token));
        ok(finish(inChild, BpmTaskStatusEnum.APPROVE, token));
        ok(finish(ownInOther, BpmTaskStatusEnum.APPROVE, token));
        // 别的部门、别人建的：对该用户不可见，审批结果写不进去
        assertEquals(ErrorCodeConstant.NOT_EXISTS.getCode(), finish(inOther, BpmTaskStatusEnum.APPROVE, token).getInt("code"));
        assertEquals(SupplierAuditStatusEnum.PROCESS.getStatus(), supplierMapper.selectById(inOther.getId()).getAuditStatus());
        // 超级管理员不受限
        ok(finish(inOtherForAdmin, BpmTaskStatusEnum.APPROVE, adminToken()));
        assertEquals(SupplierAuditStatusEnum.APPROVE.getStatus(), supplierMapper.selectById(inOtherForAdmin.getId()).getAuditStatus());
        assertEquals(SupplierAuditStatusEnum.APPROVE.getStatus(), supplierMapper.selectById(ownInOther.getId()).getAuditStatus());
    }

}
