package cn.ixmevo.yudao.module.pms.service.iotattachment;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotattachment.vo.IotAttachmentPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotattachment.vo.IotAttachmentSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotattachment.IotAttachmentDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 附件 Service 接口
 *
 */
public interface IotAttachmentService {

    /**
     * 创建附件
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotAttachment(@Valid IotAttachmentSaveReqVO createReqVO);

    /**
     * 更新附件
     *
     * @param updateReqVO 更新信息
     */
    void updateIotAttachment(@Valid IotAttachmentSaveReqVO updateReqVO);

    /**
     * 删除附件
     *
     * @param id 编号
     */
    void deleteIotAttachment(Long id);

    /**
     * 获得附件
     *
     * @param id 编号
     * @return 附件
     */
    IotAttachmentDO getIotAttachment(Long id);

    /**
     * 获得附件分页
     *
     * @param pageReqVO 分页查询
     * @return 附件分页
     */
    PageResult<IotAttachmentDO> getIotAttachmentPage(IotAttachmentPageReqVO pageReqVO);

    /**
     * Returns every matching attachment without paging, using the same request type as the paged
     * query. The mapper's attachments query decides which fields filter the rows, and the page
     * number and size are not passed to it here.
     */
    List<IotAttachmentDO> getIotAttachments(IotAttachmentPageReqVO pageReqVO);
}
