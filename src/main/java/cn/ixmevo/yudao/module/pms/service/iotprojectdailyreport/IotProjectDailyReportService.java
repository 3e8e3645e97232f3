package cn.ixmevo.yudao.module.pms.service.iotprojectdailyreport;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectdailyreport.vo.IotProjectDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectdailyreport.vo.IotProjectDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectdailyreport.IotProjectDailyReportDO;

import javax.validation.Valid;

/**
 * 项目日报 Service 接口
 */
public interface IotProjectDailyReportService {

    /**
     * 创建项目日报
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotProjectDailyReport(@Valid IotProjectDailyReportSaveReqVO createReqVO);

    /**
     * 更新项目日报
     *
     * @param updateReqVO 更新信息
     */
    void updateIotProjectDailyReport(@Valid IotProjectDailyReportSaveReqVO updateReqVO);

    /**
     * 删除项目日报
     *
     * @param id 编号
     */
    void deleteIotProjectDailyReport(Long id);

    /**
     * 获得项目日报
     *
     * @param id 编号
     * @return 项目日报
     */
    IotProjectDailyReportDO getIotProjectDailyReport(Long id);

    /**
     * 获得项目日报分页
     *
     * @param pageReqVO 分页查询
     * @return 项目日报分页
     */
    PageResult<IotProjectDailyReportDO> getIotProjectDailyReportPage(IotProjectDailyReportPageReqVO pageReqVO);

}
