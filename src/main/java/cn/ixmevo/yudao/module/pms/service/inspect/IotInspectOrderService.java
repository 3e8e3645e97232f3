package cn.ixmevo.yudao.module.pms.service.inspect;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectPlanDO;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

/**
 * 巡检工单 Service 接口
 *
 */
public interface IotInspectOrderService {

    /**
     * Writes detail values, keyed by string, for the given order.
     */
    void writeInspectOrderDetail(Map<String, String> detailMap, Long orderId);

    /**
     * 创建巡检工单
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotInspectOrder(@Valid IotInspectOrderSaveReqVO createReqVO);

    /**
     * 更新巡检工单
     *
     * @param updateReqVO 更新信息
     */
    void updateIotInspectOrder(@Valid IotInspectOrderSaveReqVO updateReqVO);

    /**
     * 删除巡检工单
     *
     * @param id 编号
     */
    void deleteIotInspectOrder(Long id);

    /**
     * 获得巡检工单
     *
     * @param id 编号
     * @return 巡检工单
     */
    IotInspectOrderDO getIotInspectOrder(Long id);

    /**
     * 获得巡检工单分页
     *
     * @param pageReqVO 分页查询
     * @return 巡检工单分页
     */
    PageResult<IotInspectOrderDO> getIotInspectOrderPage(IotInspectOrderPageReqVO pageReqVO);

    /**
     * Paged order list for the app side. It is kept separate from getIotInspectOrderPage.
     */
    PageResult<IotInspectOrderDO> getIotInspectOrderPageApp(IotInspectOrderPageReqVO pageReqVO);

    void syncWordOrderData(List<Long> ids, Long todoCount);

    /**
     * Creates orders from the given inspection plan.
     */
    void createPlan(IotInspectPlanDO plan);

}
