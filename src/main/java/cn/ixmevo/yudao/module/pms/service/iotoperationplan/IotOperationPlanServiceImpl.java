/*
 * Manages operation plans together with their plan-device child rows, which go through a second
 * mapper. Create inserts the plan first so that its generated id can be stamped onto each child
 * before a batch insert. Update rewrites the plan, deletes the child rows for that plan id, then
 * batch inserts the submitted list, so the child set is replaced rather than merged. Delete, get,
 * status change and paging go through the plan mapper only, and paging also passes a department id
 * collection to it.
 */
package cn.ixmevo.yudao.module.pms.service.iotoperationplan;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplan.vo.IotOperationPlanPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplan.vo.IotOperationPlanSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoperationplan.IotOperationPlanDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoperationplandev.IotOperationPlanDevDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotoperationplan.IotOperationPlanMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotoperationplandev.IotOperationPlanDevMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.Collection;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 运维计划 Service 实现类
 */
@Service
@Validated
public class IotOperationPlanServiceImpl implements IotOperationPlanService {

    @Resource
    private IotOperationPlanMapper iotOperationPlanMapper;

    /**
     * Child-row mapper, used by create and update to write the plan's device list.
     */
    @Resource
    private IotOperationPlanDevMapper planDevMapper;

    @Override
    public Long createIotOperationPlan(IotOperationPlanSaveReqVO createReqVO) {
        // 插入
        IotOperationPlanDO iotOperationPlan = BeanUtils.toBean(createReqVO, IotOperationPlanDO.class);
        // Must run before the loop below: the insert fills in the plan id that each child row
        // needs.
        iotOperationPlanMapper.insert(iotOperationPlan);
        // 插入子表
        if (createReqVO.getPlanDevList() == null) {
            // When the request has no device list, no child rows are written and the new plan id
            // is returned at once.
            return iotOperationPlan.getId();
        }
        for (IotOperationPlanDevDO planDevDO : createReqVO.getPlanDevList()) {
            // The request's own DOs are changed in place; with three devices, all three get the
            // new plan id and are written in one insertBatch call.
            planDevDO.setPlanId(iotOperationPlan.getId());
            System.out.println(planDevDO.getId());
        }
        System.out.println(createReqVO.getPlanDevList().size());
        planDevMapper.insertBatch(createReqVO.getPlanDevList());
        // 返回
        return iotOperationPlan.getId();
    }

    @Override
    public void updateIotOperationPlan(IotOperationPlanSaveReqVO updateReqVO) {
        // 校验存在
        validateIotOperationPlanExists(updateReqVO.getId());
        // 更新
        IotOperationPlanDO updateObj = BeanUtils.toBean(updateReqVO, IotOperationPlanDO.class);
        iotOperationPlanMapper.updateById(updateObj);

        // 删除原有计划设备后重新插入
        planDevMapper.delByPlanId(updateReqVO.getId());
        // Runs after delByPlanId, so a null list leaves the plan with no device rows at all.
        if(updateReqVO.getPlanDevList() != null){
            // 设置 计划id
            for (IotOperationPlanDevDO planDevDO : updateReqVO.getPlanDevList()) {
                // Uses the request id, already confirmed to exist, so the new children point at
                // the updated plan.
                planDevDO.setPlanId(updateReqVO.getId());
            }
            planDevMapper.insertBatch(updateReqVO.getPlanDevList());
        }
    }

    @Override
    public void deleteIotOperationPlan(Long id) {
        // 校验存在
        validateIotOperationPlanExists(id);
        // 删除
        iotOperationPlanMapper.deleteById(id);
    }

    /**
     * Guard for update and delete: a null selectById result becomes a service exception with
     * IOT_OPERATION_PLAN_NOT_EXISTS before anything is written.
     */
    private void validateIotOperationPlanExists(Long id) {
        if (iotOperationPlanMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_OPERATION_PLAN_NOT_EXISTS);
        }
    }

    @Override
    public IotOperationPlanDO getIotOperationPlan(Long id) {
        return iotOperationPlanMapper.selectById(id);
    }

    @Override
    public PageResult<IotOperationPlanDO> getIotOperationPlanPage(IotOperationPlanPageReqVO pageReqVO,Collection<Long> deptIds) {
        // deptIds is forwarded alongside the page request; how it narrows the result is decided by
        // the mapper.
        return iotOperationPlanMapper.selectPage(pageReqVO,deptIds);
    }

    /**
     * Reads the whole row, changes only status, then writes the full object back with updateById.
     */
    @Override
    public void updateInspectPlanStatus(Long id, Integer status) {
        IotOperationPlanDO planDO = iotOperationPlanMapper.selectById(id);
        planDO.setStatus(status);
        iotOperationPlanMapper.updateById(planDO);
    }

}
