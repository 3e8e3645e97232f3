package cn.ixmevo.yudao.module.pms.service.iotdevicetemplateattrs;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplateattrs.vo.IotDeviceTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplateattrs.vo.IotDeviceTemplateAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicetemplateattrs.IotDeviceTemplateAttrsDO;

import javax.validation.Valid;

/**
 * IoT设备模板规格 Service 接口
 *
 */
public interface IotDeviceTemplateAttrsService {

    /**
     * 创建IoT设备模板规格
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDeviceTemplateAttrs(@Valid IotDeviceTemplateAttrsSaveReqVO createReqVO);

    /**
     * 更新IoT设备模板规格
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDeviceTemplateAttrs(@Valid IotDeviceTemplateAttrsSaveReqVO updateReqVO);

    /**
     * 删除IoT设备模板规格
     *
     * @param id 编号
     */
    void deleteIotDeviceTemplateAttrs(Long id);

    /**
     * 获得IoT设备模板规格
     *
     * @param id 编号
     * @return IoT设备模板规格
     */
    IotDeviceTemplateAttrsDO getIotDeviceTemplateAttrs(Long id);

    /**
     * 获得IoT设备模板规格分页
     *
     * @param pageReqVO 分页查询
     * @return IoT设备模板规格分页
     */
    PageResult<IotDeviceTemplateAttrsDO> getIotDeviceTemplateAttrsPage(IotDeviceTemplateAttrsPageReqVO pageReqVO);

}
