package cn.ixmevo.yudao.module.pms.service.iotdailyreportattrs;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreportattrs.vo.IotDailyReportAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreportattrs.vo.IotDailyReportAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdailyreportattrs.IotDailyReportAttrsDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 智能点检填报值 Service 接口
 *
 */
public interface IotDailyReportAttrsService {

    /**
     * 创建智能点检填报值
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDailyReportAttrs(@Valid IotDailyReportAttrsSaveReqVO createReqVO);

    /**
     * 更新智能点检填报值
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDailyReportAttrs(@Valid IotDailyReportAttrsSaveReqVO updateReqVO);

    /**
     * 删除智能点检填报值
     *
     * @param id 编号
     */
    void deleteIotDailyReportAttrs(Long id);

    /**
     * 获得智能点检填报值
     *
     * @param id 编号
     * @return 智能点检填报值
     */
    IotDailyReportAttrsDO getIotDailyReportAttrs(Long id);

    /**
     * 获得智能点检填报值分页
     *
     * @param pageReqVO 分页查询
     * @return 智能点检填报值分页
     */
    PageResult<IotDailyReportAttrsDO> getIotDailyReportAttrsPage(IotDailyReportAttrsPageReqVO pageReqVO);



    /**
     * Returns every matching row as a plain list, without paging, unlike
     * getIotDailyReportAttrsPage; the rows come from the mapper's dailyReportAttrs query, which
     * takes the same request object.
     */
    List<IotDailyReportAttrsDO> getIotDailyReportAttrs(IotDailyReportAttrsPageReqVO reqVO);

}
