package cn.ixmevo.yudao.module.pms.service.iotrhdailyreport;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportStatisticsVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrhdailyreport.IotRhDailyReportDO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

/**
 * Rh 日报 Service 接口
 *
 */
public interface IotRhDailyReportService {

    /**
     * 创建 Rh 日报
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotRhDailyReport(@Valid IotRhDailyReportSaveReqVO createReqVO);

    /**
     * 更新 Rh 日报
     *
     * @param updateReqVO 更新信息
     */
    void updateIotRhDailyReport(@Valid IotRhDailyReportSaveReqVO updateReqVO);

    /**
     * 删除 Rh 日报
     *
     * @param id 编号
     */
    void deleteIotRhDailyReport(Long id);

    /**
     * 获得 Rh 日报
     *
     * @param id 编号
     * @return Rh 日报
     */
    IotRhDailyReportDO getIotRhDailyReport(Long id);

    /**
     * 获得 Rh 日报分页
     *
     * @param pageReqVO 分页查询
     * @return Rh 日报分页
     */
    PageResult<IotRhDailyReportDO> getIotRhDailyReportPage(IotRhDailyReportPageReqVO pageReqVO);

    /**
     * Builds aggregated statistics rows from the page request's filters.
     */
    List<IotRhDailyReportStatisticsVO> rhDailyReportStatistics(IotRhDailyReportPageReqVO pageReqVO);

    /**
     * Lists the rows that the statistics count as unreported, for the same kind of filters.
     */
    List<IotRhDailyReportStatisticsVO> rhUnReportedDetails(IotRhDailyReportPageReqVO pageReqVO);

    /**
     * Returns the reports used to work out each task's actual progress.
     */
    List<IotRhDailyReportDO> taskActualProgress(IotRhDailyReportPageReqVO pageReqVO);

    /**
     * Returns the reports that the relocation-day figures are built from.
     */
    List<IotRhDailyReportDO> relocationDays(IotRhDailyReportPageReqVO pageReqVO);

    /**
     * Capacity for a single id; the batch form is queryCapacities.
     */
    BigDecimal queryCapacity(Long id);

    /**
     * Batch form of queryCapacity, keyed by the requested ids.
     */
    Map<Long, BigDecimal> queryCapacities(List<Long> ids);

    /**
     * Paged summary of daily reports, returned separately from getIotRhDailyReportPage.
     */
    PageResult<IotRhDailyReportDO> dailyReportSummary(IotRhDailyReportPageReqVO pageReqVO);
}
