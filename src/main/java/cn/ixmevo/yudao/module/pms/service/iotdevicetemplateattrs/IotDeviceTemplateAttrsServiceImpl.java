/*
 * Creates, updates, deletes and reads IoT device template attribute records by converting admin
 * save requests into data objects and passing them to the injected mapper. Update and delete first
 * call validateIotDeviceTemplateAttrsExists, which throws the attrs not-exists service error when
 * selectById finds nothing. Create, get and page skip that check. The @Valid save requests are
 * checked by Spring before create and update because the class is @Validated.
 */
package cn.ixmevo.yudao.module.pms.service.iotdevicetemplateattrs;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplateattrs.vo.IotDeviceTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplateattrs.vo.IotDeviceTemplateAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicetemplateattrs.IotDeviceTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicetemplateattrs.IotDeviceTemplateAttrsMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * IoT设备模板规格 Service 实现类
 *
 */
@Service
@Validated
public class IotDeviceTemplateAttrsServiceImpl implements IotDeviceTemplateAttrsService {

    @Resource
    private IotDeviceTemplateAttrsMapper iotDeviceTemplateAttrsMapper;

    @Override
    public Long createIotDeviceTemplateAttrs(IotDeviceTemplateAttrsSaveReqVO createReqVO) {
        // 插入
        IotDeviceTemplateAttrsDO iotDeviceTemplateAttrs = BeanUtils.toBean(createReqVO, IotDeviceTemplateAttrsDO.class);
        // The id returned below is read from this entity, so it depends on the insert writing the
        // generated key back into it.
        iotDeviceTemplateAttrsMapper.insert(iotDeviceTemplateAttrs);
        // 返回
        return iotDeviceTemplateAttrs.getId();
    }

    @Override
    public void updateIotDeviceTemplateAttrs(IotDeviceTemplateAttrsSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDeviceTemplateAttrsExists(updateReqVO.getId());
        // 更新
        IotDeviceTemplateAttrsDO updateObj = BeanUtils.toBean(updateReqVO, IotDeviceTemplateAttrsDO.class);
        // Runs only after the lookup above succeeded. The whole converted request, id included, is
        // passed to updateById.
        iotDeviceTemplateAttrsMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotDeviceTemplateAttrs(Long id) {
        // 校验存在
        validateIotDeviceTemplateAttrsExists(id);
        // 删除
        iotDeviceTemplateAttrsMapper.deleteById(id);
    }

    private void validateIotDeviceTemplateAttrsExists(Long id) {
        if (iotDeviceTemplateAttrsMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_TEMPLATE_ATTRS_NOT_EXISTS);
        }
    }

    @Override
    public IotDeviceTemplateAttrsDO getIotDeviceTemplateAttrs(Long id) {
        // Gives null for an unknown id rather than an exception.
        return iotDeviceTemplateAttrsMapper.selectById(id);
    }

    @Override
    public PageResult<IotDeviceTemplateAttrsDO> getIotDeviceTemplateAttrsPage(IotDeviceTemplateAttrsPageReqVO pageReqVO) {
        return iotDeviceTemplateAttrsMapper.selectPage(pageReqVO);
    }

}
