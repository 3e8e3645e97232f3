/*
 * Create, update, delete, single fetch and paged queries for outbound records, each handed to
 * IotOutboundMapper after BeanUtils turns the request into an IotOutboundDO. Update and delete
 * first call validateIotOutboundExists, so an id with no row ends in a service exception carrying
 * IOT_OUTBOUND_NOT_EXISTS instead of a silent no-op. The two reads return whatever the mapper
 * yields.
 */
package cn.ixmevo.yudao.module.pms.service.iotoutbound;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoutbound.vo.IotOutboundPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoutbound.vo.IotOutboundSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoutbound.IotOutboundDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotoutbound.IotOutboundMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 出库 Service 实现类
 */
@Service
@Validated
public class IotOutboundServiceImpl implements IotOutboundService {

    @Resource
    private IotOutboundMapper iotOutboundMapper;

    @Override
    public Long createIotOutbound(IotOutboundSaveReqVO createReqVO) {
        // 插入
        IotOutboundDO iotOutbound = BeanUtils.toBean(createReqVO, IotOutboundDO.class);
        // The insert writes the generated key back onto iotOutbound, which is why the id is read
        // from this same object afterwards rather than from the request.
        iotOutboundMapper.insert(iotOutbound);
        // 返回
        return iotOutbound.getId();
    }

    @Override
    public void updateIotOutbound(IotOutboundSaveReqVO updateReqVO) {
        // 校验存在
        validateIotOutboundExists(updateReqVO.getId());
        // 更新
        IotOutboundDO updateObj = BeanUtils.toBean(updateReqVO, IotOutboundDO.class);
        // Every copied field, the id included, goes into the update object, and updateById picks
        // the row by that id.
        iotOutboundMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotOutbound(Long id) {
        // 校验存在
        validateIotOutboundExists(id);
        // 删除
        iotOutboundMapper.deleteById(id);
    }

    private void validateIotOutboundExists(Long id) {
        if (iotOutboundMapper.selectById(id) == null) {
            // Only a null lookup result counts as missing; the row that was read is otherwise
            // discarded.
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_OUTBOUND_NOT_EXISTS);
        }
    }

    @Override
    public IotOutboundDO getIotOutbound(Long id) {
        // Returns null for an unknown id; unlike update and delete, this read does not throw.
        return iotOutboundMapper.selectById(id);
    }

    @Override
    public PageResult<IotOutboundDO> getIotOutboundPage(IotOutboundPageReqVO pageReqVO) {
        return iotOutboundMapper.selectPage(pageReqVO);
    }

}
