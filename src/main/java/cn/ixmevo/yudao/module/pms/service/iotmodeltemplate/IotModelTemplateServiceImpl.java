/*
 * Handles device thing-model templates: each method converts or passes its input to
 * IotModelTemplateMapper and returns the mapper's result. Update, delete and status change share
 * validateIotDeviceTemplateExists, which must pass before the write, so an unknown id raises
 * IOT_DEVICE_TEMPLATE_NOT_EXISTS and nothing is written. Paging is scoped by a department id
 * collection the caller supplies, and the lookup by category, the model list and the relation
 * check are plain mapper queries.
 */
package cn.ixmevo.yudao.module.pms.service.iotmodeltemplate;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplate.vo.IotModelTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplate.vo.IotModelTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplate.IotModelTemplateDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmodeltemplate.IotModelTemplateMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * iot设备物模型模版 Service 实现类
 *
 */
@Service
@Validated
public class IotModelTemplateServiceImpl implements IotModelTemplateService {

    @Resource
    private IotModelTemplateMapper iotModelTemplateMapper;

    @Override
    public Long createIotDeviceTemplate(IotModelTemplateSaveReqVO createReqVO) {
        // 插入
        IotModelTemplateDO iotModelTemplate = BeanUtils.toBean(createReqVO, IotModelTemplateDO.class);
        // The returned id is taken from this object after insert, so it depends on the mapper
        // filling in the generated key.
        iotModelTemplateMapper.insert(iotModelTemplate);
        // 返回
        return iotModelTemplate.getId();
    }

    @Override
    public void updateIotDeviceTemplate(IotModelTemplateSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDeviceTemplateExists(updateReqVO.getId());
        // 更新
        IotModelTemplateDO updateObj = BeanUtils.toBean(updateReqVO, IotModelTemplateDO.class);
        iotModelTemplateMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotDeviceTemplate(Long id) {
        // 校验存在
        validateIotDeviceTemplateExists(id);
        // 删除
        iotModelTemplateMapper.deleteById(id);
    }

    private void validateIotDeviceTemplateExists(Long id) {
        if (iotModelTemplateMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_TEMPLATE_NOT_EXISTS);
        }
    }

    @Override
    public IotModelTemplateDO getIotDeviceTemplate(Long id) {
        return iotModelTemplateMapper.selectById(id);
    }

    @Override
    public PageResult<IotModelTemplateDO> getIotDeviceTemplatePage(IotModelTemplatePageReqVO pageReqVO, Collection<Long> deptIds) {
        // deptIds goes to the mapper unchanged beside the request; this layer neither checks nor
        // narrows it, and how an empty or null collection filters is decided in the mapper.
        return iotModelTemplateMapper.selectPage(pageReqVO,deptIds);
    }

    @Override
    public IotModelTemplateDO getTemplateByDeviceCategoryId(Long deviceCategoryId) {
        return iotModelTemplateMapper.selectByDeviceCategoryId(deviceCategoryId);
    }

    @Override
    public void updateDeviceTemplateStatus(Long id, Integer status) {
        // 校验存在
        validateIotDeviceTemplateExists(id);
        // 更新
        IotModelTemplateDO updateObj = new IotModelTemplateDO();
        // A fresh object carrying only id and status is sent instead of a loaded record, so every
        // other field stays null in this update.
        updateObj.setId(id);
        updateObj.setStatus(status);
        iotModelTemplateMapper.updateById(updateObj);
    }

    @Override
    public List<IotModelTemplateDO> modelList() {
        return iotModelTemplateMapper.modelList();
    }

    @Override
    public List<IotModelTemplateDO> isRelated(IotModelTemplatePageReqVO reqVO) {
        // Takes the page request type but returns a full list with no paging; the relation test
        // itself lives in the mapper query.
        return iotModelTemplateMapper.isRelated(reqVO);
    }

}
