package cn.ixmevo.yudao.module.pms.service.iotprojecttaskattrs;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskattrs.vo.IotProjectTaskAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskattrs.vo.IotProjectTaskAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotProjectTaskAttrsDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 项目任务属性 Service 接口
 */
public interface IotProjectTaskAttrsService {

    /**
     * 创建项目任务属性
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotProjectTaskAttrs(@Valid IotProjectTaskAttrsSaveReqVO createReqVO);

    /**
     * 更新项目任务属性
     *
     * @param updateReqVO 更新信息
     */
    void updateIotProjectTaskAttrs(@Valid IotProjectTaskAttrsSaveReqVO updateReqVO);

    /**
     * 删除项目任务属性
     *
     * @param id 编号
     */
    void deleteIotProjectTaskAttrs(Long id);

    /**
     * 获得项目任务属性
     *
     * @param id 编号
     * @return 项目任务属性
     */
    IotProjectTaskAttrsDO getIotProjectTaskAttrs(Long id);

    /**
     * 获得项目任务属性分页
     *
     * @param pageReqVO 分页查询
     * @return 项目任务属性分页
     */
    PageResult<IotProjectTaskAttrsDO> getIotProjectTaskAttrsPage(IotProjectTaskAttrsPageReqVO pageReqVO);

    /**
     * 获得项目任务属性列表
     *
     * @param pageReqVO 查询条件
     * @return 项目任务属性列表
     */
    List<IotProjectTaskAttrsDO> getIotProjectTaskAttrsList(IotProjectTaskAttrsPageReqVO pageReqVO);
}
