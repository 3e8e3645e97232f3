/*
 * Keeps daily-report template rows through one injected mapper. Create copies the validated save
 * VO into a template data object and inserts it. Update and delete look the row up by id first and
 * throw IOT_DAILY_REPORT_TEMPLATE_NOT_EXISTS when it is absent, so neither writes for an unknown
 * id. The single get and the page query return mapper results as they come.
 */
package cn.ixmevo.yudao.module.pms.service.iotdailyreporttemplate;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreporttemplate.vo.IotDailyReportTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreporttemplate.vo.IotDailyReportTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdailyreporttemplate.IotDailyReportTemplateDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdailyreporttemplate.IotDailyReportTemplateMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 智能巡检点检填报模板表 Service 实现类
 *
 */
@Service
@Validated
public class IotDailyReportTemplateServiceImpl implements IotDailyReportTemplateService {

    @Resource
    private IotDailyReportTemplateMapper iotDailyReportTemplateMapper;

    @Override
    public Long createIotDailyReportTemplate(IotDailyReportTemplateSaveReqVO createReqVO) {
        // 插入
        IotDailyReportTemplateDO iotDailyReportTemplate = BeanUtils.toBean(createReqVO, IotDailyReportTemplateDO.class);
        // The id returned below is read from this object after the insert, so callers get the
        // generated key only if the insert sets it.
        iotDailyReportTemplateMapper.insert(iotDailyReportTemplate);
        // 返回
        return iotDailyReportTemplate.getId();
    }

    @Override
    public void updateIotDailyReportTemplate(IotDailyReportTemplateSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDailyReportTemplateExists(updateReqVO.getId());
        // 更新
        IotDailyReportTemplateDO updateObj = BeanUtils.toBean(updateReqVO, IotDailyReportTemplateDO.class);
        iotDailyReportTemplateMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotDailyReportTemplate(Long id) {
        // 校验存在
        validateIotDailyReportTemplateExists(id);
        // 删除
        iotDailyReportTemplateMapper.deleteById(id);
    }

    /**
     * This costs one selectById per update or delete. The loaded row is discarded; only whether it
     * exists matters.
     */
    private void validateIotDailyReportTemplateExists(Long id) {
        if (iotDailyReportTemplateMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_TEMPLATE_NOT_EXISTS);
        }
    }

    @Override
    public IotDailyReportTemplateDO getIotDailyReportTemplate(Long id) {
        return iotDailyReportTemplateMapper.selectById(id);
    }

    @Override
    public PageResult<IotDailyReportTemplateDO> getIotDailyReportTemplatePage(IotDailyReportTemplatePageReqVO pageReqVO) {
        // Filtering and paging come from whatever the mapper's selectPage reads from the request
        // VO; this layer adds nothing to them.
        return iotDailyReportTemplateMapper.selectPage(pageReqVO);
    }

}
