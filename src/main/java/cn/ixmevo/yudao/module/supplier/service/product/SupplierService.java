/*
 * Declares the supplier operations: create, update, delete and query of supplier records, a status
 * switch, and an approval cycle in which submitForApproval comes first, because
 * updateSupplierAuditStatus accepts a workflow result only for a supplier already under review.
 */
package cn.ixmevo.yudao.module.supplier.service.product;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.SupplierPageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.SupplierRespVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.SupplierSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.SupplierDO;

import java.util.List;

import javax.validation.Valid;

public interface SupplierService {

    Long create(@Valid SupplierSaveReqVO createReqVO);


    void update(@Valid SupplierSaveReqVO updateReqVO);


    void delete(Long id);

    SupplierDO get(Long id);


    PageResult<SupplierDO> getPage(SupplierPageReqVO pageReqVO);


    List<SupplierDO> getAll();

    void changeStatus(Long id,Integer status);

    Long submitForApproval(Long id);

    /**
     * bpmResult is a workflow task status code, which the implementation converts to a supplier
     * audit status.
     */
    void updateSupplierAuditStatus(Long id, Integer bpmResult);

    SupplierRespVO allSupplierInfo(Long id);

    /**
     * 供应商审核-查询供应商信息
     *
     * @param bpmProcessInstanceId 流程实例id
     * @return 供应商信息
     */
    SupplierDO getByBpmProcessId(String bpmProcessInstanceId);
}
