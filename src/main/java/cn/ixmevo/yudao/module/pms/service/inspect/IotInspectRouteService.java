package cn.ixmevo.yudao.module.pms.service.inspect;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.route.vo.IotInspectRoutePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.route.vo.IotInspectRouteSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectRouteDO;

import javax.validation.Valid;

/**
 * 巡检路线 Service 接口
 *
 */
public interface IotInspectRouteService {

    /**
     * 创建巡检路线
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotInspectRoute(@Valid IotInspectRouteSaveReqVO createReqVO);

    /**
     * 更新巡检路线
     *
     * @param updateReqVO 更新信息
     */
    void updateIotInspectRoute(@Valid IotInspectRouteSaveReqVO updateReqVO);

    /**
     * 删除巡检路线
     *
     * @param id 编号
     */
    void deleteIotInspectRoute(Long id);

    /**
     * 获得巡检路线
     *
     * @param id 编号
     * @return 巡检路线
     */
    IotInspectRouteDO getIotInspectRoute(Long id);

    /**
     * 获得巡检路线分页
     *
     * @param pageReqVO 分页查询
     * @return 巡检路线分页
     */
    PageResult<IotInspectRouteDO> getIotInspectRoutePage(IotInspectRoutePageReqVO pageReqVO);

    /**
     * Pages routes through the mapper's getRoute query, with paging built from pageNo and pageSize
     * rather than the mapper's selectPage. Unlike getIotInspectRoutePage, it does not expand the
     * classify or department into its children.
     */
    PageResult<IotInspectRouteDO> getRoute(IotInspectRoutePageReqVO pageReqVO);
}
