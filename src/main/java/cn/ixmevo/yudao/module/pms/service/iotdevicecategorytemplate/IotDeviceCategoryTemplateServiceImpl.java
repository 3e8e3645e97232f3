/*
 * Maintains device category template records through the mapper. Creating copies the request into
 * a data object and inserts it. Update, delete and status changes first look the id up and throw
 * the not-exists service exception when nothing is found, so no write runs for a missing id.
 * Paging widens an optional category filter to that category plus the children reported by the
 * product classify service before passing the id set to the mapper.
 */
package cn.ixmevo.yudao.module.pms.service.iotdevicecategorytemplate;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate.vo.IotDeviceCategoryTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate.vo.IotDeviceCategoryTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecategorytemplate.IotDeviceCategoryTemplateDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicecategorytemplate.IotDeviceCategoryTemplateMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.IotProductClassifyService;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * IOT-设备品类管理 Service 实现类
 *
 */
@Service
@Validated
public class IotDeviceCategoryTemplateServiceImpl implements IotDeviceCategoryTemplateService {

    @Resource
    private IotDeviceCategoryTemplateMapper iotDeviceCategoryTemplateMapper;

    @Resource
    private IotProductClassifyService iotProductClassifyService;

    @Override
    public Long createIotDeviceCategoryTemplate(IotDeviceCategoryTemplateSaveReqVO createReqVO) {
        // 插入
        IotDeviceCategoryTemplateDO iotDeviceCategoryTemplate = BeanUtils.toBean(createReqVO, IotDeviceCategoryTemplateDO.class);
        // The returned id is read from this same object after the insert, so it depends on the
        // insert writing the generated key back into it.
        iotDeviceCategoryTemplateMapper.insert(iotDeviceCategoryTemplate);
        // 返回
        return iotDeviceCategoryTemplate.getId();
    }

    @Override
    public void updateIotDeviceCategoryTemplate(IotDeviceCategoryTemplateSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDeviceCategoryTemplateExists(updateReqVO.getId());
        // 更新
        IotDeviceCategoryTemplateDO updateObj = BeanUtils.toBean(updateReqVO, IotDeviceCategoryTemplateDO.class);
        // The whole request is copied, including its id, and that id picks the row to update.
        iotDeviceCategoryTemplateMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotDeviceCategoryTemplate(Long id) {
        // 校验存在
        validateIotDeviceCategoryTemplateExists(id);
        // 删除
        iotDeviceCategoryTemplateMapper.deleteById(id);
    }

    private void validateIotDeviceCategoryTemplateExists(Long id) {
        // Throws the not-exists service exception when the lookup returns null, which stops the
        // caller before it writes.
        if (iotDeviceCategoryTemplateMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_CATEGORY_TEMPLATE_NOT_EXISTS);
        }
    }

    @Override
    public IotDeviceCategoryTemplateDO getIotDeviceCategoryTemplate(Long id) {
        return iotDeviceCategoryTemplateMapper.selectById(id);
    }

    @Override
    public PageResult<IotDeviceCategoryTemplateDO> getIotDeviceCategoryTemplatePage(IotDeviceCategoryTemplatePageReqVO pageReqVO) {
        // Starts empty so the mapper gets an empty set rather than null when no category id is
        // given.
        Set<Long> ids = new HashSet<Long>();
        if(Objects.nonNull(pageReqVO.getDeviceCategoryId())){
            // The returned set is then modified, and the requested category itself is added so
            // templates attached directly to it also match; for category 5 with children 7 and 8,
            // the filter becomes {5, 7, 8}.
            ids = iotProductClassifyService.getChildIotProductClassifyList(pageReqVO.getDeviceCategoryId());
            ids.add(pageReqVO.getDeviceCategoryId());
        }
        return iotDeviceCategoryTemplateMapper.selectPage(pageReqVO,ids);
    }

    @Override
    public void updateDeviceCategoryTemplateStatus(Long id, Integer status) {
        // 校验存在
        validateIotDeviceCategoryTemplateExists(id);
        // 更新
        IotDeviceCategoryTemplateDO updateObj = new IotDeviceCategoryTemplateDO();
        // A fresh object holding only id and status, so the update is built from nothing else in
        // the stored record.
        updateObj.setId(id);
        updateObj.setStatus(status);
        iotDeviceCategoryTemplateMapper.updateById(updateObj);
    }

}
