package cn.ixmevo.yudao.module.pms.service.iotrddailyreportitem;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreportitem.vo.IotRdDailyReportItemPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreportitem.vo.IotRdDailyReportItemSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreportitem.IotRdDailyReportItemDO;

import javax.validation.Valid;

/**
 * Rd 日报条目 Service 接口
 *
 */
public interface IotRdDailyReportItemService {

    /**
     * 创建 Rd 日报条目
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotRdDailyReportItem(@Valid IotRdDailyReportItemSaveReqVO createReqVO);

    /**
     * 更新 Rd 日报条目
     *
     * @param updateReqVO 更新信息
     */
    void updateIotRdDailyReportItem(@Valid IotRdDailyReportItemSaveReqVO updateReqVO);

    /**
     * 删除 Rd 日报条目
     *
     * @param id 编号
     */
    void deleteIotRdDailyReportItem(Long id);

    /**
     * 获得 Rd 日报条目
     *
     * @param id 编号
     * @return Rd 日报条目
     */
    IotRdDailyReportItemDO getIotRdDailyReportItem(Long id);

    /**
     * 获得 Rd 日报条目分页
     *
     * @param pageReqVO 分页查询
     * @return Rd 日报条目分页
     */
    PageResult<IotRdDailyReportItemDO> getIotRdDailyReportItemPage(IotRdDailyReportItemPageReqVO pageReqVO);

}
