/*
 * Stores and reads material requisition headers through the requisition mapper, and adds a
 * combined save path that writes a header with its detail lines and then notifies other users.
 * Update and delete first run an existence check that throws the not-exists error for an unknown
 * id. addMaterialRequisition keeps a fixed order: it generates a requisition number, inserts the
 * header so its id is filled in, inserts the detail lines carrying that id, and then looks up
 * receivers from the login user's parent department. Each notification is handed to a named thread
 * pool, so the save returns without waiting for the sends.
 */
package cn.ixmevo.yudao.module.pms.service.iotmaterialrequisition;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.dict.core.DictFrameworkUtils;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo.IotMaterialRequisitionPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo.IotMaterialRequisitionSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo.IotMaterialRequisitionSaveVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail.vo.IotMaterialRequisitionDetailSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialrequisition.IotMaterialRequisitionDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialrequisitiondetail.IotMaterialRequisitionDetailDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterialrequisition.IotMaterialRequisitionMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterialrequisitiondetail.IotMaterialRequisitionDetailMapper;
import cn.ixmevo.yudao.module.pms.dal.redis.BizNoRedisDAO;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.message.PmsMessage;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.annotation.Resource;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 物料领用 Service 实现类
 *
 */
@Service
@Validated
public class IotMaterialRequisitionServiceImpl implements IotMaterialRequisitionService {

    @Resource
    private IotMaterialRequisitionMapper iotMaterialRequisitionMapper;
    @Resource
    private IotMaterialRequisitionDetailMapper iotMaterialRequisitionDetailMapper;
    @Resource
    private BizNoRedisDAO bizNoRedisDAO;
    @Resource
    private AdminUserApi adminUserApi;
    @Resource
    private DeptApi deptApi;
    @Resource
    private PmsMessage pmsMessage;
    /**
     * Named executor bean; every notification send in addMaterialRequisition is submitted here, so
     * an exception inside a send does not reach the caller of the save.
     */
    @Resource(name = "PMS_THREAD_POOL_TASK_EXECUTOR")
    private ThreadPoolTaskExecutor pmsThreadPoolTaskExecutor;

    /**
     * Copies the request into a data object and inserts it; the returned id is the one the insert
     * filled in. Unlike addMaterialRequisition, this path generates no requisition number and
     * writes no detail lines.
     */
    @Override
    public Long createIotMaterialRequisition(IotMaterialRequisitionSaveReqVO createReqVO) {
        // 插入
        IotMaterialRequisitionDO iotMaterialRequisition = BeanUtils.toBean(createReqVO, IotMaterialRequisitionDO.class);
        iotMaterialRequisitionMapper.insert(iotMaterialRequisition);
        // 返回
        return iotMaterialRequisition.getId();
    }

    @Override
    public void updateIotMaterialRequisition(IotMaterialRequisitionSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMaterialRequisitionExists(updateReqVO.getId());
        // 更新
        IotMaterialRequisitionDO updateObj = BeanUtils.toBean(updateReqVO, IotMaterialRequisitionDO.class);
        iotMaterialRequisitionMapper.updateById(updateObj);
    }

    /**
     * Only the header row is removed here; detail rows whose requisitionId points at it are not
     * touched by this method.
     */
    @Override
    public void deleteIotMaterialRequisition(Long id) {
        // 校验存在
        validateIotMaterialRequisitionExists(id);
        // 删除
        iotMaterialRequisitionMapper.deleteById(id);
    }

    /**
     * Shared by update and delete; a null from selectById means no row and becomes the not-exists
     * service exception.
     */
    private void validateIotMaterialRequisitionExists(Long id) {
        if (iotMaterialRequisitionMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MATERIAL_REQUISITION_NOT_EXISTS);
        }
    }

    /**
     * No existence check here, so an unknown id returns null rather than throwing.
     */
    @Override
    public IotMaterialRequisitionDO getIotMaterialRequisition(Long id) {
        return iotMaterialRequisitionMapper.selectById(id);
    }

    @Override
    public PageResult<IotMaterialRequisitionDO> getIotMaterialRequisitionPage(IotMaterialRequisitionPageReqVO pageReqVO) {
        return iotMaterialRequisitionMapper.selectPage(pageReqVO);
    }

    @Override
    public void addMaterialRequisition(IotMaterialRequisitionSaveVO saveVO) {
        // All three guards (null request, missing header, null or empty detail list) throw the
        // same not-exists error, and they run before anything is written.
        if (ObjectUtil.isEmpty(saveVO)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MATERIAL_REQUISITION_NOT_EXISTS);
        }
        IotMaterialRequisitionSaveReqVO materialRequisition = saveVO.getMaterialRequisition();
        if (ObjectUtil.isEmpty(materialRequisition)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MATERIAL_REQUISITION_NOT_EXISTS);
        }
        List<IotMaterialRequisitionDetailSaveReqVO> materialReqDetails = saveVO.getMaterialReqDetails();
        if (ObjectUtil.isEmpty(materialReqDetails)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MATERIAL_REQUISITION_NOT_EXISTS);
        }
        // 插入物料领用
        IotMaterialRequisitionDO requisition = BeanUtils.toBean(materialRequisition, IotMaterialRequisitionDO.class);
        // The number from createMaterialReqNumber is set before the insert, so the header is
        // stored with it and any number copied from the request is replaced.
        requisition.setRequisitionNumber(createMaterialReqNumber());
        iotMaterialRequisitionMapper.insert(requisition);
        // 插入物料领用明细
        List<IotMaterialRequisitionDetailDO> requisitionDetails = new ArrayList<>();
        materialReqDetails.forEach(material -> {
            IotMaterialRequisitionDetailDO tempMaterial = BeanUtils.toBean(material, IotMaterialRequisitionDetailDO.class);
            // requisition.getId() is read after the header insert has filled it in, so each detail
            // points at the newly stored header; the lines keep the request's order.
            tempMaterial.setRequisitionId(requisition.getId());
            requisitionDetails.add(tempMaterial);
        });
        if (CollUtil.isNotEmpty(requisitionDetails)) {
            iotMaterialRequisitionDetailMapper.insertBatch(requisitionDetails);
        }

        // 发送通知
        // 第一步：获取需要收消息的角色列表
        List<String> receiveRoles = DictFrameworkUtils.getDictDataLabelList("iot_material_req_msg_receive_role");
        // 第二步：获取此条消息的用户所属的部门ID
        Long userId = SecurityFrameworkUtils.getLoginUserId();
        // A login user with no record, or with no department record, gets no message sent, and
        // the records already inserted stay saved.
        AdminUserRespDTO user = adminUserApi.getUser(userId);
        Long deptId = user == null ? null : user.getDeptId();
        // 第三步：获取父级部门的ID
        DeptRespDTO dept = deptId == null ? null : deptApi.getDept(deptId);
        Long parentDeptId = dept == null ? null : dept.getParentId();
        // 第四步：根据角色和部门，获取应收到消息的用户 · 用户部门保持一致
        if (CollUtil.isNotEmpty(receiveRoles) && ObjUtil.isNotEmpty(parentDeptId)) {
            // Only the first label of the dictionary list is used as the role filter, together
            // with the parent department id; any further labels do not change who is notified.
            List<AdminUserRespDTO> receiveUsers = iotMaterialRequisitionMapper.msgReceiveUsers(receiveRoles.get(0), parentDeptId);
            if (CollUtil.isNotEmpty(receiveUsers)) {
                receiveUsers.forEach(ru -> {
                    CountDownLatch latch = new CountDownLatch(receiveUsers.size());
                    // Each receiver gets its own task carrying the requisition id and name, the
                    // fixed message type string, and the receiver's id and mobile.
                    pmsThreadPoolTaskExecutor.execute(() -> {
                        try {
                            pmsMessage.sendMessage(requisition.getId(), requisition.getName(), "material-requisition", ru.getId(), ru.getMobile());
                            System.out.println("领料消息："+ requisition.getId() + "-" + ru.getMobile());
                        } finally {
                            latch.countDown();
                        }
                    });
                });
            }
        }
    }

    /**
     * Delegates to the business-number generator with a fixed code string; the format and
     * uniqueness of the number are decided there.
     */
    @Override
    public String createMaterialReqNumber() {
        return bizNoRedisDAO.generate("WLLY");
    }

}
