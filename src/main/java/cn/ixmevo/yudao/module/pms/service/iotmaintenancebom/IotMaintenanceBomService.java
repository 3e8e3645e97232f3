package cn.ixmevo.yudao.module.pms.service.iotmaintenancebom;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaintenancebom.IotMaintenanceBomDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 维修计划Bom Service 接口
 *
 */
public interface IotMaintenanceBomService {

    /**
     * 创建维修计划Bom
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMaintenanceBom(@Valid IotMaintenanceBomSaveReqVO createReqVO);

    /**
     * 更新维修计划Bom
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMaintenanceBom(@Valid IotMaintenanceBomSaveReqVO updateReqVO);

    /**
     * 删除维修计划Bom
     *
     * @param id 编号
     */
    void deleteIotMaintenanceBom(Long id);

    /**
     * 获得维修计划Bom
     *
     * @param id 编号
     * @return 维修计划Bom
     */
    IotMaintenanceBomDO getIotMaintenanceBom(Long id);

    /**
     * 获得维修计划Bom分页
     *
     * @param pageReqVO 分页查询
     * @return 维修计划Bom分页
     */
    PageResult<IotMaintenanceBomDO> getIotMaintenanceBomPage(IotMaintenanceBomPageReqVO pageReqVO);


    /**
     * 查询子件物料信息
     */
    PageResult<IotMaintenanceBomDO> deviceAssociateBomPage(IotMaintenanceBomPageReqVO pageReqVO);


    /**
     * Returns every matching row without paging, using the same request type as the page query.
     */
    List<IotMaintenanceBomDO> getIotMainPlanBomList(IotMaintenanceBomPageReqVO reqVO);

}
