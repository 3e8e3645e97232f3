/*
 * Declares the operations on work order BOM rows: single-row create, update, delete and lookup,
 * paged and list queries over one page request type, a per-work-order distance summary, and a
 * batch insert. IotMainWorkOrderBomServiceImpl implements every method.
 */
package cn.ixmevo.yudao.module.pms.service.iotmainworkorderbom;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbom.IotMainWorkOrderBomDO;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

public interface IotMainWorkOrderBomService {

    Long createIotMainWorkOrderBom(@Valid IotMainWorkOrderBomSaveReqVO createReqVO);
    void updateIotMainWorkOrderBom(@Valid IotMainWorkOrderBomSaveReqVO updateReqVO);
    void deleteIotMainWorkOrderBom(Long id);
    IotMainWorkOrderBomDO getIotMainWorkOrderBom(Long id);
    PageResult<IotMainWorkOrderBomDO> getIotMainWorkOrderBomPage(IotMainWorkOrderBomPageReqVO pageReqVO);
    List<IotMainWorkOrderBomDO> getIotMainWorkOrderBomList(IotMainWorkOrderBomPageReqVO pageReqVO);
    List<IotMainWorkOrderBomDO> maintenanceCumulativeValue(IotMainWorkOrderBomPageReqVO pageReqVO);
    /**
     * In the implementation, keys are work order ids and each value is a distance followed by a
     * space and its unit letter H, KM or D.
     */
    Map<Long, String> mainWorkOrderNearestDistance(IotMainWorkOrderBomPageReqVO pageReqVO);
    void batchAddOrderBOMs(List<IotMainWorkOrderBomDO> workOrderBOMs);

}
