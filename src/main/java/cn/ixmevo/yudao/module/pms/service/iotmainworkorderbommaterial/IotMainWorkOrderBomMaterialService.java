/*
 * Declares the operations on repaired BOM material records of outsourced repair work orders:
 * create, update and delete by id, single and paged lookups, a list query that reuses the page
 * request as its filter, and a paged search of the materials available to a device's department
 * tree. Create and update arguments carry @Valid, so an implementation with method validation
 * checks them before its body runs.
 */
package cn.ixmevo.yudao.module.pms.service.iotmainworkorderbommaterial;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbommaterial.IotMainWorkOrderBomMaterialDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 维修工单委外维修-已维修BOM物料 Service 接口
 *
 */
public interface IotMainWorkOrderBomMaterialService {

    /**
     * 创建维修工单委外维修-已维修BOM物料
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMainWorkOrderBomMaterial(@Valid IotMainWorkOrderBomMaterialSaveReqVO createReqVO);

    /**
     * 更新维修工单委外维修-已维修BOM物料
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMainWorkOrderBomMaterial(@Valid IotMainWorkOrderBomMaterialSaveReqVO updateReqVO);

    /**
     * 删除维修工单委外维修-已维修BOM物料
     *
     * @param id 编号
     */
    void deleteIotMainWorkOrderBomMaterial(Long id);

    /**
     * 获得维修工单委外维修-已维修BOM物料
     *
     * @param id 编号
     * @return 维修工单委外维修-已维修BOM物料
     */
    IotMainWorkOrderBomMaterialDO getIotMainWorkOrderBomMaterial(Long id);

    /**
     * 获得维修工单委外维修-已维修BOM物料分页
     *
     * @param pageReqVO 分页查询
     * @return 维修工单委外维修-已维修BOM物料分页
     */
    PageResult<IotMainWorkOrderBomMaterialDO> getIotMainWorkOrderBomMaterialPage(IotMainWorkOrderBomMaterialPageReqVO pageReqVO);

    /**
     * Pages through the materials reachable through the SAP organisations of the request's device
     * department and its child departments, and marks those that also appear in the device's BOM.
     */
    PageResult<IotMainWorkOrderBomMaterialRespVO> selectMaterialsByDept(IotMainWorkOrderBomMaterialPageReqVO pageReqVO);

    /**
     * Uses the page request only as a filter and returns every matching record without paging.
     */
    List<IotMainWorkOrderBomMaterialDO> getIotMainWorkOrderBomMaterialList(IotMainWorkOrderBomMaterialPageReqVO workOrderMaterialReqVO);
}
