package cn.ixmevo.yudao.module.pms.service.iotdevicecategorytemplateattrs;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo.IotDeviceCategoryTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo.IotDeviceCategoryTemplateAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecategorytemplateattrs.IotDeviceCategoryTemplateAttrsDO;

import java.util.List;

import javax.validation.Valid;

/**
 * IOT-设备品类属性管理 Service 接口
 *
 */
public interface IotDeviceCategoryTemplateAttrsService {

    /**
     * 创建IOT-设备品类属性
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDeviceCategoryTemplateAttrs(@Valid IotDeviceCategoryTemplateAttrsSaveReqVO createReqVO);

    /**
     * 更新IOT-设备品类属性
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDeviceCategoryTemplateAttrs(@Valid IotDeviceCategoryTemplateAttrsSaveReqVO updateReqVO);

    /**
     * 删除IOT-设备品类属性
     *
     * @param id 编号
     */
    void deleteIotDeviceCategoryTemplateAttrs(Long id);

    /**
     * 获得IOT-设备品类属性
     *
     * @param id 编号
     * @return IOT-设备品类属性
     */
    IotDeviceCategoryTemplateAttrsDO getIotDeviceCategoryTemplateAttrs(Long id);

    /**
     * 获得IOT-设备品类属性分页
     *
     * @param pageReqVO 分页查询
     * @return IOT-设备品类属性分页
     */
    PageResult<IotDeviceCategoryTemplateAttrsDO> getIotDeviceCategoryTemplateAttrsPage(IotDeviceCategoryTemplateAttrsPageReqVO pageReqVO);

    /**
     * 获取品类属性
     * @param deviceCategoryId 设备品类编号
     * @return 品类属性列表
     */
    List<IotDeviceCategoryTemplateAttrsDO> getTemplateAttrsByDeviceCategoryId(Long deviceCategoryId);
}
