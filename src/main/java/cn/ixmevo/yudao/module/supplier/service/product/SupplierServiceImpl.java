/*
 * Manages supplier rows through SupplierMapper and runs their approval through the BPM process
 * API. submitForApproval starts a workflow instance under the key "supplier", with the supplier id
 * as business key, then stores the instance id and sets the audit status to under review.
 * updateSupplierAuditStatus later takes the workflow result, maps it with SupplierAuditStatusUtils
 * and activates the supplier only on approval; getByBpmProcessId finds the supplier from the
 * stored instance id. allSupplierInfo combines one supplier with its certificates, contacts, core
 * products and contact records, read from four child mappers. validateExists is the shared
 * existence check for the write methods.
 */
package cn.ixmevo.yudao.module.supplier.service.product;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjUtil;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.datapermission.core.annotation.DataPermission;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.bpm.api.task.BpmProcessInstanceApi;
import cn.ixmevo.yudao.module.bpm.api.task.dto.BpmProcessInstanceCreateReqDTO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CertificateRespVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ConnectRecordRespVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ContactRespVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CoreProductRespVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.SupplierPageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.SupplierRespVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.SupplierSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.CertificateDO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ConnectRecordDO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ContactDO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.CoreProductDO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.SupplierDO;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.CertificateMapper;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.ConnectRecordMapper;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.ContactMapper;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.CoreProductMapper;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.SupplierMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.supplier.enums.common.SupplierAuditStatusEnum;
import cn.ixmevo.yudao.module.supplier.enums.common.SupplierStatusEnum;
import cn.ixmevo.yudao.module.supplier.util.SupplierAuditStatusUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils.getLoginUserId;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.NOT_EXISTS;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.SUPPLIER_UPDATE_AUDIT_STATUS_FAIL_NOT_PROCESS;

/**
 * 供应商 Service 实现类
 *
 */
@Service
@Slf4j
@Validated
public class SupplierServiceImpl implements SupplierService {
    /**
     * 供应商审核工作流
     */
    public static final String PROCESS_KEY = "supplier";

    @Resource
    private SupplierMapper supplierMapper;

    @Resource
    private CertificateMapper certificateMapper;

    @Resource
    private ContactMapper supplierContactMapper;

    @Resource
    private CoreProductMapper coreProductMapper;

    @Resource
    private ConnectRecordMapper connectRecordMapper;

    /**
     * Used only by submitForApproval, to start the supplier review workflow.
     */
    @Resource
    private BpmProcessInstanceApi processInstanceApi;

    @Override
    public Long create(SupplierSaveReqVO createReqVO) {
        // 1. 校验名称
        List<SupplierDO> supplierDO = supplierMapper.selectList("name", createReqVO.getName());
        if (!CollectionUtils.isEmpty(supplierDO)) {
            throw new ServiceException(ErrorCodeConstant.NAME_EXISTED.getCode(), "供应商名称重复");
        }


        // 2. 保存信息
        SupplierDO supplier = BeanUtils.toBean(createReqVO, SupplierDO.class);
        // The business code is "S", then fourteen digits of the current time to the second, then
        // the first three characters of a random UUID, 18 characters in all; the UUID suffix tells
        // apart suppliers created in the same second, with 4096 possible hex values.
        String code = "S" + DateUtil.format(new Date(),"yyyyMMddHHmmss") + UUID.randomUUID().toString().substring(0,3);
        supplier.setCode(code);
        // A new supplier always starts with status 1, whatever the request carried.
        supplier.setStatus(1);
        // 设置所在的部门id
        Long deptId = SecurityFrameworkUtils.getLoginUserDeptId();
        supplier.setDeptId(deptId);

        supplierMapper.insert(supplier);
        // 返回
        return supplier.getId();
    }

    @Override
    public void update(SupplierSaveReqVO updateReqVO) {
        // 校验存在
        validateExists(updateReqVO.getId());
        // 更新
        SupplierDO updateObj = BeanUtils.toBean(updateReqVO, SupplierDO.class);
        // Copies every request field onto the entity and writes it by id; the existence check
        // above turns a missing id into NOT_EXISTS before any write happens.
        supplierMapper.updateById(updateObj);
    }

    @Override
    public void delete(Long id) {
        // 校验存在
        validateExists(id);
        // 删除
        supplierMapper.deleteById(id);

    }

    /**
     * Loads the supplier by id and throws NOT_EXISTS when none is found; returning the row lets
     * changeStatus and updateSupplierAuditStatus reuse it instead of reading it again.
     */
    private SupplierDO validateExists(Long id) {
        SupplierDO supplier = supplierMapper.selectById(id);
        if (ObjUtil.isNull(supplier)) {
            throw exception(NOT_EXISTS);
        }
        return supplier;
    }
    /**
     * Data-permission filtering is switched off here, so the row is returned whatever the caller's
     * data scope is; no existence check is made, so a missing id is not rejected.
     */
    @Override
    @DataPermission(enable = false)
    public SupplierDO get(Long id) {
        return supplierMapper.selectById(id);
    }


    @Override
    public PageResult<SupplierDO> getPage(SupplierPageReqVO pageReqVO) {
        return supplierMapper.selectPage(pageReqVO);
    }

    @Override
    public List<SupplierDO> getAll() {
        return supplierMapper.selectList();
    }

    @Override
    public void changeStatus(Long id, Integer status) {
        SupplierDO supplierDO = validateExists(id);
        // Java assertions run only with -ea; a missing id is already rejected above with
        // NOT_EXISTS.
        assert Objects.nonNull(supplierDO);
        supplierDO.setStatus(status);
        // insertOrUpdate writes back the whole row loaded above, with only the status changed.
        supplierMapper.insertOrUpdate(supplierDO);
    }

    /**
     * 1. 校验
     * 2. 发起申请
     * 3. 转换为审核中状态
     *
     * @param id 供应商id
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long submitForApproval(Long id) {
        // 1. 校验
        validateExists(id);
        // 2. 2.1 创建 Bpm 流程实例
        String processInstanceId = processInstanceApi.createProcessInstance(getLoginUserId(),
                new BpmProcessInstanceCreateReqDTO().setProcessDefinitionKey(PROCESS_KEY).setBusinessKey(String.valueOf(id)));
        // 3. 转换为审核中状态
        supplierMapper.updateById(new SupplierDO().setId(id).setProcessInstanceId(processInstanceId)
                .setAuditStatus(SupplierAuditStatusEnum.PROCESS.getStatus()));

        return  0L;

    }

    /**
     * Applies a workflow result to a supplier that must already be under review, as
     * submitForApproval leaves it; the result is mapped to an audit status, and only an approval
     * also sets the supplier's status to active, while any other result sends a null status on the
     * partial update object.
     */
    @Override
    public void updateSupplierAuditStatus(Long id, Integer bpmResult) {
        // 1. 校验
        SupplierDO supplier = validateExists(id);
        // 1.1. 校验路确认审核的状态是否是审核中
        if (ObjUtil.notEqual(supplier.getAuditStatus(), SupplierAuditStatusEnum.PROCESS.getStatus())) {
            // A supplier that is not under review, because it was never submitted or was already
            // decided, is logged and rejected with SUPPLIER_UPDATE_AUDIT_STATUS_FAIL_NOT_PROCESS,
            // so a repeated workflow result cannot overwrite a finished decision.
            log.error("[updateSupplierAuditStatus][supplier({}) 不处于审批中，无法更新审批结果({})]", supplier.getId(), bpmResult);
            throw exception(SUPPLIER_UPDATE_AUDIT_STATUS_FAIL_NOT_PROCESS);
        }
        // 1.2 转换 bpmProcessResult 到审核
        Integer supplierAuditStatus = SupplierAuditStatusUtils.convertBpmResultToAuditStatus(bpmResult);

        // 2. 将供应商中状态更新完成；只有审核通过才启用
        supplierMapper.updateById(new SupplierDO().setId(id).setAuditStatus(supplierAuditStatus)
                .setStatus(SupplierAuditStatusEnum.APPROVE.getStatus().equals(supplierAuditStatus)
                        ? SupplierStatusEnum.ACTIVE.getStatus() : null));
    }

    @Override
    public SupplierRespVO allSupplierInfo(Long id) {
        // Reads the supplier without an existence check, then attaches each child list only when
        // it is non-empty, so a supplier with no contacts, for example, has contacts left unset
        // rather than set to an empty list.
        SupplierDO supplierDO = supplierMapper.selectById(id);
        SupplierRespVO supplierRespVO = BeanUtils.toBean(supplierDO,SupplierRespVO.class);
        // 证书部分
        List<CertificateDO> certificateDOS = certificateMapper.selectListBySupplierId(id);
        if (CollUtil.isNotEmpty(certificateDOS)){
            List<CertificateRespVO> certificateRespVOS = BeanUtils.toBean(certificateDOS,CertificateRespVO.class);
            supplierRespVO.setCertificates(certificateRespVOS);
        }
        // 联系人部分
        List<ContactDO> contactsDOS = supplierContactMapper.selectListBySupplierId(id);
        if (CollUtil.isNotEmpty(contactsDOS)){
            List<ContactRespVO> contactRespVOS = BeanUtils.toBean(contactsDOS,ContactRespVO.class);
            supplierRespVO.setContacts(contactRespVOS);
        }
        // 核心产品
        List<CoreProductDO> coreProductDOS = coreProductMapper.selectListBySupplierId(id);
        if (CollUtil.isNotEmpty(coreProductDOS)){
            List<CoreProductRespVO> coreProductRespVOS = BeanUtils.toBean(coreProductDOS,CoreProductRespVO.class);
            supplierRespVO.setCoreProducts(coreProductRespVOS);
        }
        // 联系记录
        List<ConnectRecordDO> connectRecordDOS = connectRecordMapper.selectListBySupplierId(id);
        if (CollUtil.isNotEmpty(connectRecordDOS)){
            List<ConnectRecordRespVO> connectRecordRespVOS = BeanUtils.toBean(connectRecordDOS,ConnectRecordRespVO.class);
            supplierRespVO.setConnectRecords(connectRecordRespVOS);
        }

        return supplierRespVO;
    }

    @Override
    public SupplierDO getByBpmProcessId(String bpmProcessInstanceId) {
        // Finds the supplier from the workflow instance id that submitForApproval stored.
        return supplierMapper.selectByBpmProcessInstanceId(bpmProcessInstanceId);
    }

}
