package cn.ixmevo.yudao.module.pms.service.iotoutbound;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoutbound.vo.IotOutboundPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoutbound.vo.IotOutboundSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoutbound.IotOutboundDO;

import javax.validation.Valid;

/**
 * 出库 Service 接口
 */
public interface IotOutboundService {

    /**
     * 创建出库
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotOutbound(@Valid IotOutboundSaveReqVO createReqVO);

    /**
     * 更新出库
     *
     * @param updateReqVO 更新信息
     */
    void updateIotOutbound(@Valid IotOutboundSaveReqVO updateReqVO);

    /**
     * 删除出库
     *
     * @param id 编号
     */
    void deleteIotOutbound(Long id);

    /**
     * 获得出库
     *
     * @param id 编号
     * @return 出库
     */
    IotOutboundDO getIotOutbound(Long id);

    /**
     * 获得出库分页
     *
     * @param pageReqVO 分页查询
     * @return 出库分页
     */
    PageResult<IotOutboundDO> getIotOutboundPage(IotOutboundPageReqVO pageReqVO);

}
