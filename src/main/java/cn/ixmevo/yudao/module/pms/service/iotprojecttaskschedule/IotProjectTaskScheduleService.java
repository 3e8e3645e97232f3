package cn.ixmevo.yudao.module.pms.service.iotprojecttaskschedule;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskschedule.vo.IotProjectTaskSchedulePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskschedule.vo.IotProjectTaskScheduleSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskschedule.IotProjectTaskScheduleDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 项目任务日程 Service 接口
 */
public interface IotProjectTaskScheduleService {

    /**
     * 创建项目任务日程
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotProjectTaskSchedule(@Valid IotProjectTaskScheduleSaveReqVO createReqVO);

    /**
     * 更新项目任务日程
     *
     * @param updateReqVO 更新信息
     */
    void updateIotProjectTaskSchedule(@Valid IotProjectTaskScheduleSaveReqVO updateReqVO);

    /**
     * 删除项目任务日程
     *
     * @param id 编号
     */
    void deleteIotProjectTaskSchedule(Long id);

    /**
     * 获得项目任务日程
     *
     * @param id 编号
     * @return 项目任务日程
     */
    IotProjectTaskScheduleDO getIotProjectTaskSchedule(Long id);

    /**
     * 获得项目任务日程分页
     *
     * @param pageReqVO 分页查询
     * @return 项目任务日程分页
     */
    PageResult<IotProjectTaskScheduleDO> getIotProjectTaskSchedulePage(IotProjectTaskSchedulePageReqVO pageReqVO);

    /**
     * 保存任务日程：按第一条的任务编号替换该任务已有的日程
     *
     * @param schedules 日程列表
     * @return 固定返回 1
     */
    Long saveTaskSchedule(List<IotProjectTaskScheduleSaveReqVO> schedules);

    /**
     * Returns every schedule matching the filters in the page request, with no paging applied.
     */
    List<IotProjectTaskScheduleDO> getIotProjectTaskSchedules(IotProjectTaskSchedulePageReqVO pageReqVO);
}
