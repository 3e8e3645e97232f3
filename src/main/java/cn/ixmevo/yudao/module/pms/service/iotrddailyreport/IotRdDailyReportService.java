package cn.ixmevo.yudao.module.pms.service.iotrddailyreport;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportStatisticsRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreport.IotRdDailyReportDO;

import java.util.List;

import javax.validation.Valid;

/**
 * Rd 日报 Service 接口
 *
 */
public interface IotRdDailyReportService {

    /**
     * 创建 Rd 日报
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotRdDailyReport(@Valid IotRdDailyReportSaveReqVO createReqVO);

    /**
     * 更新 Rd 日报
     *
     * @param updateReqVO 更新信息
     * @return Rd 日报
     */
    IotRdDailyReportDO updateIotRdDailyReport(@Valid IotRdDailyReportSaveReqVO updateReqVO);

    /**
     * 审批 Rd 日报
     *
     * @param approvalReqVO 更新信息
     */
    void approvalRdDailyReport(@Valid IotRdDailyReportSaveReqVO approvalReqVO);

    /**
     * 删除 Rd 日报
     *
     * @param id 编号
     */
    void deleteIotRdDailyReport(Long id);

    /**
     * 获得 Rd 日报
     *
     * @param id 编号
     * @return Rd 日报
     */
    IotRdDailyReportDO getIotRdDailyReport(Long id);

    /**
     * 获得 Rd 日报分页
     *
     * @param pageReqVO 分页查询
     * @return Rd 日报分页
     */
    PageResult<IotRdDailyReportDO> getIotRdDailyReportPage(IotRdDailyReportPageReqVO pageReqVO);

    /**
     * Returns daily reports matching the page request's filters as a plain list, without the
     * paging used by getIotRdDailyReportPage.
     */
    List<IotRdDailyReportDO> dailyReports(IotRdDailyReportPageReqVO pageReqVO);

    /**
     * Inserts the given report objects in one call; no existence or validation check is declared
     * for them here.
     */
    void batchAddDailyReports(List<IotRdDailyReportDO> iotRdDailyReportDOS);

    /**
     * 获取日报页面统计数据
     */
    List<IotRdDailyReportStatisticsRespVO> statistics(IotRdDailyReportPageReqVO pageReqVO);

    /**
     * Batch counterpart of create/update taking save request objects instead of data objects.
     */
    void saveBatch(List<IotRdDailyReportSaveReqVO> saveReqVOs);

    /**
     * Returns the reports used to work out each task's actual progress for the filters in the
     * request.
     */
    List<IotRdDailyReportDO> taskActualProgress(IotRdDailyReportPageReqVO pageReqVO);
}
