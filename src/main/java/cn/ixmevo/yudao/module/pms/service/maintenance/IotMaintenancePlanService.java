package cn.ixmevo.yudao.module.pms.service.maintenance;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotTobeMaintenanceBomRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenancePlanPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenancePlanSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenanceSaveVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintenance.IotMaintenancePlanDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 设备维保计划 Service 接口
 *
 */
public interface IotMaintenancePlanService {

    /**
     * 创建设备维保计划
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMaintenancePlan(@Valid IotMaintenanceSaveVO createReqVO);

    /**
     * 更新设备维保计划
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMaintenancePlan(@Valid IotMaintenancePlanSaveReqVO updateReqVO);

    /**
     * 删除设备维保计划
     *
     * @param id 编号
     */
    void deleteIotMaintenancePlan(Long id);

    /**
     * 获得设备维保计划
     *
     * @param id 编号
     * @return 设备维保计划
     */
    IotMaintenancePlanDO getIotMaintenancePlan(Long id);

    /**
     * 获得设备维保计划分页
     *
     * @param pageReqVO 分页查询
     * @return 设备维保计划分页
     */
    PageResult<IotMaintenancePlanDO> getIotMaintenancePlanPage(IotMaintenancePlanPageReqVO pageReqVO);

    /**
     * 获得维保计划列表
     */
    List<IotMaintenancePlanDO> maintenancePlans(IotMaintenancePlanPageReqVO pageReqVO);

    /**
     * 获取待维保设备及BOM表
     */
    List<IotTobeMaintenanceBomRespVO> toBeMaintenanceDeviceBOMs();

    /**
     * 更新维保计划
     */
    Long updatePlan(IotMaintenanceSaveVO saveVO);

    /**
     * 更新维保计划状态
     */
    void updatePlanStatus(Long id,Integer status);

}
