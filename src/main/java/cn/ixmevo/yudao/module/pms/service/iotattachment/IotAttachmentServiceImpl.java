/*
 * Provides create, read, update, delete and listing of attachments through a single
 * IotAttachmentMapper. Update and delete first call validateIotAttachmentExists, so an unknown id
 * fails with IOT_ATTACHMENT_NOT_EXISTS before any write. The same request type drives both the
 * paged query and the unpaged list.
 */
package cn.ixmevo.yudao.module.pms.service.iotattachment;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotattachment.vo.IotAttachmentPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotattachment.vo.IotAttachmentSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotattachment.IotAttachmentDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotattachment.IotAttachmentMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 附件 Service 实现类
 *
 */
@Service
@Validated
public class IotAttachmentServiceImpl implements IotAttachmentService {

    @Resource
    private IotAttachmentMapper iotAttachmentMapper;

    @Override
    public Long createIotAttachment(IotAttachmentSaveReqVO createReqVO) {
        // 插入
        IotAttachmentDO iotAttachment = BeanUtils.toBean(createReqVO, IotAttachmentDO.class);
        // Insert writes the generated key back into the object, which getId then returns.
        iotAttachmentMapper.insert(iotAttachment);

        // 返回
        return iotAttachment.getId();
    }

    @Override
    public void updateIotAttachment(IotAttachmentSaveReqVO updateReqVO) {
        // 校验存在
        validateIotAttachmentExists(updateReqVO.getId());
        // 更新
        IotAttachmentDO updateObj = BeanUtils.toBean(updateReqVO, IotAttachmentDO.class);
        // The request is converted whole and passed to updateById. No defaults are applied, unlike
        // create paths in other services.
        iotAttachmentMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotAttachment(Long id) {
        // 校验存在
        validateIotAttachmentExists(id);
        // 删除
        iotAttachmentMapper.deleteById(id);
    }

    /**
     * Shared by update and delete. Reads are not guarded and return null for unknown ids.
     */
    private void validateIotAttachmentExists(Long id) {
        if (iotAttachmentMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_ATTACHMENT_NOT_EXISTS);
        }
    }

    @Override
    public IotAttachmentDO getIotAttachment(Long id) {
        return iotAttachmentMapper.selectById(id);
    }

    @Override
    public PageResult<IotAttachmentDO> getIotAttachmentPage(IotAttachmentPageReqVO pageReqVO) {
        // All filtering and paging is left to the mapper's selectPage for the given request.
        return iotAttachmentMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotAttachmentDO> getIotAttachments(IotAttachmentPageReqVO pageReqVO) {
        // Uses the same request type as the page query but returns the mapper's full list from
        // attachments, with no page wrapper or total count.
        return iotAttachmentMapper.attachments(pageReqVO);
    }

}
