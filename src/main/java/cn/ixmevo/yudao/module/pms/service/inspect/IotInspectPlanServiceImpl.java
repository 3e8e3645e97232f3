/*
 * Manages inspection plans through IotInspectPlanMapper. Creation fills in defaults and a
 * generated plan code before inserting. Status change, update and delete first call
 * validateIotInspectPlanExists, so a missing id fails before any write. The page query widens an
 * optional department filter to that department and all its descendants.
 */
package cn.ixmevo.yudao.module.pms.service.inspect;

import cn.hutool.core.date.DateUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.plan.vo.IotInspectPlanPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.plan.vo.IotInspectPlanSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectPlanDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectPlanMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 巡检计划 Service 实现类
 *
 */
@Service
@Validated
public class IotInspectPlanServiceImpl implements IotInspectPlanService {

    @Resource
    private IotInspectPlanMapper iotInspectPlanMapper;
    @Autowired
    private AdminUserApi adminUserApi;
    @Resource
    private DeptService deptService;

    @Override
    public void updateInspectPlanStatus(Long id, Integer status){
        // Checks that the plan exists, then loads the plan and sets the status in one chain.
        validateIotInspectPlanExists(id);
        // The row is read again after the existence check, and only its status is changed before
        // it is written back. The chained setter's return value is the plan that gets saved.
        IotInspectPlanDO iotInspectPlanDO = iotInspectPlanMapper.selectById(id).setStatus(status);
        iotInspectPlanMapper.updateById(iotInspectPlanDO);
    }

    @Override
    public Long createIotInspectPlan(IotInspectPlanSaveReqVO createReqVO) {
        // 插入
        IotInspectPlanDO iotInspectPlan = BeanUtils.toBean(createReqVO, IotInspectPlanDO.class);
        // New plans always start not deleted and with status 0, whatever the request carried.
        iotInspectPlan.setDeleted(Boolean.FALSE);
        iotInspectPlan.setStatus(0);
        // The code is INPL followed by the current time as a 14-digit yyyyMMddHHmmss string, so it
        // has one-second resolution.
        iotInspectPlan.setPlanCode("INPL"+ DateUtil.format(new Date(),"yyyyMMddHHmmss"));
        List<Long> collect = createReqVO.getCharges().stream().map(Long::valueOf).collect(Collectors.toList());
        // Insert writes the generated key back into the object, which is why getId below returns
        // the new id.
        iotInspectPlanMapper.insert(iotInspectPlan);

        // 返回
        return iotInspectPlan.getId();
    }

    @Override
    public void updateIotInspectPlan(IotInspectPlanSaveReqVO updateReqVO) {
        // 校验存在
        validateIotInspectPlanExists(updateReqVO.getId());
        // 更新
        IotInspectPlanDO updateObj = BeanUtils.toBean(updateReqVO, IotInspectPlanDO.class);
        // Unlike create, this does not reset status, the deleted flag or the plan code. Whatever
        // the converted request holds goes to updateById.
        iotInspectPlanMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotInspectPlan(Long id) {
        // 校验存在
        validateIotInspectPlanExists(id);
        // 删除
        iotInspectPlanMapper.deleteById(id);
    }

    /**
     * This is the shared guard for update, delete and status change. An unknown id ends the call
     * with IOT_INSPECT_PLAN_NOT_EXISTS.
     */
    private void validateIotInspectPlanExists(Long id) {
        if (iotInspectPlanMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_INSPECT_PLAN_NOT_EXISTS);
        }
    }

    @Override
    public IotInspectPlanDO getIotInspectPlan(Long id) {
        // Returns null for an unknown id rather than throwing as the mutating methods do.
        return iotInspectPlanMapper.selectById(id);
    }

    @Override
    public PageResult<IotInspectPlanDO> getIotInspectPlanPage(IotInspectPlanPageReqVO pageReqVO) {
        // With no deptId, an empty set is passed to the mapper. With deptId 5 and cached
        // descendants 6 and 7, the set becomes {5, 6, 7}.
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        return iotInspectPlanMapper.selectPage(pageReqVO,ids);
    }

}
