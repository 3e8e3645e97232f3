package cn.ixmevo.yudao.module.pms.service.maintain;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.bom.vo.IotMaintainBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.bom.vo.IotMaintainBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainBomDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 维修单的物料订单 Service 接口
 *
 */
public interface IotMaintainBomService {

    /**
     * Returns every BOM row whose maintain_id column equals the given id, unpaged; an id with no
     * rows gives an empty list, not null.
     */
    List<IotMaintainBomDO> getListByMaintainId(Long maintainId);

    /**
     * 创建维修单的物料订单
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMaintainBom(@Valid IotMaintainBomSaveReqVO createReqVO);

    /**
     * 更新维修单的物料订单
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMaintainBom(@Valid IotMaintainBomSaveReqVO updateReqVO);

    /**
     * 删除维修单的物料订单
     *
     * @param id 编号
     */
    void deleteIotMaintainBom(Long id);

    /**
     * 获得维修单的物料订单
     *
     * @param id 编号
     * @return 维修单的物料订单
     */
    IotMaintainBomDO getIotMaintainBom(Long id);

    /**
     * 获得维修单的物料订单分页
     *
     * @param pageReqVO 分页查询
     * @return 维修单的物料订单分页
     */
    PageResult<IotMaintainBomDO> getIotMaintainBomPage(IotMaintainBomPageReqVO pageReqVO);

}
