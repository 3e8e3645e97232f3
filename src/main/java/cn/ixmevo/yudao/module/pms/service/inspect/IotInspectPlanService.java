package cn.ixmevo.yudao.module.pms.service.inspect;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.plan.vo.IotInspectPlanPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.plan.vo.IotInspectPlanSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectPlanDO;

import javax.validation.Valid;

/**
 * 巡检计划 Service 接口
 */
public interface IotInspectPlanService {


    /**
     * 更新巡检计划状态
     *
     * @param id 编号
     * @param status 状态
     */
    void updateInspectPlanStatus(Long id, Integer status);

    /**
     * 创建巡检计划
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotInspectPlan(@Valid IotInspectPlanSaveReqVO createReqVO);

    /**
     * 更新巡检计划
     *
     * @param updateReqVO 更新信息
     */
    void updateIotInspectPlan(@Valid IotInspectPlanSaveReqVO updateReqVO);

    /**
     * 删除巡检计划
     *
     * @param id 编号
     */
    void deleteIotInspectPlan(Long id);

    /**
     * 获得巡检计划
     *
     * @param id 编号
     * @return 巡检计划
     */
    IotInspectPlanDO getIotInspectPlan(Long id);

    /**
     * 获得巡检计划分页
     *
     * @param pageReqVO 分页查询
     * @return 巡检计划分页
     */
    PageResult<IotInspectPlanDO> getIotInspectPlanPage(IotInspectPlanPageReqVO pageReqVO);

}
