/*
 * Exposes admin REST endpoints under `/supplier/base` for creating, editing, changing status,
 * submitting for approval, deleting and looking up suppliers. Every handler delegates straight to
 * `SupplierService` and wraps the outcome with `success`. Reads convert `SupplierDO` to
 * `SupplierRespVO` with `BeanUtils`, except get-detail, where the service already returns the VO.
 * Each endpoint checks a `supplier:base` permission through the `@ss` bean before the handler
 * runs. Create and submit-for-approval share the create permission, and update and update-status
 * share the update permission.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.SupplierPageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.SupplierRespVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.SupplierSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.SupplierDO;
import cn.ixmevo.yudao.module.supplier.service.product.SupplierService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 供应商")
@RestController
@RequestMapping("/supplier/base")
@Validated
public class SupplierController {

    @Resource
    private SupplierService supplierService;

    @PostMapping("/create")
    @Operation(summary = "创建供应商")
    @PreAuthorize("@ss.hasPermission('supplier:base:create')")
    public CommonResult<Long> createSupplier(@Valid @RequestBody SupplierSaveReqVO createReqVO) {
        // Returns the new supplier's id as produced by the service.
        return success(supplierService.create(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新供应商")
    @PreAuthorize("@ss.hasPermission('supplier:base:update')")
    public CommonResult<Boolean> updateSupplier(@Valid @RequestBody SupplierSaveReqVO updateReqVO) {
        // The reply is always `true` once `update` returns, because no `false` is ever sent. A
        // failure can only surface as an exception from the service.
        supplierService.update(updateReqVO);
        return success(true);
    }

    /**
     * Both `id` and `status` are required query parameters. A missing one fails binding before
     * `changeStatus` runs.
     */
    @PutMapping("/update-status")
    @Operation(summary = "修改供应商状态")
    @PreAuthorize("@ss.hasPermission('supplier:base:update')")
    public CommonResult<Boolean> updateSupplierStatus(@RequestParam("id") Long id, @RequestParam("status") Integer status) {
        supplierService.changeStatus(id, status);
        return success(true);
    }

    /**
     * Guarded by the create permission rather than update, so anyone allowed to create suppliers
     * can also submit them for approval.
     */
    @PutMapping("/submit-for-approval")
    @Operation(summary = "提交供应商审核")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('supplier:base:create')")
    public CommonResult<Boolean> submitForApproval(@RequestParam("id") Long id) {
        supplierService.submitForApproval(id);
        return success(true);
    }

    /**
     * Needs the separate delete permission. The reply is `true` whenever `delete` returns.
     */
    @DeleteMapping("/delete")
    @Operation(summary = "删除供应商")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('supplier:base:delete')")
    public CommonResult<Boolean> deleteSupplier(@RequestParam("id") Long id) {
        supplierService.delete(id);
        return success(true);
    }

    /**
     * Returns only the supplier's own fields. Certificates, contacts and records come from
     * get-detail instead.
     */
    @GetMapping("/get")
    @Operation(summary = "获得供应商")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('supplier:base:query')")
    public CommonResult<SupplierRespVO> getSupplier(@RequestParam("id") Long id) {
        SupplierDO supplier = supplierService.get(id);
        return success(BeanUtils.toBean(supplier, SupplierRespVO.class));
    }

    /**
     * `allSupplierInfo` returns the assembled `SupplierRespVO` itself, so no conversion happens
     * here.
     */
    @GetMapping("/get-detail")
    @Operation(summary = "获得供应商及其证书、联系人、核心产品与联系记录")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('supplier:base:query')")
    public CommonResult<SupplierRespVO> getSupplierDetail(@RequestParam("id") Long id) {
        return success(supplierService.allSupplierInfo(id));
    }

    /**
     * Resolves the supplier from a workflow process instance id through `getByBpmProcessId`, then
     * converts it like the plain get.
     */
    @GetMapping("/get-by-process-instance")
    @Operation(summary = "供应商审核-按流程实例获得供应商")
    @Parameter(name = "processInstanceId", description = "流程实例编号", required = true)
    @PreAuthorize("@ss.hasPermission('supplier:base:query')")
    public CommonResult<SupplierRespVO> getSupplierByProcessInstance(@RequestParam("processInstanceId") String processInstanceId) {
        SupplierDO supplier = supplierService.getByBpmProcessId(processInstanceId);
        return success(BeanUtils.toBean(supplier, SupplierRespVO.class));
    }

    /**
     * Paging and filter fields bind from query parameters rather than a JSON body.
     */
    @GetMapping("/page")
    @Operation(summary = "获得供应商分页")
    @PreAuthorize("@ss.hasPermission('supplier:base:query')")
    public CommonResult<PageResult<SupplierRespVO>> getSupplierPage(@Valid SupplierPageReqVO pageReqVO) {
        PageResult<SupplierDO> pageResult = supplierService.getPage(pageReqVO);
        // Converts the page of DOs into a page of `SupplierRespVO`.
        return success(BeanUtils.toBean(pageResult, SupplierRespVO.class));
    }

    /**
     * Returns every supplier without paging, so the response grows with the table.
     */
    @GetMapping("/list-all")
    @Operation(summary = "获得全部供应商")
    @PreAuthorize("@ss.hasPermission('supplier:base:query')")
    public CommonResult<List<SupplierRespVO>> getSupplierList() {
        List<SupplierDO> list = supplierService.getAll();
        return success(BeanUtils.toBean(list, SupplierRespVO.class));
    }

}
