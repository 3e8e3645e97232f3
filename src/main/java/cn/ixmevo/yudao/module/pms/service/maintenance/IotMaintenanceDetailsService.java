package cn.ixmevo.yudao.module.pms.service.maintenance;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenanceDetailsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenanceDetailsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintenance.IotMaintenanceDetailsDO;

import javax.validation.Valid;

/**
 * 维保记录详情 Service 接口
 *
 */
public interface IotMaintenanceDetailsService {

    /**
     * 创建维保记录详情
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMaintenanceDetails(@Valid IotMaintenanceDetailsSaveReqVO createReqVO);

    /**
     * 更新维保记录详情
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMaintenanceDetails(@Valid IotMaintenanceDetailsSaveReqVO updateReqVO);

    /**
     * 删除维保记录详情
     *
     * @param id 编号
     */
    void deleteIotMaintenanceDetails(Long id);

    /**
     * 获得维保记录详情
     *
     * @param id 编号
     * @return 维保记录详情
     */
    IotMaintenanceDetailsDO getIotMaintenanceDetails(Long id);

    /**
     * 获得维保记录详情分页
     *
     * @param pageReqVO 分页查询
     * @return 维保记录详情分页
     */
    PageResult<IotMaintenanceDetailsDO> getIotMaintenanceDetailsPage(IotMaintenanceDetailsPageReqVO pageReqVO);

}
