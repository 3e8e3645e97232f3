/*
 * Implements the attribute service by delegating each call to IotModelTemplateAttrsMapper. Writes
 * go through BeanUtils.toBean to turn the save request into an entity; update and delete first
 * call validateIotDeviceTemplateAttrsExists, so an unknown id throws
 * IOT_DEVICE_TEMPLATE_ATTRS_NOT_EXISTS before the mapper changes anything. The two query methods
 * taking IotModelTemplateAttrsPageReqVO differ only in whether the mapper pages the result.
 */
package cn.ixmevo.yudao.module.pms.service.iotmodeltemplateattrs;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotModelTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotThingsModelDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmodeltemplateattrs.IotModelTemplateAttrsMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * iot设备物模型属性 Service 实现类
 *
 */
@Service
@Validated
public class IotModelTemplateAttrsServiceImpl implements IotModelTemplateAttrsService {

    @Resource
    private IotModelTemplateAttrsMapper iotModelTemplateAttrsMapper;

    @Override
    public Long createIotDeviceTemplateAttrs(IotModelTemplateAttrsSaveReqVO createReqVO) {
        // 插入
        IotModelTemplateAttrsDO iotDeviceTemplateAttrs = BeanUtils.toBean(createReqVO, IotModelTemplateAttrsDO.class);
        // The id returned below is read from this entity after insert, relying on the mapper to
        // write back the generated key.
        iotModelTemplateAttrsMapper.insert(iotDeviceTemplateAttrs);
        // 返回
        return iotDeviceTemplateAttrs.getId();
    }

    @Override
    public void updateIotDeviceTemplateAttrs(IotModelTemplateAttrsSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDeviceTemplateAttrsExists(updateReqVO.getId());
        // 更新
        IotModelTemplateAttrsDO updateObj = BeanUtils.toBean(updateReqVO, IotModelTemplateAttrsDO.class);
        iotModelTemplateAttrsMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotDeviceTemplateAttrs(Long id) {
        // 校验存在
        validateIotDeviceTemplateAttrsExists(id);
        // 删除
        iotModelTemplateAttrsMapper.deleteById(id);
    }

    /**
     * Existence means selectById returned non-null; the check and the later write are two separate
     * mapper calls.
     */
    private void validateIotDeviceTemplateAttrsExists(Long id) {
        if (iotModelTemplateAttrsMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_TEMPLATE_ATTRS_NOT_EXISTS);
        }
    }

    @Override
    public IotModelTemplateAttrsDO getIotDeviceTemplateAttrs(Long id) {
        // Returns the mapper's result directly, so a missing id yields whatever selectById gives
        // rather than the not-exists error.
        return iotModelTemplateAttrsMapper.selectById(id);
    }

    @Override
    public List<IotModelTemplateAttrsDO> getAttrsByDeviceId(Long id) {
        return iotModelTemplateAttrsMapper.getAttrsByDeviceId(id);
    }

    @Override
    public List<IotThingsModelDO> getAttrsByName(String name) {
        // The name is passed through as given; how it is matched is decided in the mapper query.
        return iotModelTemplateAttrsMapper.getAttrsByName(name);
    }

    @Override
    public PageResult<IotModelTemplateAttrsDO> getIotDeviceTemplateAttrsPage(IotModelTemplateAttrsPageReqVO pageReqVO) {
        return iotModelTemplateAttrsMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotModelTemplateAttrsDO> getIotDeviceTemplateAttrs(IotModelTemplateAttrsPageReqVO pageReqVO) {
        // Same filter type as the page query, but selectList returns every matching row with no
        // page size or total count.
        return iotModelTemplateAttrsMapper.selectList(pageReqVO);
    }

}
