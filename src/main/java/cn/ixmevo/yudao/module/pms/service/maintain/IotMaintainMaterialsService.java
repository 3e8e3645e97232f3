package cn.ixmevo.yudao.module.pms.service.maintain;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.materials.vo.IotMaintainMaterialsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.materials.vo.IotMaintainMaterialsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainMaterialsDO;

import javax.validation.Valid;

/**
 * 维修单的零配件订单 Service 接口
 *
 */
public interface IotMaintainMaterialsService {

    /**
     * 创建维修单的零配件订单
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMaintainMaterials(@Valid IotMaintainMaterialsSaveReqVO createReqVO);

    /**
     * 更新维修单的零配件订单
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMaintainMaterials(@Valid IotMaintainMaterialsSaveReqVO updateReqVO);

    /**
     * 删除维修单的零配件订单
     *
     * @param id 编号
     */
    void deleteIotMaintainMaterials(Long id);

    /**
     * 获得维修单的零配件订单
     *
     * @param id 编号
     * @return 维修单的零配件订单
     */
    IotMaintainMaterialsDO getIotMaintainMaterials(Long id);

    /**
     * 获得维修单的零配件订单分页
     *
     * @param pageReqVO 分页查询
     * @return 维修单的零配件订单分页
     */
    PageResult<IotMaintainMaterialsDO> getIotMaintainMaterialsPage(IotMaintainMaterialsPageReqVO pageReqVO);

}
