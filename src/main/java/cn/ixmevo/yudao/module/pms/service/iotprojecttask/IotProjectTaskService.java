package cn.ixmevo.yudao.module.pms.service.iotprojecttask;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask.IotProjectTaskDO;

import java.util.Collection;
import java.util.List;

import javax.validation.Valid;

/**
 * [设备在项目中的运维管理] 任务跟踪 Service 接口
 *
 */
public interface IotProjectTaskService {

    /**
     * 创建[设备在项目中的运维管理] 任务跟踪
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotProjectTask(@Valid IotProjectTaskSaveReqVO createReqVO);

    /**
     * Inserts every item in one batch. When any item has platformWell 1, all items share one
     * freshly generated platform group; otherwise each gets an empty group.
     */
    Boolean createIotProjectTaskList(List<IotProjectTaskSaveReqVO> list);

    /**
     * 更新[设备在项目中的运维管理] 任务跟踪
     *
     * @param updateReqVO 更新信息
     */
    void updateIotProjectTask(@Valid IotProjectTaskSaveReqVO updateReqVO);

    /**
     * Reconciles a submitted set of tasks. Items without an id are inserted, items with an id are
     * updated, and stored rows of the same platform group that are absent from the list are
     * deleted.
     */
    void updateIotProjectTaskList(List<IotProjectTaskSaveReqVO> list);

    /**
     * 删除[设备在项目中的运维管理] 任务跟踪
     *
     * @param id 编号
     */
    void deleteIotProjectTask(Long id);

    /**
     * 获得[设备在项目中的运维管理] 任务跟踪
     *
     * @param id 编号
     * @return [设备在项目中的运维管理] 任务跟踪
     */
    IotProjectTaskDO getIotProjectTask(Long id);

    /**
     * 获得[设备在项目中的运维管理] 任务跟踪分页
     *
     * @param pageReqVO 分页查询
     * @return [设备在项目中的运维管理] 任务跟踪分页
     */
    PageResult<IotProjectTaskDO> getIotProjectTaskPage(IotProjectTaskPageReqVO pageReqVO);

    /**
     * 查询[设备在项目中的运维管理] 任务跟踪列表
     *
     * @param reqVO 列表查询
     * @return [设备在项目中的运维管理] 任务跟踪列表
     */
    List<IotProjectTaskDO> projectTasks(IotProjectTaskPageReqVO reqVO);


    /**
     * Paged query limited to the given department ids.
     */
    PageResult<IotProjectTaskDO> getIotProjectTaskPage1(IotProjectTaskPageReqVO pageReqVO,Collection<Long> deptIds);

    /**
     * Paged task list. Returns an empty page without querying tasks when a manufacturer name
     * matches no project.
     */
    PageResult<IotProjectTaskDO> taskList(IotProjectTaskPageReqVO iotProjectTaskPageReqVO,Collection<Long> deptIds);

}
