/*
 * Declares the maintenance-order service: create, update, delete, read and paged queries on
 * IotMaintainDO, plus approval, process-update, OA callback, person lookup, notice and sync
 * operations.
 */
package cn.ixmevo.yudao.module.pms.service.maintain;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportProcessVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.IotMaintainController;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo.IotMaintainPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo.IotMaintainSaveVO;
import cn.ixmevo.yudao.module.pms.controller.admin.stat.vo.OrderVo;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaPersonDO;
import cn.ixmevo.yudao.module.pms.oa.CallBackOaVo;

import java.util.List;

import javax.validation.Valid;

/**
 * 维修单 Service 接口
 *
 */
public interface IotMaintainService {

    /**
     * Takes IotMaintainController.MaintainMethod, a type nested in the controller, so this
     * interface depends on the controller class.
     */
    void methodDeal(IotMaintainController.MaintainMethod maintainMethod);

    void oaDeal(CallBackOaVo callBackOaVo);

    /**
     * Returns IotOaPersonDO records selected by a type string; getProjectPerson below returns the
     * same record type keyed by department name instead.
     */
    List<IotOaPersonDO> getMaintainPerson(String type);

    List<IotOaPersonDO> getProjectPerson(String deptName);

    /**
     * OrderVo serves as both the filter argument and the element type of the returned page.
     */
    PageResult<OrderVo> getNotice(OrderVo orderVo);

    /**
     * Takes the order id and the new status as separate values and returns nothing, so the caller
     * gets no result back to check.
     */
    void approvalMaintain(Long maintainId, Integer status);

    Long submitForApproval(Long maintainId);

    Long updateMaintainProcess(IotFailureReportProcessVO reqVO);

    /**
     * 创建维修单
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMaintain(@Valid IotMaintainSaveVO createReqVO);

    /**
     * 更新维修单
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMaintain(@Valid IotMaintainSaveVO updateReqVO);

    /**
     * 删除维修单
     *
     * @param id 编号
     */
    void deleteIotMaintain(Long id);

    /**
     * 获得维修单
     *
     * @param id 编号
     * @return 维修单
     */
    IotMaintainDO getIotMaintain(Long id);

    /**
     * 获得维修单分页
     *
     * @param pageReqVO 分页查询
     * @return 维修单分页
     */
    PageResult<IotMaintainDO> getIotMaintainPage(IotMaintainPageReqVO pageReqVO);

    /**
     * 获得APP维修单分页
     *
     * @param pageReqVO 分页查询
     * @return 维修单分页
     */
    PageResult<IotMaintainDO> getIotMaintainPageApp(IotMaintainPageReqVO pageReqVO);

    /**
     * Acts on a batch of ids on behalf of one user id.
     */
    void syncWordOrderData(List<Long> ids, Long userId);


}
