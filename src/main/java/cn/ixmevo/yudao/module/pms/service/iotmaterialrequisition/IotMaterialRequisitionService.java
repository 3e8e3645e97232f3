package cn.ixmevo.yudao.module.pms.service.iotmaterialrequisition;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo.IotMaterialRequisitionPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo.IotMaterialRequisitionSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo.IotMaterialRequisitionSaveVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialrequisition.IotMaterialRequisitionDO;

import javax.validation.Valid;

/**
 * 物料领用 Service 接口
 *
 */
public interface IotMaterialRequisitionService {

    /**
     * 创建物料领用
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMaterialRequisition(@Valid IotMaterialRequisitionSaveReqVO createReqVO);

    /**
     * 更新物料领用
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMaterialRequisition(@Valid IotMaterialRequisitionSaveReqVO updateReqVO);

    /**
     * 删除物料领用
     *
     * @param id 编号
     */
    void deleteIotMaterialRequisition(Long id);

    /**
     * 获得物料领用
     *
     * @param id 编号
     * @return 物料领用
     */
    IotMaterialRequisitionDO getIotMaterialRequisition(Long id);

    /**
     * 获得物料领用分页
     *
     * @param pageReqVO 分页查询
     * @return 物料领用分页
     */
    PageResult<IotMaterialRequisitionDO> getIotMaterialRequisitionPage(IotMaterialRequisitionPageReqVO pageReqVO);

    /**
     * Saves a requisition header and its detail lines together, then notifies the users who hold
     * the configured receiving role in the submitter's parent department. It rejects a null
     * request, a missing header or an empty detail list.
     */
    void addMaterialRequisition(IotMaterialRequisitionSaveVO saveVO);

    /**
     * Returns a new requisition number from the Redis-backed sequence. Each call consumes a
     * number, so call it only when a record will actually be saved.
     */
    String createMaterialReqNumber();

}
