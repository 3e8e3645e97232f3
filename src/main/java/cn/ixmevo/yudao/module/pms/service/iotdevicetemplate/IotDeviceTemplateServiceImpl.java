/*
 * Manages IoT device template records with the same convert-then-mapper flow for create, update,
 * delete, get and page, plus a lookup by device category and a status-only update.
 * validateIotDeviceTemplateExists is shared by update, delete and the status change. Each of them
 * calls it before writing, so a missing id ends in the template not-exists service error. Spring
 * validates the @Valid save requests on create and update because the class is @Validated.
 */
package cn.ixmevo.yudao.module.pms.service.iotdevicetemplate;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate.vo.IotDeviceTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate.vo.IotDeviceTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicetemplate.IotDeviceTemplateDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicetemplate.IotDeviceTemplateMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * IoT设备表 Service 实现类
 *
 */
@Service
@Validated
public class IotDeviceTemplateServiceImpl implements IotDeviceTemplateService {

    @Resource
    private IotDeviceTemplateMapper iotDeviceTemplateMapper;

    @Override
    public Long createIotDeviceTemplate(IotDeviceTemplateSaveReqVO createReqVO) {
        // 插入
        IotDeviceTemplateDO iotDeviceTemplate = BeanUtils.toBean(createReqVO, IotDeviceTemplateDO.class);
        // The id returned below is read from this entity afterwards, so it relies on the insert
        // filling in the generated key.
        iotDeviceTemplateMapper.insert(iotDeviceTemplate);
        // 返回
        return iotDeviceTemplate.getId();
    }

    @Override
    public void updateIotDeviceTemplate(IotDeviceTemplateSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDeviceTemplateExists(updateReqVO.getId());
        // 更新
        IotDeviceTemplateDO updateObj = BeanUtils.toBean(updateReqVO, IotDeviceTemplateDO.class);
        // Runs only once the existence check has passed. The whole converted request, id included,
        // is handed to updateById.
        iotDeviceTemplateMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotDeviceTemplate(Long id) {
        // 校验存在
        validateIotDeviceTemplateExists(id);
        // 删除
        iotDeviceTemplateMapper.deleteById(id);
    }

    private void validateIotDeviceTemplateExists(Long id) {
        if (iotDeviceTemplateMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_TEMPLATE_NOT_EXISTS);
        }
    }

    @Override
    public IotDeviceTemplateDO getIotDeviceTemplate(Long id) {
        return iotDeviceTemplateMapper.selectById(id);
    }

    @Override
    public PageResult<IotDeviceTemplateDO> getIotDeviceTemplatePage(IotDeviceTemplatePageReqVO pageReqVO) {
        return iotDeviceTemplateMapper.selectPage(pageReqVO);
    }

    @Override
    public IotDeviceTemplateDO getTemplateByDeviceCategoryId(Long deviceCategoryId) {
        // Returns a single template object, or whatever the mapper yields when the category has
        // none. As with the other reads, no existence check is made here.
        return iotDeviceTemplateMapper.selectByDeviceCategoryId(deviceCategoryId);
    }

    @Override
    public void updateDeviceTemplateStatus(Long id, Integer status) {
        // 校验存在
        validateIotDeviceTemplateExists(id);
        // 更新
        IotDeviceTemplateDO updateObj = new IotDeviceTemplateDO();
        // A fresh object carrying only id and status is sent, so unlike updateIotDeviceTemplate no
        // other caller-supplied fields are copied into this write.
        updateObj.setId(id);
        updateObj.setStatus(status);
        iotDeviceTemplateMapper.updateById(updateObj);
    }

}
