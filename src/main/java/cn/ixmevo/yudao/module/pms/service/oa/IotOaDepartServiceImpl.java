/*
 * Handles create, update, delete, single lookup and paged lookup of OA department records by
 * copying request objects into IotOaDepartDO and passing them to IotOaDepartMapper. Update and
 * delete go through the private existence check first and fail with a service exception when the
 * id is unknown; the reads skip that check. @Validated on the class lets Spring validate the
 * @Valid request parameters declared on the interface before create and update execute.
 */
package cn.ixmevo.yudao.module.pms.service.oa;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaDepartPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaDepartSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaDepartDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.oa.IotOaDepartMapper;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * oa部门信息 Service 实现类
 */
@Service
@Validated
public class IotOaDepartServiceImpl implements IotOaDepartService {

    /**
     * The injected mapper is the only field, and all methods share it.
     */
    @Resource
    private IotOaDepartMapper iotOaDepartMapper;

    @Override
    public Long createIotOaDepart(IotOaDepartSaveReqVO createReqVO) {
        // 插入
        IotOaDepartDO iotOaDepart = BeanUtils.toBean(createReqVO, IotOaDepartDO.class);
        // The following getId works only because insert fills the generated key into this object.
        iotOaDepartMapper.insert(iotOaDepart);
        // 返回
        return iotOaDepart.getId();
    }

    @Override
    public void updateIotOaDepart(IotOaDepartSaveReqVO updateReqVO) {
        // 校验存在
        this.validateIotOaDepartExists(updateReqVO.getId());
        // 更新
        IotOaDepartDO updateObj = BeanUtils.toBean(updateReqVO, IotOaDepartDO.class);
        // Writes the copied fields onto the row whose id came in the request, which the existence
        // check has just confirmed.
        iotOaDepartMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotOaDepart(Long id) {
        // 校验存在
        this.validateIotOaDepartExists(id);
        // 删除
        iotOaDepartMapper.deleteById(id);
    }

    private void validateIotOaDepartExists(Long id) {
        if (iotOaDepartMapper.selectById(id) == null) {
            // Error code 224 and its fixed message are thrown whenever selectById returns null for
            // the id.
            throw ServiceExceptionUtil.exception(new ErrorCode(224,
                    "oa\u90e8\u95e8\u4fe1\u606f\u4e0d\u5b58\u548b"));
        }
    }

    @Override
    public IotOaDepartDO getIotOaDepart(Long id) {
        // An unknown id yields null here rather than an exception.
        return iotOaDepartMapper.selectById(id);
    }

    @Override
    public PageResult<IotOaDepartDO> getIotOaDepartPage(IotOaDepartPageReqVO pageReqVO) {
        return iotOaDepartMapper.selectPage(pageReqVO);
    }

}
