package cn.ixmevo.yudao.module.pms.service.iotdevicetemplate;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate.vo.IotDeviceTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate.vo.IotDeviceTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicetemplate.IotDeviceTemplateDO;

import javax.validation.Valid;

/**
 * IoT设备表 Service 接口
 *
 */
public interface IotDeviceTemplateService {

    /**
     * 创建IoT设备表
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDeviceTemplate(@Valid IotDeviceTemplateSaveReqVO createReqVO);

    /**
     * 更新IoT设备表
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDeviceTemplate(@Valid IotDeviceTemplateSaveReqVO updateReqVO);

    /**
     * 删除IoT设备表
     *
     * @param id 编号
     */
    void deleteIotDeviceTemplate(Long id);

    /**
     * 获得IoT设备表
     *
     * @param id 编号
     * @return IoT设备表
     */
    IotDeviceTemplateDO getIotDeviceTemplate(Long id);

    /**
     * 获得IoT设备表分页
     *
     * @param pageReqVO 分页查询
     * @return IoT设备表分页
     */
    PageResult<IotDeviceTemplateDO> getIotDeviceTemplatePage(IotDeviceTemplatePageReqVO pageReqVO);

    /**
     * 根据设备分类编号，获取模板数据
     *
     * @param deviceCategoryId 设备分类编号
     * @return 模板数据
     */
    IotDeviceTemplateDO getTemplateByDeviceCategoryId(Long deviceCategoryId);

    /**
     * Changes only the status of an existing template; throws the template not-exists error when
     * the id is unknown.
     */
    void updateDeviceTemplateStatus(Long id, Integer status);
}
