/*
 * Handles create, update, delete, single lookup and paged lookup of IotTdParamsDO records by
 * copying request objects into the data object and delegating to IotTdParamsMapper. Update and
 * delete must pass the private existence check first, which raises a service exception for an id
 * with no row; the two read methods do not check. Spring method validation, enabled by @Validated,
 * checks the @Valid save requests from the interface before create and update run.
 */
package cn.ixmevo.yudao.module.pms.service.tdparams;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.tdparams.vo.IotTdParamsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.tdparams.vo.IotTdParamsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.tdparams.IotTdParamsDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.tdparams.IotTdParamsMapper;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 设备模型参数 Service 实现类
 */
@Service
@Validated
public class IotTdParamsServiceImpl implements IotTdParamsService {

    /**
     * The injected mapper is the only state, and all methods share it.
     */
    @Resource
    private IotTdParamsMapper iotTdParamsMapper;

    @Override
    public Long createIotTdParams(IotTdParamsSaveReqVO createReqVO) {
        // 插入
        IotTdParamsDO iotTdParams = BeanUtils.toBean(createReqVO, IotTdParamsDO.class);
        // The getId that follows relies on insert storing the generated key back in this object.
        iotTdParamsMapper.insert(iotTdParams);
        // 返回
        return iotTdParams.getId();
    }

    @Override
    public void updateIotTdParams(IotTdParamsSaveReqVO updateReqVO) {
        // 校验存在
        this.validateIotTdParamsExists(updateReqVO.getId());
        // 更新
        IotTdParamsDO updateObj = BeanUtils.toBean(updateReqVO, IotTdParamsDO.class);
        // Updates the row that the request's id names, after the existence check has confirmed it.
        iotTdParamsMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotTdParams(Long id) {
        // 校验存在
        this.validateIotTdParamsExists(id);
        // 删除
        iotTdParamsMapper.deleteById(id);
    }

    private void validateIotTdParamsExists(Long id) {
        if (iotTdParamsMapper.selectById(id) == null) {
            // Error code 333 with a fixed message is raised when selectById returns null.
            throw ServiceExceptionUtil.exception(new ErrorCode(333,
                    "\u4e0d\u5b58\u5728\u6a21\u578b\u53c2\u6570"));
        }
    }

    @Override
    public IotTdParamsDO getIotTdParams(Long id) {
        // Returns null when the id has no row instead of throwing.
        return iotTdParamsMapper.selectById(id);
    }

    @Override
    public PageResult<IotTdParamsDO> getIotTdParamsPage(IotTdParamsPageReqVO pageReqVO) {
        return iotTdParamsMapper.selectPage(pageReqVO);
    }

}
