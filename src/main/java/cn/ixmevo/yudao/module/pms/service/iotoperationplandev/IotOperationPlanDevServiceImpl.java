/*
 * CRUD service for single plan-device rows through one mapper, separate from the batch writes the
 * plan service performs itself. Requests are converted with BeanUtils.toBean; update and delete
 * first confirm the id exists and throw IOT_OPERATION_PLAN_DEV_NOT_EXISTS otherwise. Get returns
 * the mapper's result directly and paging delegates to the mapper's selectPage.
 */
package cn.ixmevo.yudao.module.pms.service.iotoperationplandev;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplandev.vo.IotOperationPlanDevPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplandev.vo.IotOperationPlanDevSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoperationplandev.IotOperationPlanDevDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotoperationplandev.IotOperationPlanDevMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 计划设备 Service 实现类
 */
@Service
@Validated
public class IotOperationPlanDevServiceImpl implements IotOperationPlanDevService {

    @Resource
    private IotOperationPlanDevMapper iotOperationPlanDevMapper;

    @Override
    public Long createIotOperationPlanDev(IotOperationPlanDevSaveReqVO createReqVO) {
        // 插入
        IotOperationPlanDevDO iotOperationPlanDev = BeanUtils.toBean(createReqVO, IotOperationPlanDevDO.class);
        // The insert fills the generated id into the DO, which is what the method returns.
        iotOperationPlanDevMapper.insert(iotOperationPlanDev);
        // 返回
        return iotOperationPlanDev.getId();
    }

    @Override
    public void updateIotOperationPlanDev(IotOperationPlanDevSaveReqVO updateReqVO) {
        // 校验存在
        validateIotOperationPlanDevExists(updateReqVO.getId());
        // 更新
        IotOperationPlanDevDO updateObj = BeanUtils.toBean(updateReqVO, IotOperationPlanDevDO.class);
        // The row is matched by the id copied from the request, which the check above has
        // confirmed.
        iotOperationPlanDevMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotOperationPlanDev(Long id) {
        // 校验存在
        validateIotOperationPlanDevExists(id);
        // 删除
        iotOperationPlanDevMapper.deleteById(id);
    }

    /**
     * A single selectById; a null result aborts the update or delete with the not-exists service
     * exception.
     */
    private void validateIotOperationPlanDevExists(Long id) {
        if (iotOperationPlanDevMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_OPERATION_PLAN_DEV_NOT_EXISTS);
        }
    }

    @Override
    public IotOperationPlanDevDO getIotOperationPlanDev(Long id) {
        // No existence check here, so a missing id yields the mapper's result rather than an
        // error.
        return iotOperationPlanDevMapper.selectById(id);
    }

    @Override
    public PageResult<IotOperationPlanDevDO> getIotOperationPlanDevPage(IotOperationPlanDevPageReqVO pageReqVO) {
        return iotOperationPlanDevMapper.selectPage(pageReqVO);
    }

}
