package cn.ixmevo.yudao.module.pms.service.iotdevicecategorytemplate;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate.vo.IotDeviceCategoryTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate.vo.IotDeviceCategoryTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecategorytemplate.IotDeviceCategoryTemplateDO;

import javax.validation.Valid;

/**
 * IOT-设备品类管理 Service 接口
 *
 */
public interface IotDeviceCategoryTemplateService {

    /**
     * 创建IOT-设备品类
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDeviceCategoryTemplate(@Valid IotDeviceCategoryTemplateSaveReqVO createReqVO);

    /**
     * 更新IOT-设备品类
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDeviceCategoryTemplate(@Valid IotDeviceCategoryTemplateSaveReqVO updateReqVO);

    /**
     * 删除IOT-设备品类
     *
     * @param id 编号
     */
    void deleteIotDeviceCategoryTemplate(Long id);

    /**
     * 获得IOT-设备品类
     *
     * @param id 编号
     * @return IOT-设备品类
     */
    IotDeviceCategoryTemplateDO getIotDeviceCategoryTemplate(Long id);

    /**
     * 获得IOT-设备品类分页
     *
     * @param pageReqVO 分页查询
     * @return IOT-设备品类分页
     */
    PageResult<IotDeviceCategoryTemplateDO> getIotDeviceCategoryTemplatePage(IotDeviceCategoryTemplatePageReqVO pageReqVO);

    /**
     * 设置品类模板状态
     *
     * @param id 编号
     * @param status 状态
     */
    void updateDeviceCategoryTemplateStatus(Long id, Integer status);

}
