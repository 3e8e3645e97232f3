/*
 * Implements the operation template service as a thin layer over one mapper. Create and update
 * first convert the save request into the data object with BeanUtils.toBean, and update and delete
 * look the row up by id and raise the not-exists error when it is missing. Every other method
 * passes its data object or page request straight to the mapper and returns the result, so the
 * query and SQL behaviour of getNew, the Com and FillInfo writes and paging lives in the mapper.
 */
package cn.ixmevo.yudao.module.pms.service.iotopeationmodel;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotOpeationModelPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotOpeationModelSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationmodel.IotOpeationModelDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationmodel.IotOpeationModelMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 运维模板 Service 实现类
 */
@Service
@Validated
public class IotOpeationModelServiceImpl implements IotOpeationModelService {

    /**
     * Injected mapper through which every method in this class reads or writes the template table.
     */
    @Resource
    private IotOpeationModelMapper iotOpeationModelMapper;

    @Override
    public Long createIotOpeationModel(IotOpeationModelSaveReqVO createReqVO) {
        // 插入
        IotOpeationModelDO iotOpeationModel = BeanUtils.toBean(createReqVO, IotOpeationModelDO.class);
        // After insert, the DO carries its generated id, which is returned to callers.
        iotOpeationModelMapper.insert(iotOpeationModel);
        // 返回
        return iotOpeationModel.getId();
    }

    /**
     * Existence is checked before conversion, so an unknown id fails with the not-exists error and
     * no update is issued; updateById finds the row by the id copied from the request.
     */
    @Override
    public void updateIotOpeationModel(IotOpeationModelSaveReqVO updateReqVO) {
        // 校验存在
        validateIotOpeationModelExists(updateReqVO.getId());
        // 更新
        IotOpeationModelDO updateObj = BeanUtils.toBean(updateReqVO, IotOpeationModelDO.class);
        iotOpeationModelMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotOpeationModel(Long id) {
        // 校验存在
        validateIotOpeationModelExists(id);
        // 删除
        iotOpeationModelMapper.deleteById(id);
    }

    /**
     * Shared guard for update and delete: one selectById, where a null result becomes a service
     * exception carrying IOT_OPEATION_MODEL_NOT_EXISTS and stops the caller before it writes.
     */
    private void validateIotOpeationModelExists(Long id) {
        if (iotOpeationModelMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_OPEATION_MODEL_NOT_EXISTS);
        }
    }

    /**
     * Unlike update and delete, a missing id is not turned into an error here; the caller gets
     * whatever selectById returns.
     */
    @Override
    public IotOpeationModelDO getIotOpeationModel(Long id) {
        return iotOpeationModelMapper.selectById(id);
    }

    @Override
    public IotOpeationModelDO getNew() {
        return iotOpeationModelMapper.getNew();
    }

    /**
     * The four Com and FillInfo methods return the mapper's int result unchanged, without an
     * existence check.
     */
    @Override
    public int insertCom(IotOpeationModelDO modelDO) {
        return iotOpeationModelMapper.insertCom(modelDO);
    }

    @Override
    public int updateCom(IotOpeationModelDO modelDO) {
        return iotOpeationModelMapper.updateCom(modelDO);
    }

    @Override
    public int insertFillInfo(IotOpeationModelDO modelDO) {
        return iotOpeationModelMapper.insertFillInfo(modelDO);
    }

    @Override
    public int updateFillInfo(IotOpeationModelDO modelDO) {
        return iotOpeationModelMapper.updateFillInfo(modelDO);
    }

    /**
     * Filtering and ordering of the page are defined by the mapper's selectPage.
     */
    @Override
    public PageResult<IotOpeationModelDO> getIotOpeationModelPage(IotOpeationModelPageReqVO pageReqVO) {
        return iotOpeationModelMapper.selectPage(pageReqVO);
    }

}
