/*
 * Provides create, update, delete and lookup for task template records by converting request
 * objects into entities and passing them to one mapper. Update and delete share a private
 * existence check that throws the template-not-found service error before any write. Single reads
 * and paging go directly to the mapper. Spring's class-level validation enforces the @Valid
 * constraints declared on the interface for create and update.
 */
package cn.ixmevo.yudao.module.pms.service.iotprojecttasktemplate;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttasktemplate.vo.IotProjectTaskTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttasktemplate.vo.IotProjectTaskTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttasktemplate.IotProjectTaskTemplateDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotprojecttasktemplate.IotProjectTaskTemplateMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 任务模板 Service 实现类
 */
@Service
@Validated
public class IotProjectTaskTemplateServiceImpl implements IotProjectTaskTemplateService {

    /**
     * Injected by Spring and shared by every method in the class.
     */
    @Resource
    private IotProjectTaskTemplateMapper iotProjectTaskTemplateMapper;

    @Override
    public Long createIotProjectTaskTemplate(IotProjectTaskTemplateSaveReqVO createReqVO) {
        // 插入
        IotProjectTaskTemplateDO iotProjectTaskTemplate = BeanUtils.toBean(createReqVO, IotProjectTaskTemplateDO.class);
        // The returned id is read from the entity after this insert, so it reflects whatever key
        // the insert left on the object.
        iotProjectTaskTemplateMapper.insert(iotProjectTaskTemplate);
        // 返回
        return iotProjectTaskTemplate.getId();
    }

    @Override
    public void updateIotProjectTaskTemplate(IotProjectTaskTemplateSaveReqVO updateReqVO) {
        // 校验存在
        validateIotProjectTaskTemplateExists(updateReqVO.getId());
        // 更新
        IotProjectTaskTemplateDO updateObj = BeanUtils.toBean(updateReqVO, IotProjectTaskTemplateDO.class);
        // The entity is built from the whole request, and its id comes from the same request that
        // passed the existence check.
        iotProjectTaskTemplateMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotProjectTaskTemplate(Long id) {
        // 校验存在
        validateIotProjectTaskTemplateExists(id);
        // 删除
        iotProjectTaskTemplateMapper.deleteById(id);
    }

    private void validateIotProjectTaskTemplateExists(Long id) {
        if (iotProjectTaskTemplateMapper.selectById(id) == null) {
            // Thrown for an id with no row, so update and delete never reach their mapper write.
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_PROJECT_TASK_TEMPLATE_NOT_EXISTS);
        }
    }

    @Override
    public IotProjectTaskTemplateDO getIotProjectTaskTemplate(Long id) {
        // A missing row is not an error here; the caller receives null.
        return iotProjectTaskTemplateMapper.selectById(id);
    }

    @Override
    public PageResult<IotProjectTaskTemplateDO> getIotProjectTaskTemplatePage(IotProjectTaskTemplatePageReqVO pageReqVO) {
        // Filtering and paging are left entirely to the mapper's selectPage for this request type.
        return iotProjectTaskTemplateMapper.selectPage(pageReqVO);
    }

}
