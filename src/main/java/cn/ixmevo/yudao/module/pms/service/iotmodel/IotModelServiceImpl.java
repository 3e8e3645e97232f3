/*
 * Implements create, update, delete, single lookup and paged lookup of thing-model records by
 * handing each call to IotModelMapper. Update and delete first run validateIotModelExists, so a
 * missing id fails with IOT_MODEL_NOT_EXISTS before any write, while the reads return whatever the
 * mapper gives.
 */
package cn.ixmevo.yudao.module.pms.service.iotmodel;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodel.vo.IotModelPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodel.vo.IotModelSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodel.IotModelDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmodel.IotModelMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 物模型 Service 实现类
 *
 */
@Service
@Validated
public class IotModelServiceImpl implements IotModelService {

    @Resource
    private IotModelMapper iotModelMapper;

    @Override
    public Long createIotModel(IotModelSaveReqVO createReqVO) {
        // 插入
        IotModelDO iotModel = BeanUtils.toBean(createReqVO, IotModelDO.class);
        // The new id is read back from this same object afterwards, so the result relies on insert
        // writing the generated key into it.
        iotModelMapper.insert(iotModel);
        // 返回
        return iotModel.getId();
    }

    @Override
    public void updateIotModel(IotModelSaveReqVO updateReqVO) {
        // 校验存在
        validateIotModelExists(updateReqVO.getId());
        // 更新
        IotModelDO updateObj = BeanUtils.toBean(updateReqVO, IotModelDO.class);
        iotModelMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotModel(Long id) {
        // 校验存在
        validateIotModelExists(id);
        // 删除
        iotModelMapper.deleteById(id);
    }

    /**
     * A null from selectById counts as absent, and the thrown service exception stops update or
     * delete before the mapper is called again.
     */
    private void validateIotModelExists(Long id) {
        if (iotModelMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MODEL_NOT_EXISTS);
        }
    }

    @Override
    public IotModelDO getIotModel(Long id) {
        // There is no existence check here, unlike update and delete, so an unknown id is not an
        // error at this level.
        return iotModelMapper.selectById(id);
    }

    @Override
    public PageResult<IotModelDO> getIotModelPage(IotModelPageReqVO pageReqVO) {
        return iotModelMapper.selectPage(pageReqVO);
    }

}
