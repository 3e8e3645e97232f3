/*
 * Declares create, update, delete, single read, paged read and unpaged list operations on
 * requisition detail lines, the per-item rows that addMaterialRequisition links to a header
 * through requisitionId.
 */
package cn.ixmevo.yudao.module.pms.service.iotmaterialrequisitiondetail;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail.vo.IotMaterialRequisitionDetailPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail.vo.IotMaterialRequisitionDetailSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialrequisitiondetail.IotMaterialRequisitionDetailDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 物料领用明细 Service 接口
 *
 */
public interface IotMaterialRequisitionDetailService {

    /**
     * 创建物料领用明细
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMaterialRequisitionDetail(@Valid IotMaterialRequisitionDetailSaveReqVO createReqVO);

    /**
     * 更新物料领用明细
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMaterialRequisitionDetail(@Valid IotMaterialRequisitionDetailSaveReqVO updateReqVO);

    /**
     * 删除物料领用明细
     *
     * @param id 编号
     */
    void deleteIotMaterialRequisitionDetail(Long id);

    /**
     * 获得物料领用明细
     *
     * @param id 编号
     * @return 物料领用明细
     */
    IotMaterialRequisitionDetailDO getIotMaterialRequisitionDetail(Long id);

    /**
     * 获得物料领用明细分页
     *
     * @param pageReqVO 分页查询
     * @return 物料领用明细分页
     */
    PageResult<IotMaterialRequisitionDetailDO> getIotMaterialRequisitionDetailPage(IotMaterialRequisitionDetailPageReqVO pageReqVO);

    /**
     * Takes the same filter object as the paged query but returns every matching row; the
     * implementation passes it to selectList, so no page size or page number limits the result.
     */
    List<IotMaterialRequisitionDetailDO> getIotMaterialRequisitionDetailList(IotMaterialRequisitionDetailPageReqVO pageReqVO);

}
