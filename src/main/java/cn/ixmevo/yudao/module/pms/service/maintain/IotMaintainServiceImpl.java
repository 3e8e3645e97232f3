/*
 * Handles repair work orders: it creates and updates an order along with its BOM nodes and
 * material lines, deducts local stock, writes outbound records and marks the linked failure report
 * "orderfinished". An order's status moves through "oa", "finished", "oareject" and "tx". Create
 * and update set "oa" for "out" orders and start an external OA flow, and the OA callback in
 * oaDeal later finds the order by request_id and moves it to "finished" or "oareject". Paging
 * filters by a department plus its child departments. The OA person lookups resolve a user's
 * department chain to a company code and list that company's people.
 */
package cn.ixmevo.yudao.module.pms.service.maintain;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.bpm.api.task.BpmProcessInstanceApi;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportProcessVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.IotMaintainController;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.bom.vo.IotMaintainBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo.IotMaintainPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo.IotMaintainSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo.IotMaintainSaveVO;
import cn.ixmevo.yudao.module.pms.controller.admin.stat.vo.OrderVo;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.failure.IotFailureReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.information.IotInformationDbDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoutbound.IotOutboundDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainMaterialsDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaPersonDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.failure.IotFailureReportMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.information.IotInformationDbMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotlockstock.IotLockStockMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotoutbound.IotOutboundMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.IotMaintainBomMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.IotMaintainMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.IotMaintainMaterialsMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.material.IotMaintainMaterialMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.oa.IotOaPersonMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.enums.common.FailureAuditStatusEnum;
import cn.ixmevo.yudao.module.pms.oa.CallBackOaVo;
import cn.ixmevo.yudao.module.pms.oa.OaFlow;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.IotProductClassifyService;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.api.dingtalk.DingtalkSendApi;
import cn.ixmevo.yudao.module.system.api.notify.NotifyMessageSendApi;
import cn.ixmevo.yudao.module.system.api.notify.dto.NotifySendSingleToUserReqDTO;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

/**
 * 维修 Service 实现类
 *
 */
@Service
@Validated
public class IotMaintainServiceImpl implements IotMaintainService {

    public static final String PROCESS_KEY = "maintain-out";
    @Resource
    private IotMaintainMapper iotMaintainMapper;
    @Resource
    private IotMaintainMaterialMapper iotMaintainMaterialMapper;
    @Resource
    private IotLockStockMapper iotLockStockMapper;
    @Resource
    private IotOutboundMapper iotOutboundMapper;
    @Autowired
    private IotFailureReportMapper iotFailureReportMapper;

    @Resource
    private DeptApi deptApi;
    @Resource
    private AdminUserApi adminUserApi;
    @Resource
    private DingtalkSendApi dingtalkSendApi;
    @Resource
    private NotifyMessageSendApi notifyMessageSendApi;
    @Resource
    private BpmProcessInstanceApi processInstanceApi;
    @Autowired
    private IotMaintainBomMapper iotMaintainBomMapper;
    @Autowired
    private IotMaintainMaterialsMapper iotMaintainMaterialsMapper;
    @Autowired
    private IotDeviceService iotDeviceService;
    @Autowired
    private IotProductClassifyService iotProductClassifyService;
    @Autowired
    private IotInformationDbMapper iotInformationDbMapper;
    @Resource
    private DeptService deptService;

    @Autowired
    private IotOaPersonMapper iotOaPersonMapper;
    /**
     * Starts the external OA flow for "out" orders. Create and update wrap any exception it throws
     * as ServiceException code 122, so the whole transaction, including stock deductions, is
     * rolled back.
     */
    @Autowired
    private OaFlow oaFlow;


    /**
     * Maps a BPM outcome onto the order's audit status: 2 becomes APPROVE and 3 becomes REJECT.
     * Any other value causes no database write at all.
     */
    @Override
    public void approvalMaintain(Long businessKey, Integer bpmStatus) {
        IotMaintainDO maintainDO = iotMaintainMapper.selectById(businessKey);
        if (bpmStatus == 2) {
            //通过
            maintainDO.setAuditStatus(FailureAuditStatusEnum.APPROVE.getStatus());
            iotMaintainMapper.updateById(maintainDO);
        } else if (bpmStatus == 3) {
            //不通过
            maintainDO.setAuditStatus(FailureAuditStatusEnum.REJECT.getStatus());
            iotMaintainMapper.updateById(maintainDO);
        }

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long submitForApproval(Long id) {
        return 0L;
    }

    /**
     * Reassigns the responsible person of an order. The assignee id must be present (error code
     * 11) and must resolve to a user (error code 22). The user's nickname is stored next to the id
     * so lists can show the name without a user lookup.
     */
    @Override
    public Long updateMaintainProcess(IotFailureReportProcessVO iotFailureReportProcessVO) {
        IotMaintainDO iotMaintainDO = iotMaintainMapper.selectById(iotFailureReportProcessVO.getId());
        iotMaintainDO.setMaintainPerson(iotFailureReportProcessVO.getAssigneeUserId());
        if (Objects.isNull(iotFailureReportProcessVO.getAssigneeUserId())) {
            throw new ServiceException(new ErrorCode(11, "责任人id不存在"));
        }
        AdminUserRespDTO user = adminUserApi.getUser(iotFailureReportProcessVO.getAssigneeUserId());
        if (Objects.isNull(user)) {
            throw new ServiceException(new ErrorCode(22, "责任人不存在"));
        }
        iotMaintainDO.setMaintainPersonName(user.getNickname());
        iotMaintainMapper.updateById(iotMaintainDO);
        return iotMaintainDO.getId();
    }

    /**
     * Saves a new order and its BOM and material rows, then runs stock handling, then the OA flow
     * for "out" orders. All of this shares one transaction, so a failure at any step undoes the
     * inserts before it. The knowledge-base entry at the end runs separately.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createIotMaintain(IotMaintainSaveVO createReqVO) {
        // 插入
        IotMaintainDO iotMaintain = BeanUtils.toBean(createReqVO.getMaintain(), IotMaintainDO.class);
        // The code is "GZ" followed by the current time formatted to the second as 14 digits. The
        // name joins the device code, the device name and the same timestamp format.
        iotMaintain.setFailureCode("GZ" + DateUtil.format(new Date(), "yyyyMMddHHmmss"));
        iotMaintain.setFailureName(createReqVO.getMaintain().getDeviceCode() +
                createReqVO.getMaintain().getDeviceName() + DateUtil.format(new Date(), "yyyyMMddHHmmss"));
        // Only "out" orders wait for the OA callback in state "oa". Every other type, including
        // "in" and null, is finished at once.
        if ("out".equals(iotMaintain.getType())) {
            iotMaintain.setStatus("oa");
        } else {
            iotMaintain.setStatus("finished");
        }
        iotMaintain.setDeleted(false);
        // The responsible person is always the logged-in user, not a value from the request.
        // Without a login the call fails with code 11, and it fails with code 22 if the user
        // cannot be found.
        iotMaintain.setMaintainPerson(SecurityFrameworkUtils.getLoginUserId());
        if (Objects.isNull(SecurityFrameworkUtils.getLoginUserId())) {
            throw new ServiceException(new ErrorCode(11, "责任人id不存在"));
        }
        AdminUserRespDTO user = adminUserApi.getUser(SecurityFrameworkUtils.getLoginUserId());
        if (Objects.isNull(user)) {
            throw new ServiceException(new ErrorCode(22, "责任人不存在"));
        }
        iotMaintain.setMaintainPersonName(user.getNickname());
        iotMaintain.setMaintainType("手动新增");
        iotMaintain.setExecuteDate(LocalDateTime.now());
        // Picture and attachment lists are stored as JSON text in single columns.
        iotMaintain.setPic(JSON.toJSONString(createReqVO.getMaintain().getPics()));
        iotMaintain.setOutFile(JSON.toJSONString(createReqVO.getMaintain().getOutFiles()));
        // The insert fills in the generated id, which the BOM and material rows below use as
        // maintainId. That is why it must come before them.
        iotMaintainMapper.insert(iotMaintain);
        List<IotMaintainBomSaveReqVO> maintainMaterials = createReqVO.getMaintainMaterials();
        // An "in" order needs at least one BOM node. This check runs after the main row is
        // inserted and relies on the transaction rollback to remove that row.
        if ("in".equals(createReqVO.getMaintain().getType()) && CollUtil.isEmpty(maintainMaterials)) {
            throw new ServiceException(ErrorCodeConstant.IOT_MAINTAIN_BOMS_NOT_EXISTS);
        }
        // Each BOM node is inserted on its own so its generated id can be set as bomId on its
        // materials. A null list is treated as empty.
        for (IotMaintainBomSaveReqVO maintainMaterial : CollUtil.emptyIfNull(maintainMaterials)) {
            IotMaintainBomDO iotMaintainBomDO = new IotMaintainBomDO();
            iotMaintainBomDO.setBomNodeId(maintainMaterial.getBomNodeId());
            iotMaintainBomDO.setMaintainId(iotMaintain.getId());
            iotMaintainBomDO.setName(maintainMaterial.getName());
            iotMaintainBomDO.setDeleted(false);
            iotMaintainBomMapper.insert(iotMaintainBomDO);
            List<IotMaintainMaterialsDO> iotMaintainMaterialsDOS = new ArrayList<>();
            // A node whose materials are null still gets a BOM row, but no material rows, and the
            // batch insert is skipped.
            if (Objects.nonNull(maintainMaterial.getMaterials())) {
                maintainMaterial.getMaterials().forEach(e -> {
                    IotMaintainMaterialsDO iotMaintainMaterialsDO = new IotMaintainMaterialsDO();
                    BeanUtils.copyProperties(e, iotMaintainMaterialsDO);
                    // The id copied from the request is cleared so each material row gets a fresh
                    // generated id, not one taken from the client.
                    iotMaintainMaterialsDO.setId(null);
                    iotMaintainMaterialsDO.setDeleted(false);
                    iotMaintainMaterialsDO.setMaintainId(iotMaintain.getId());
                    iotMaintainMaterialsDO.setBomId(iotMaintainBomDO.getId());
                    iotMaintainMaterialsDOS.add(iotMaintainMaterialsDO);
                });
                iotMaintainMaterialsMapper.insertBatch(iotMaintainMaterialsDOS);
            }

        }
        // 进行物资数据处理
        localStockAndOut(createReqVO);

        // The OA flow is started last, so a failure in it rolls back the order, its children, the
        // stock deductions and the outbound rows written above.
        if ("out".equals(createReqVO.getMaintain().getType())) {

            // 调用oa 流程
            try {
                oaFlow.createOutRepairFlow(iotMaintain);
            } catch (Exception e) {
                throw new ServiceException(122, e.getMessage());
            }

        }
        // Writes a knowledge-base entry from the saved order on another thread. The insert is
        // therefore outside this method's transaction and does not delay the returned id. Nothing
        // is written when the device is not found, and the class name is empty when the device's
        // classification is missing.
        CompletableFuture.runAsync(() -> {
            IotDeviceDO iotDevice = iotDeviceService.getIotDevice(iotMaintain.getDeviceId());
            if (Objects.nonNull(iotDevice)) {
                IotProductClassifyDO iotProductClassify = iotProductClassifyService.getIotProductClassify(iotDevice.getAssetClass());
                IotInformationDbDO informationDbDO = new IotInformationDbDO();
                informationDbDO.setDeleted(false);
                informationDbDO.setDeviceType(iotDevice.getAssetClass());
                informationDbDO.setClassName(Objects.isNull(iotProductClassify) ? "" : iotProductClassify.getName());
                informationDbDO.setFailureInfluence(iotMaintain.getFailureInfluence());
                informationDbDO.setFailureSystem(iotMaintain.getFailureSystem());
                informationDbDO.setSolutions(iotMaintain.getSolution());
                informationDbDO.setDescription(iotMaintain.getDescription());
                informationDbDO.setRemark(iotMaintain.getRemark());
                informationDbDO.setDeptId(iotMaintain.getDeptId());
                iotInformationDbMapper.insert(informationDbDO);
            }
        });
        return iotMaintain.getId();
    }

    /**
     * Replaces an order and all its child rows from the request. The existence check runs first,
     * so an unknown id fails before anything is written.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateIotMaintain(IotMaintainSaveVO updateReqVO) {
        // 更新
        validateIotMaintainExists(updateReqVO.getMaintain().getId());
        // The entity is built entirely from the request, so the status set here depends only on
        // the request type: "out" gives "oa" and anything else gives "finished".
        IotMaintainDO iotMaintain = BeanUtils.toBean(updateReqVO.getMaintain(), IotMaintainDO.class);
        iotMaintain.setStatus("finished");
        iotMaintain.setPic(JSON.toJSONString(updateReqVO.getMaintain().getPics()));
        // Attachments are only overwritten when the request carries a non-empty list, so an update
        // without files keeps the stored ones. Pictures are always overwritten.
        if (Objects.nonNull(updateReqVO.getMaintain().getOutFiles()) && CollUtil.isNotEmpty(updateReqVO.getMaintain().getOutFiles())) {
            iotMaintain.setOutFile(JSON.toJSONString(updateReqVO.getMaintain().getOutFiles()));
        }

        if ("out".equals(iotMaintain.getType())) {
            iotMaintain.setStatus("oa");
        }
        iotMaintain.setExecuteDate(LocalDateTime.now());
        iotMaintainMapper.updateById(iotMaintain);
        // All BOM and material rows of the order are deleted and then rebuilt from the request.
        // The deletes come before the "in" check, so a rejected update also rolls them back.
        iotMaintainBomMapper.delete("maintain_id", String.valueOf(iotMaintain.getId()));
        iotMaintainMaterialsMapper.delete("maintain_id", String.valueOf(iotMaintain.getId()));
        List<IotMaintainBomSaveReqVO> maintainMaterials = updateReqVO.getMaintainMaterials();
        if ("in".equals(updateReqVO.getMaintain().getType()) && CollUtil.isEmpty(maintainMaterials)) {
            throw new ServiceException(ErrorCodeConstant.IOT_MAINTAIN_BOMS_NOT_EXISTS);
        }
        for (IotMaintainBomSaveReqVO maintainMaterial : CollUtil.emptyIfNull(maintainMaterials)) {
            IotMaintainBomDO iotMaintainBomDO = new IotMaintainBomDO();
            iotMaintainBomDO.setBomNodeId(maintainMaterial.getBomNodeId());
            iotMaintainBomDO.setMaintainId(iotMaintain.getId());
            iotMaintainBomDO.setName(maintainMaterial.getName());
            iotMaintainBomDO.setDeleted(false);
            iotMaintainBomMapper.insert(iotMaintainBomDO);
            List<IotMaintainMaterialsDO> iotMaintainMaterialsDOS = new ArrayList<>();
            if (Objects.nonNull(maintainMaterial.getMaterials())) {
                maintainMaterial.getMaterials().forEach(e -> {
                    IotMaintainMaterialsDO iotMaintainMaterialsDO = new IotMaintainMaterialsDO();
                    BeanUtils.copyProperties(e, iotMaintainMaterialsDO);
                    iotMaintainMaterialsDO.setId(null);
                    iotMaintainMaterialsDO.setDeleted(false);
                    iotMaintainMaterialsDO.setMaintainId(iotMaintain.getId());
                    iotMaintainMaterialsDO.setBomId(iotMaintainBomDO.getId());
                    iotMaintainMaterialsDOS.add(iotMaintainMaterialsDO);
                });
                iotMaintainMaterialsMapper.insertBatch(iotMaintainMaterialsDOS);
            }

        }
        // 进行物资数据处理
        localStockAndOut(updateReqVO);

        if ("in".equals(updateReqVO.getMaintain().getType())) {
            String s = "【PMS】维修工单 - " + updateReqVO.getMaintain().getFailureName() + "已处理。[" + new Date() + "]";
        }
        // A failing OA start is rethrown as code 122, which rolls back the replaced child rows and
        // the stock changes as well.
        if ("out".equals(updateReqVO.getMaintain().getType())) {
            // 调用oa 流程
            try {
                oaFlow.createOutRepairFlow(iotMaintain);
            } catch (Exception e) {
                throw new ServiceException(122, e.getMessage());
            }
        }
        // This sets the same status that localStockAndOut already writes, and likewise skips a
        // report that no longer exists.
        if (StringUtils.isNotBlank(updateReqVO.getMaintain().getFailureId())) {
            IotFailureReportDO report = iotFailureReportMapper.selectById(updateReqVO.getMaintain().getFailureId());
            if (Objects.nonNull(report)) {
                report.setStatus("orderfinished");
                iotFailureReportMapper.updateById(report);
            }
        }

    }

    /**
     * For every material under each BOM node that has a material list, local-stock items reduce
     * the stock row matched by material code, factory and cost center, and every item gets an
     * outbound record. Finally the linked failure report, if any, is marked "orderfinished". For
     * example, stock 10 minus a quantity of 3 leaves 7, and a quantity of 12 leaves -2 because the
     * result is not checked against zero.
     */
    private void localStockAndOut(IotMaintainSaveVO maintainSaveVO) {
        List<IotMaintainBomSaveReqVO> maintainMaterials = maintainSaveVO.getMaintainMaterials();
        if (CollUtil.isNotEmpty(maintainMaterials)) {
            maintainMaterials.stream().filter(g -> Objects.nonNull(g.getMaterials())).forEach(f -> {
                f.getMaterials().forEach(e -> {
                    String code = e.getMaterialCode();
                    // 本地库存处理
                    if ("本地库存".equals(e.getMaterialSource())) {
                        // Guava's ImmutableMap.of rejects null values, so a local-stock material
                        // without a factory id or cost center id throws here.
                        List<IotLockStockDO> stockDOS = iotLockStockMapper.selectByMap(ImmutableMap.of("material_code", code,
                                "factory_id", e.getFactoryId(),
                                "cost_center_id", e.getCostCenterId()));
                        if (CollUtil.isNotEmpty(stockDOS)) {
                            // Only the first matching stock row is reduced. When no row matches,
                            // nothing is deducted, but the outbound record below is still written.
                            IotLockStockDO iotLockStockDO = stockDOS.get(0);
                            BigDecimal quantity = iotLockStockDO.getQuantity();
                            BigDecimal subtract = quantity.subtract(e.getQuantity());
                            iotLockStockDO.setQuantity(subtract);
                            iotLockStockMapper.updateById(iotLockStockDO);
                        }
                    }
                    // 出库记录添加
                    IotOutboundDO outboundDO = new IotOutboundDO();
                    outboundDO.setDeptId(maintainSaveVO.getMaintain().getDeptId());
                    outboundDO.setMaterialCode(code);
                    outboundDO.setMaterialName(e.getMaterialName());
                    outboundDO.setDeliveryTime(LocalDateTimeUtil.now());
                    outboundDO.setReason("故障维修");
                    outboundDO.setStatus(0);
                    outboundDO.setType(1);
                    outboundDO.setDeleted(false);
                    outboundDO.setUnit(e.getUnit());
                    outboundDO.setUnitPrice(e.getUnitPrice());
                    outboundDO.setQuantity(e.getQuantity());
                    iotOutboundMapper.insert(outboundDO);
                });
            });
        }
        IotMaintainSaveReqVO iotMaintain = maintainSaveVO.getMaintain();
        // A failure id pointing at a report that no longer exists is skipped without an error.
        if (Objects.nonNull(iotMaintain.getFailureId())) {
            IotFailureReportDO iotFailureReportDO = iotFailureReportMapper.selectById(iotMaintain.getFailureId());
            if (Objects.nonNull(iotFailureReportDO)) {
                iotFailureReportDO.setStatus("orderfinished");
                iotFailureReportMapper.updateById(iotFailureReportDO);
            }

        }
    }

    /**
     * Notifies the leader of the parent of the logged-in user's department. A web message is built
     * from the template code with the device name as parameter "name", and a DingTalk text is sent
     * to the leader's mobile. Nothing is sent when the parent department has no leader, and the
     * DingTalk step is skipped when the leader's user record is missing.
     */
    private void sendMessage(IotMaintainDO iotMaintainDO, String templateCode, String msg) {
        Long loginUserDeptId = SecurityFrameworkUtils.getLoginUserDeptId();
        DeptRespDTO dept = deptApi.getDept(loginUserDeptId);
        DeptRespDTO parentDept = deptApi.getDeptNoPermission(dept.getParentId());
        // web通知
        Map<String, Object> templateParams = new HashMap<>();
        templateParams.put("name", iotMaintainDO.getDeviceName());
        if (Objects.nonNull(parentDept.getLeaderUserId())) {
            notifyMessageSendApi.sendSingleMessageToAdmin(new NotifySendSingleToUserReqDTO()
                    .setUserId(parentDept.getLeaderUserId()).setTemplateCode(templateCode)
                    .setTemplateParams(templateParams));
            AdminUserRespDTO user = adminUserApi.getUser(parentDept.getLeaderUserId());
            if (Objects.nonNull(user)) {
                dingtalkSendApi.send(user.getMobile(), msg, "", "");
            }
        }
    }

    @Override
    public void deleteIotMaintain(Long id) {
        // 校验存在
        validateIotMaintainExists(id);
        // 删除
        iotMaintainMapper.deleteById(id);
    }

    /**
     * Returns a placeholder with an empty name for a null id or an unknown department. The name
     * checks in the person lookups then simply fail and the climb stops quietly instead of hitting
     * a null.
     */
    private DeptRespDTO getDeptOrEmpty(Long id) {
        DeptRespDTO dept = id == null ? null : deptApi.getDeptNoPermission(id);
        if (dept == null) {
            dept = new DeptRespDTO();
            dept.setName("");
        }
        return dept;
    }

    /**
     * Throws IOT_MAINTAIN_NOT_EXISTS when no row has this id.
     */
    private void validateIotMaintainExists(Long id) {
        if (iotMaintainMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAINTAIN_NOT_EXISTS);
        }
    }

    @Override
    public IotMaintainDO getIotMaintain(Long id) {
        return iotMaintainMapper.selectById(id);
    }

    /**
     * When a department is given, the filter is that department plus all its children from the
     * cache. Otherwise an empty set is passed and the mapper decides how to treat it.
     */
    @Override
    public PageResult<IotMaintainDO> getIotMaintainPage(IotMaintainPageReqVO pageReqVO) {
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        return iotMaintainMapper.selectPage(pageReqVO, ids);
    }

    /**
     * Uses the same department expansion as the web page query, but with the app-specific mapper
     * query.
     */
    @Override
    public PageResult<IotMaintainDO> getIotMaintainPageApp(IotMaintainPageReqVO pageReqVO) {
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        return iotMaintainMapper.selectPageApp(pageReqVO, ids);
    }

    /**
     * Moves finished orders with audit status 20 for the given devices to the given department.
     * The batch update is skipped when none match.
     */
    @Override
    public void syncWordOrderData(List<Long> deviceIds, Long deptId) {
        List<IotMaintainDO> maintainDOS = iotMaintainMapper.selectByStatusAndAuditStatusAndDeviceId("finished",
                20, deviceIds);
        if (maintainDOS.size() > 0) {
            maintainDOS.forEach(maintainDO -> {
                maintainDO.setDeptId(deptId);
            });
            iotMaintainMapper.updateBatch(maintainDOS);

        }
    }

    /**
     * Converts the request's page number and size into a MyBatis-Plus Page and wraps the records
     * and total into a PageResult.
     */
    @Override
    public PageResult<OrderVo> getNotice(OrderVo pageReqVO) {
        IPage<OrderVo> notices = iotMaintainMapper.selectNotice(Page.of(pageReqVO.getPageNo().intValue(), pageReqVO.getPageSize().intValue()), pageReqVO);
        return new PageResult<OrderVo>(notices.getRecords(), notices.getTotal());
    }

    /**
     * Records the chosen maintain method and its description and sets status "tx". For method
     * "jd", the type also becomes "jd" and the order moves to the responsible person's department
     * when that user exists.
     */
    @Override
    public void methodDeal(IotMaintainController.MaintainMethod method) {
        IotMaintainDO iotMaintainDO = iotMaintainMapper.selectById(method.getId());
        iotMaintainDO.setMaintainMethod(method.getMaintainMethod());
        iotMaintainDO.setMethodDescription(method.getMethodDescription());
        iotMaintainDO.setStatus("tx");
        if ("jd".equals(method.getMaintainMethod())) {
            iotMaintainDO.setType("jd");
            AdminUserRespDTO user = adminUserApi.getUser(iotMaintainDO.getMaintainPerson());
            if(Objects.nonNull(user)){
                iotMaintainDO.setDeptId(user.getDeptId());
            }
        }
        iotMaintainMapper.updateById(iotMaintainDO);

    }

    /**
     * OA callback. The order is found by request_id and only the first match is updated, and no
     * match fails with code 300. An ifSuccess of "0" gives "oareject" and any other value gives
     * "finished". The callback's main data is kept as JSON in suggestionJson.
     */
    @Override
    public void oaDeal(CallBackOaVo callBackOaVo) {
        List<IotMaintainDO> iotMaintainDOS = iotMaintainMapper.selectList("request_id", callBackOaVo.getRequestId());
        if (CollUtil.isEmpty(iotMaintainDOS)) {
            throw new ServiceException(new ErrorCode(300, "无该流程"));
        }

        IotMaintainDO iotMaintainDO = iotMaintainDOS.get(0);
        iotMaintainDO.setOaFlowNo(callBackOaVo.getFlowNo());
        if ("0".equals(callBackOaVo.getIfSuccess())) {
            iotMaintainDO.setStatus("oareject");
        } else {
            iotMaintainDO.setStatus("finished");
        }
        iotMaintainDO.setSuggestionJson(JSON.toJSONString(callBackOaVo.getMainData()));
        iotMaintainMapper.updateById(iotMaintainDO);

    }

    /**
     * Lists OA people for the user given by id. A blank id or the string "undefined" falls back to
     * the logged-in user, and a non-numeric id throws NumberFormatException.
     */
    @Override
    public List<IotOaPersonDO> getMaintainPerson(String id) {
        Long loginUserId;
        if (StringUtils.isBlank(id) || "undefined".equals(id)) {
            loginUserId = SecurityFrameworkUtils.getLoginUserId();
        } else {
            loginUserId = Long.valueOf(id);
        }

        AdminUserRespDTO user = adminUserApi.getUser(loginUserId);
        if (Objects.isNull(user)) {
            throw new ServiceException(new ErrorCode(666, "用户不存在"));
        }
        // The "admin" username sees every OA person whose status is "0" to "3".
        if ("admin".equals(user.getUsername())) {
            List<IotOaPersonDO> currentUser = iotOaPersonMapper.selectList().stream().filter(e -> "0".equals(e.getStatus()) || "1".equals(e.getStatus()) || "2".equals(e.getStatus()) || "3".equals(e.getStatus()))
                    .collect(Collectors.toList());
            return currentUser;
        }

        // A user whose username matches an OA workcode gets those rows directly, with no status
        // filter.
        String workcode = user.getUsername();
        List<IotOaPersonDO> currentUser = iotOaPersonMapper.selectList("workcode", workcode);
        if (CollUtil.isNotEmpty(currentUser)) {
            return currentUser;
        }
        // Otherwise the user's department and up to three ancestors are checked in order. The
        // first name that contains one of three markers picks the code "6000", "5020" or "6010".
        // For example, if the department name has no marker but its parent contains the second
        // marker, the code is "5020".
        Long deptId = user.getDeptId();
        DeptRespDTO dept = deptApi.getDeptNoPermission(deptId);
        String name = dept.getName();
        String companyCode = "";
        if (name.contains("瑞恒")) {
            companyCode = "6000";
        } else if (name.contains("瑞都")) {
            companyCode = "5020";
        } else if (name.contains("瑞鹰")) {
            companyCode = "6010";
        } else {
            DeptRespDTO dept1 = getDeptOrEmpty(dept.getParentId());
            String name1 = dept1.getName();
            if (name1.contains("瑞恒")) {
                companyCode = "6000";
            } else if (name1.contains("瑞都")) {
                companyCode = "5020";
            } else if (name1.contains("瑞鹰")) {
                companyCode = "6010";
            } else {
                DeptRespDTO dept2 = getDeptOrEmpty(dept1.getParentId());
                String name2 = dept2.getName();
                if (name2.contains("瑞恒")) {
                    companyCode = "6000";
                } else if (name2.contains("瑞都")) {
                    companyCode = "5020";
                } else if (name2.contains("瑞鹰")) {
                    companyCode = "6010";
                } else {
                    DeptRespDTO dept3 = getDeptOrEmpty(dept2.getParentId());
                    String name3 = dept3.getName();
                    if (name3.contains("瑞恒")) {
                        companyCode = "6000";
                    } else if (name3.contains("瑞都")) {
                        companyCode = "5020";
                    } else if (name3.contains("瑞鹰")) {
                        companyCode = "6010";
                    }
                }

            }
        }
        // When no level matches, companyCode stays "" and the query uses that empty value.
        List<IotOaPersonDO> companyUsers = iotOaPersonMapper.selectList("subcompanycode", companyCode);

        // Only people whose status is "0" to "3" are kept, the same filter the admin branch uses.
        List<IotOaPersonDO> result = companyUsers.stream().filter(e -> "0".equals(e.getStatus()) || "1".equals(e.getStatus()) || "2".equals(e.getStatus()) || "3".equals(e.getStatus())).collect(Collectors.toList());

        return result;
    }

    /**
     * Same resolution as getMaintainPerson, minus the workcode lookup. Any user other than admin
     * always gets the people of the company resolved from the department chain, filtered to status
     * "0" to "3".
     */
    @Override
    public List<IotOaPersonDO> getProjectPerson(String id) {
        Long loginUserId;
        if (StringUtils.isBlank(id) || "undefined".equals(id)) {
            loginUserId = SecurityFrameworkUtils.getLoginUserId();
        } else {
            loginUserId = Long.valueOf(id);
        }

        AdminUserRespDTO user = adminUserApi.getUser(loginUserId);
        if (Objects.isNull(user)) {
            throw new ServiceException(new ErrorCode(666, "用户不存在"));
        }
        List<IotOaPersonDO> currentUser = Collections.emptyList();
        if ("admin".equals(user.getUsername())) {
            currentUser = iotOaPersonMapper.selectList().stream().filter(e -> "0".equals(e.getStatus()) || "1".equals(e.getStatus()) || "2".equals(e.getStatus()) || "3".equals(e.getStatus())).collect(Collectors.toList());
            return currentUser;
        }

        if (CollUtil.isNotEmpty(currentUser)) {
            return currentUser;
        }
        Long deptId = user.getDeptId();
        DeptRespDTO dept = deptApi.getDeptNoPermission(deptId);
        String name = dept.getName();
        String companyCode = "";
        if (name.contains("瑞恒")) {
            companyCode = "6000";
        } else if (name.contains("瑞都")) {
            companyCode = "5020";
        } else if (name.contains("瑞鹰")) {
            companyCode = "6010";
        } else {
            // The climb stops at the fourth level. Beyond that point companyCode stays "".
            Long parentId = dept.getParentId();
            DeptRespDTO dept1 = getDeptOrEmpty(parentId);
            String name1 = dept1.getName();
            if (name1.contains("瑞恒")) {
                companyCode = "6000";
            } else if (name1.contains("瑞都")) {
                companyCode = "5020";
            } else if (name1.contains("瑞鹰")) {
                companyCode = "6010";
            } else {
                DeptRespDTO dept2 = getDeptOrEmpty(dept1.getParentId());
                String name2 = dept2.getName();
                if (name2.contains("瑞恒")) {
                    companyCode = "6000";
                } else if (name2.contains("瑞都")) {
                    companyCode = "5020";
                } else if (name2.contains("瑞鹰")) {
                    companyCode = "6010";
                } else {
                    DeptRespDTO dept3 = getDeptOrEmpty(dept2.getParentId());
                    String name3 = dept3.getName();
                    if (name3.contains("瑞恒")) {
                        companyCode = "6000";
                    } else if (name3.contains("瑞都")) {
                        companyCode = "5020";
                    } else if (name3.contains("瑞鹰")) {
                        companyCode = "6010";
                    }
                }

            }
        }
        List<IotOaPersonDO> companyUsers = iotOaPersonMapper.selectList("subcompanycode", companyCode);

        List<IotOaPersonDO> result = companyUsers.stream().filter(e -> "0".equals(e.getStatus()) || "1".equals(e.getStatus()) || "2".equals(e.getStatus()) || "3".equals(e.getStatus())).collect(Collectors.toList());

        return result;
    }
}
