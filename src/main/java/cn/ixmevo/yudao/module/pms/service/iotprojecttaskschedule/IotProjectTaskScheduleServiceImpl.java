/*
 * Manages project task schedule rows: single-row create, update, delete and lookup, a bulk save
 * that replaces one task's schedules, and a filtered list query. Update and delete share a private
 * existence check that throws the schedule-not-found error before any write. The bulk save deletes
 * by the task_id column and then batch-inserts new entities. The delete has to come first, or it
 * would also remove the rows just inserted. Spring's class-level validation enforces the @Valid
 * constraints declared on the interface for create and update.
 */
package cn.ixmevo.yudao.module.pms.service.iotprojecttaskschedule;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskschedule.vo.IotProjectTaskSchedulePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskschedule.vo.IotProjectTaskScheduleSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskschedule.IotProjectTaskScheduleDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotprojecttaskschedule.IotProjectTaskScheduleMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 项目任务日程 Service 实现类
 */
@Service
@Validated
public class IotProjectTaskScheduleServiceImpl implements IotProjectTaskScheduleService {

    /**
     * Injected by Spring and used by every method, including the bulk delete and batch insert.
     */
    @Resource
    private IotProjectTaskScheduleMapper iotProjectTaskScheduleMapper;

    @Override
    public Long createIotProjectTaskSchedule(IotProjectTaskScheduleSaveReqVO createReqVO) {
        // 插入
        IotProjectTaskScheduleDO iotProjectTaskSchedule = BeanUtils.toBean(createReqVO, IotProjectTaskScheduleDO.class);
        // The returned id is read from the entity after this insert, so it is whatever key the
        // insert leaves on the object.
        iotProjectTaskScheduleMapper.insert(iotProjectTaskSchedule);
        // 返回
        return iotProjectTaskSchedule.getId();
    }

    @Override
    public void updateIotProjectTaskSchedule(IotProjectTaskScheduleSaveReqVO updateReqVO) {
        // 校验存在
        validateIotProjectTaskScheduleExists(updateReqVO.getId());
        // 更新
        IotProjectTaskScheduleDO updateObj = BeanUtils.toBean(updateReqVO, IotProjectTaskScheduleDO.class);
        iotProjectTaskScheduleMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotProjectTaskSchedule(Long id) {
        // 校验存在
        validateIotProjectTaskScheduleExists(id);
        // 删除
        iotProjectTaskScheduleMapper.deleteById(id);
    }

    private void validateIotProjectTaskScheduleExists(Long id) {
        if (iotProjectTaskScheduleMapper.selectById(id) == null) {
            // Thrown for an id with no row, so update and delete never reach their mapper write.
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_PROJECT_TASK_SCHEDULE_NOT_EXISTS);
        }
    }

    @Override
    public IotProjectTaskScheduleDO getIotProjectTaskSchedule(Long id) {
        // No existence check here; a missing row reaches the caller as null.
        return iotProjectTaskScheduleMapper.selectById(id);
    }

    @Override
    public PageResult<IotProjectTaskScheduleDO> getIotProjectTaskSchedulePage(IotProjectTaskSchedulePageReqVO pageReqVO) {
        return iotProjectTaskScheduleMapper.selectPage(pageReqVO);
    }

    @Override
    public Long saveTaskSchedule(List<IotProjectTaskScheduleSaveReqVO> schedules) {
        // Null or empty input skips both the delete and the insert and still returns 1, so
        // existing schedules stay untouched.
        if(CollUtil.isNotEmpty(schedules)) {
            // Only the first element's taskId decides which rows are removed, while each inserted
            // row keeps the taskId copied from its own element. For example, three entries for
            // task 7 delete every task 7 row and then insert three new rows.
            Long taskId = schedules.get(0).getTaskId();
            // 移除该任务已经存在的日程
            iotProjectTaskScheduleMapper.deleteByMap(ImmutableMap.of("task_id", taskId));
            List<IotProjectTaskScheduleDO> tobeAddedSchedules = new ArrayList<>();

            tobeAddedSchedules = schedules.stream().map(vo -> {
                IotProjectTaskScheduleDO entity = new IotProjectTaskScheduleDO();
                // The id property is excluded from the copy, so request ids, including those of
                // rows just deleted, are not carried into the insert.
                BeanUtil.copyProperties(vo, entity, "id");
                return entity;
            }).collect(Collectors.toList());

            if(CollUtil.isNotEmpty(tobeAddedSchedules)) {
                iotProjectTaskScheduleMapper.insertBatch(tobeAddedSchedules);
            }
        }
        // Constant result, whatever number of rows was deleted or inserted.
        return 1L;
    }

    @Override
    public List<IotProjectTaskScheduleDO> getIotProjectTaskSchedules(IotProjectTaskSchedulePageReqVO pageReqVO) {
        // Returns every match for the request's filters through the mapper's list query rather
        // than one page.
        return iotProjectTaskScheduleMapper.selectList(pageReqVO);
    }
}
