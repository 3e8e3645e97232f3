package cn.ixmevo.yudao.module.pms.service.iotoperationplandev;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplandev.vo.IotOperationPlanDevPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplandev.vo.IotOperationPlanDevSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoperationplandev.IotOperationPlanDevDO;

import javax.validation.Valid;

/**
 * 计划设备 Service 接口
 */
public interface IotOperationPlanDevService {

    /**
     * 创建计划设备
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotOperationPlanDev(@Valid IotOperationPlanDevSaveReqVO createReqVO);

    /**
     * 更新计划设备
     *
     * @param updateReqVO 更新信息
     */
    void updateIotOperationPlanDev(@Valid IotOperationPlanDevSaveReqVO updateReqVO);

    /**
     * 删除计划设备
     *
     * @param id 编号
     */
    void deleteIotOperationPlanDev(Long id);

    /**
     * 获得计划设备
     *
     * @param id 编号
     * @return 计划设备
     */
    IotOperationPlanDevDO getIotOperationPlanDev(Long id);

    /**
     * 获得计划设备分页
     *
     * @param pageReqVO 分页查询
     * @return 计划设备分页
     */
    PageResult<IotOperationPlanDevDO> getIotOperationPlanDevPage(IotOperationPlanDevPageReqVO pageReqVO);

}
