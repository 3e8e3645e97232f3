/*
 * Declares the operations for main work orders. They cover single-record create, update, delete
 * and lookup; paged and unpaged queries, most driven by IotMainWorkOrderPageReqVO; device-level
 * views returned as IotDeviceRespVO rows; id and number helpers; batch insertion; and
 * synchronisation calls keyed by BOM, device and work order ids.
 */
package cn.ixmevo.yudao.module.pms.service.iotmainworkorder;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotDeviceMainTimeoutVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderSaveVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorder.IotMainWorkOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbom.IotMainWorkOrderBomDO;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

public interface IotMainWorkOrderService {

    Long createIotMainWorkOrder(@Valid IotMainWorkOrderSaveReqVO createReqVO);
    void updateIotMainWorkOrder(@Valid IotMainWorkOrderSaveReqVO updateReqVO);
    void deleteIotMainWorkOrder(Long id);
    IotMainWorkOrderDO getIotMainWorkOrder(Long id);
    /**
     * The paged and unpaged variants take the same request type, so one request object can drive
     * either.
     */
    PageResult<IotMainWorkOrderDO> getIotMainWorkOrderPage(IotMainWorkOrderPageReqVO pageReqVO);
    List<IotMainWorkOrderDO> workOrders(IotMainWorkOrderPageReqVO pageReqVO);
    PageResult<IotMainWorkOrderRespVO> sortedMainWorkOrderPage(IotMainWorkOrderPageReqVO pageReqVO);
    /**
     * Returns pages of device response objects rather than work order rows.
     */
    PageResult<IotDeviceRespVO> deviceMainDistances(IotMainWorkOrderPageReqVO pageReqVO);
    /**
     * 设备保养超时列表
     *
     * @param pageReqVO 请求参数
     * @return 设备列表
     */
    List<IotDeviceRespVO> deviceMainTimeoutList(IotMainWorkOrderPageReqVO pageReqVO);

    /**
     * 超时保养方式列表
     *
     * @param pageReqVO 请求参数
     * @return 设备保养方式列表列表
     */
    List<IotDeviceMainTimeoutVO> timeoutDeviceMainDistances(IotMainWorkOrderPageReqVO pageReqVO);

    /**
     * Also pages device response objects, from the same request type as the work order queries.
     */
    PageResult<IotDeviceRespVO> maintenanceSearch(IotMainWorkOrderPageReqVO pageReqVO);
    Long theMaxId();
    Long theMaxWorkOrderId();
    String createWorkOrderNumber();
    void batchAddOrders(List<IotMainWorkOrderDO> workOrders);
    /**
     * fillWorkOrder, addWorkOrder and modifyWorkOrder take IotMainWorkOrderSaveVO, a different
     * type from the save request used by create and update.
     */
    void fillWorkOrder(IotMainWorkOrderSaveVO saveVO);
    void addWorkOrder(IotMainWorkOrderSaveVO saveVO);
    List<Map<String, Integer>> allWorkOrderCountByResult();
    PageResult<IotMainWorkOrderRespVO> deviceOrderPage(IotMainWorkOrderPageReqVO pageReqVO);
    IotMainWorkOrderRespVO getDeviceMainWorkOrder(Long deviceId, Long workOrderId);
    /**
     * Both sync methods take the same argument list: BOM ids, one work order id, device ids, and a
     * map from Long ids to Long ids.
     */
    void syncWorkOrderData(List<Long> bomLevelTwoIds, Long workOrderId, List<Long> deviceIds, Map<Long, Long> deviceWorkOrderPair);
    void syncRunningWorkOrder(List<Long> bomLevelTwoIds, Long workOrderId, List<Long> deviceIds, Map<Long, Long> deviceWorkOrderPair);
    /**
     * Both inputs are Sets, so duplicate work order or device ids collapse before the call.
     */
    List<IotMainWorkOrderBomDO> historyWorkOrderBoms(Set<Long> workOrderIds, Set<Long> deviceIds);
    void historyWorkOrderOutbound();
    void modifyWorkOrder(IotMainWorkOrderSaveVO saveVO);

}
