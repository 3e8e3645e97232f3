package cn.ixmevo.yudao.module.pms.service.iotoperationplan;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplan.vo.IotOperationPlanPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplan.vo.IotOperationPlanSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoperationplan.IotOperationPlanDO;

import java.util.Collection;

import javax.validation.Valid;

/**
 * 运维计划 Service 接口
 */
public interface IotOperationPlanService {

    /**
     * 创建运维计划
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotOperationPlan(@Valid IotOperationPlanSaveReqVO createReqVO);

    /**
     * 更新运维计划
     *
     * @param updateReqVO 更新信息
     */
    void updateIotOperationPlan(@Valid IotOperationPlanSaveReqVO updateReqVO);

    /**
     * 删除运维计划
     *
     * @param id 编号
     */
    void deleteIotOperationPlan(Long id);

    /**
     * 获得运维计划
     *
     * @param id 编号
     * @return 运维计划
     */
    IotOperationPlanDO getIotOperationPlan(Long id);

    /**
     * 获得运维计划分页
     *
     * @param pageReqVO 分页查询
     * @param deptIds 部门编号集合
     * @return 运维计划分页
     */
    PageResult<IotOperationPlanDO> getIotOperationPlanPage(IotOperationPlanPageReqVO pageReqVO, Collection<Long> deptIds);

    /**
     * Sets only the status of plan id; the implementation loads the plan first, so an unknown id
     * has no NOT_EXISTS error here.
     */
    void updateInspectPlanStatus(Long id,Integer status);
}
