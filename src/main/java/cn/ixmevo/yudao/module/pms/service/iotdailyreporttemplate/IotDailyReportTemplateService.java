package cn.ixmevo.yudao.module.pms.service.iotdailyreporttemplate;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreporttemplate.vo.IotDailyReportTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreporttemplate.vo.IotDailyReportTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdailyreporttemplate.IotDailyReportTemplateDO;

import javax.validation.Valid;

/**
 * 智能巡检点检填报模板表 Service 接口
 *
 */
public interface IotDailyReportTemplateService {

    /**
     * 创建智能巡检点检填报模板表
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDailyReportTemplate(@Valid IotDailyReportTemplateSaveReqVO createReqVO);

    /**
     * 更新智能巡检点检填报模板表
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDailyReportTemplate(@Valid IotDailyReportTemplateSaveReqVO updateReqVO);

    /**
     * 删除智能巡检点检填报模板表
     *
     * @param id 编号
     */
    void deleteIotDailyReportTemplate(Long id);

    /**
     * 获得智能巡检点检填报模板表
     *
     * @param id 编号
     * @return 智能巡检点检填报模板表
     */
    IotDailyReportTemplateDO getIotDailyReportTemplate(Long id);

    /**
     * 获得智能巡检点检填报模板表分页
     *
     * @param pageReqVO 分页查询
     * @return 智能巡检点检填报模板表分页
     */
    PageResult<IotDailyReportTemplateDO> getIotDailyReportTemplatePage(IotDailyReportTemplatePageReqVO pageReqVO);

}
