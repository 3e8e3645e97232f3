/*
 * Declares the operations on 巡检工单附表 rows: plain create, update, delete, read and page calls, plus
 * statistics, per-device status paging and item-level paging. The save methods mark their request
 * @Valid, so a @Validated implementation has the request checked before the body runs.
 */
package cn.ixmevo.yudao.module.pms.service.inspect;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectDeviceVo;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderDetailPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderDetailSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDetailDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcountdata.IotCountDataDO;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

/**
 * 巡检工单附表 Service 接口
 *
 */
public interface IotInspectOrderDetailService {

    /**
     * Returns detail rows for a count-data object and a set of ids; the implementation hands both
     * straight to the mapper's selectListStat.
     */
    List<IotInspectOrderDetailDO> getListStat(IotCountDataDO vo, Set<Long> ids);

    /**
     * Returns IotInspectDeviceVo rows, not detail rows; the query used depends on the request's
     * status text.
     */
    PageResult<IotInspectDeviceVo> getDeviceStatus(IotInspectOrderDetailPageReqVO pageReqVO);

    /**
     * 创建巡检工单附表
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotInspectOrderDetail(@Valid IotInspectOrderDetailSaveReqVO createReqVO);

    /**
     * 更新巡检工单附表
     *
     * @param updateReqVO 更新信息
     */
    void updateIotInspectOrderDetail(@Valid IotInspectOrderDetailSaveReqVO updateReqVO);

    /**
     * 删除巡检工单附表
     *
     * @param id 编号
     */
    void deleteIotInspectOrderDetail(Long id);

    /**
     * 获得巡检工单附表
     *
     * @param id 编号
     * @return 巡检工单附表
     */
    IotInspectOrderDetailDO getIotInspectOrderDetail(Long id);

    /**
     * 获得巡检工单附表分页
     *
     * @param pageReqVO 分页查询
     * @return 巡检工单附表分页
     */
    PageResult<IotInspectOrderDetailDO> getIotInspectOrderDetailPage(IotInspectOrderDetailPageReqVO pageReqVO);

    /**
     * Takes no filter or page bounds and returns the detail rows in one list.
     */
    List<IotInspectOrderDetailDO> getAll();

    /**
     * Pages detail rows by department, device code, order name and status text; in the
     * implementation an unmatched device code or order name gives an empty page.
     */
    PageResult<IotInspectOrderDetailDO> getOrderDetailItem(IotInspectOrderDetailPageReqVO pageReqVO);



}
