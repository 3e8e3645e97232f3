package cn.ixmevo.yudao.module.pms.service.iotprojecttasktemplate;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttasktemplate.vo.IotProjectTaskTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttasktemplate.vo.IotProjectTaskTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttasktemplate.IotProjectTaskTemplateDO;

import javax.validation.Valid;

/**
 * 任务模板 Service 接口
 */
public interface IotProjectTaskTemplateService {

    /**
     * 创建任务模板
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotProjectTaskTemplate(@Valid IotProjectTaskTemplateSaveReqVO createReqVO);

    /**
     * 更新任务模板
     *
     * @param updateReqVO 更新信息
     */
    void updateIotProjectTaskTemplate(@Valid IotProjectTaskTemplateSaveReqVO updateReqVO);

    /**
     * 删除任务模板
     *
     * @param id 编号
     */
    void deleteIotProjectTaskTemplate(Long id);

    /**
     * 获得任务模板
     *
     * @param id 编号
     * @return 任务模板
     */
    IotProjectTaskTemplateDO getIotProjectTaskTemplate(Long id);

    /**
     * 获得任务模板分页
     *
     * @param pageReqVO 分页查询
     * @return 任务模板分页
     */
    PageResult<IotProjectTaskTemplateDO> getIotProjectTaskTemplatePage(IotProjectTaskTemplatePageReqVO pageReqVO);

}
