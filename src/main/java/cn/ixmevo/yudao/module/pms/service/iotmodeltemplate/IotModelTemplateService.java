package cn.ixmevo.yudao.module.pms.service.iotmodeltemplate;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplate.vo.IotModelTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplate.vo.IotModelTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplate.IotModelTemplateDO;

import java.util.Collection;
import java.util.List;

import javax.validation.Valid;

/**
 * Service for iot device model templates, with paging scoped to a set of department ids and lookup
 * by device category.
 */
public interface IotModelTemplateService {

    /**
     * 创建iot设备物模型模版
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDeviceTemplate(@Valid IotModelTemplateSaveReqVO createReqVO);

    /**
     * 更新iot设备物模型模版
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDeviceTemplate(@Valid IotModelTemplateSaveReqVO updateReqVO);

    /**
     * 删除iot设备物模型模版
     *
     * @param id 编号
     */
    void deleteIotDeviceTemplate(Long id);

    /**
     * 获得iot设备物模型模版
     *
     * @param id 编号
     * @return iot设备物模型模版
     */
    IotModelTemplateDO getIotDeviceTemplate(Long id);

    /**
     * 获得iot设备物模型模版分页
     *
     * @param pageReqVO 分页查询
     * @return iot设备物模型模版分页
     */
    PageResult<IotModelTemplateDO> getIotDeviceTemplatePage(IotModelTemplatePageReqVO pageReqVO, Collection<Long> deptIds);

    /**
     * 通过获得iot设备物料分类编号获得iot设备物模型模版
     *
     * @param deviceCategoryId 编号
     * @return iot设备物模型模版
     */
    IotModelTemplateDO getTemplateByDeviceCategoryId(Long deviceCategoryId);

    /**
     * Changes only the status of an existing template; fails with a not-exists error when the id
     * is unknown.
     */
    void updateDeviceTemplateStatus(Long id, Integer status);

    List<IotModelTemplateDO> modelList();

    /**
     * Returns the templates the mapper matches against the request's conditions; the list may be
     * empty.
     */
    List<IotModelTemplateDO> isRelated(IotModelTemplatePageReqVO reqVO);
}
