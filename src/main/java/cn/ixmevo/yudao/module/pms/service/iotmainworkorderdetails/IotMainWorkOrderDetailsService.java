package cn.ixmevo.yudao.module.pms.service.iotmainworkorderdetails;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderdetails.vo.IotMainWorkOrderDetailsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderdetails.vo.IotMainWorkOrderDetailsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderdetails.IotMainWorkOrderDetailsDO;

import javax.validation.Valid;

/**
 * 维修工单主维修-设备项次 Service 接口
 *
 */
public interface IotMainWorkOrderDetailsService {

    /**
     * 创建维修工单主维修-设备项次
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMainWorkOrderDetails(@Valid IotMainWorkOrderDetailsSaveReqVO createReqVO);

    /**
     * 更新维修工单主维修-设备项次
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMainWorkOrderDetails(@Valid IotMainWorkOrderDetailsSaveReqVO updateReqVO);

    /**
     * 删除维修工单主维修-设备项次
     *
     * @param id 编号
     */
    void deleteIotMainWorkOrderDetails(Long id);

    /**
     * 获得维修工单主维修-设备项次
     *
     * @param id 编号
     * @return 维修工单主维修-设备项次
     */
    IotMainWorkOrderDetailsDO getIotMainWorkOrderDetails(Long id);

    /**
     * 获得维修工单主维修-设备项次分页
     *
     * @param pageReqVO 分页查询
     * @return 维修工单主维修-设备项次分页
     */
    PageResult<IotMainWorkOrderDetailsDO> getIotMainWorkOrderDetailsPage(IotMainWorkOrderDetailsPageReqVO pageReqVO);

}
