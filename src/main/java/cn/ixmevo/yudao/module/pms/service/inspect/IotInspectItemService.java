package cn.ixmevo.yudao.module.pms.service.inspect;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.item.vo.IotInspectItemPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.item.vo.IotInspectItemSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectItemDO;

import javax.validation.Valid;

/**
 * 巡检项 Service 接口
 *
 */
public interface IotInspectItemService {

    /**
     * 创建巡检项
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotInspectItem(@Valid IotInspectItemSaveReqVO createReqVO);

    /**
     * 更新巡检项
     *
     * @param updateReqVO 更新信息
     */
    void updateIotInspectItem(@Valid IotInspectItemSaveReqVO updateReqVO);

    /**
     * 删除巡检项
     *
     * @param id 编号
     */
    void deleteIotInspectItem(Long id);

    /**
     * 获得巡检项
     *
     * @param id 编号
     * @return 巡检项
     */
    IotInspectItemDO getIotInspectItem(Long id);

    /**
     * 获得巡检项分页
     *
     * @param pageReqVO 分页查询
     * @return 巡检项分页
     */
    PageResult<IotInspectItemDO> getIotInspectItemPage(IotInspectItemPageReqVO pageReqVO);

    /**
     * Pages the items for a route. If the given device classify has none, the implementation
     * retries once with its parent classify.
     */
    PageResult<IotInspectItemDO> getRouteItem(IotInspectItemPageReqVO pageReqVO);

}
