package cn.ixmevo.yudao.module.pms.service.maintain.material;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.material.vo.IotMaintainMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.material.vo.IotMaintainMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.material.IotMaintainMaterialDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 维修单的零配件订单 Service 接口
 *
 */
public interface IotMaintainMaterialService {

    /**
     * Lists every part row whose maintain_id matches, unpaged; returns an empty list when none
     * exist.
     */
    List<IotMaintainMaterialDO> getListByMaintainId(Long maintainId);

    /**
     * 创建维修单的零配件订单
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMaintainMaterial(@Valid IotMaintainMaterialSaveReqVO createReqVO);

    /**
     * 更新维修单的零配件订单
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMaintainMaterial(@Valid IotMaintainMaterialSaveReqVO updateReqVO);

    /**
     * 删除维修单的零配件订单
     *
     * @param id 编号
     */
    void deleteIotMaintainMaterial(Long id);

    /**
     * 获得维修单的零配件订单
     *
     * @param id 编号
     * @return 维修单的零配件订单
     */
    IotMaintainMaterialDO getIotMaintainMaterial(Long id);

    /**
     * 获得维修单的零配件订单分页
     *
     * @param pageReqVO 分页查询
     * @return 维修单的零配件订单分页
     */
    PageResult<IotMaintainMaterialDO> getIotMaintainMaterials(IotMaintainMaterialPageReqVO pageReqVO);

    /**
     * Plain paged query built from the request filters, unlike getIotMaintainMaterials, which
     * scopes results by department.
     */
    PageResult<IotMaintainMaterialDO> getIotMaintainMaterialPage(IotMaintainMaterialPageReqVO pageReqVO);
}
