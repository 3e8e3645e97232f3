/*
 * Records profit-sharing entries for task participants, settles them and reads them back as VOs.
 * createProfitSharing inserts an entry at status 0 (pending settlement), and settleProfitSharing
 * moves one to status 1 and stamps its settle time. The list and page methods only read and map
 * each record through convertToVO, while getTotalProfit sums the amounts of entries whose status
 * is 1 or 2.
 */
package cn.ixmevo.yudao.module.member.service.task;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProfitSharingPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProfitSharingVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskProfitSharingDO;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskProfitSharingMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.annotation.Resource;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.*;

/**
 * 任务分润 Service 实现类
 *
 */
@Service
@Slf4j
public class TaskProfitSharingServiceImpl implements TaskProfitSharingService {

    @Resource
    private TaskProfitSharingMapper taskProfitSharingMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void createProfitSharing(Long taskId, Long stageId, Long participationId, Long accountId,
                                    BigDecimal amount, Integer sourceType, String sourceId) {
        // No argument is validated; ids, amount and source are stored as given, always under
        // tenant 1.
        TaskProfitSharingDO profitSharing = new TaskProfitSharingDO();
        profitSharing.setTaskId(taskId);
        profitSharing.setStageId(stageId);
        profitSharing.setParticipationId(participationId);
        profitSharing.setAccountId(accountId);
        profitSharing.setAmount(amount);
        profitSharing.setSourceType(sourceType);
        profitSharing.setSourceId(sourceId);
        profitSharing.setStatus(0); // 待结算
        profitSharing.setTenantId(1L);
        taskProfitSharingMapper.insert(profitSharing);
        log.info("创建分润记录成功：profitId={}, amount={}", profitSharing.getId(), amount);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void settleProfitSharing(Long id) {
        TaskProfitSharingDO profitSharing = taskProfitSharingMapper.selectById(id);
        if (profitSharing == null) {
            throw ServiceExceptionUtil.exception(TASK_NOT_EXISTS);
        }
        // The current status is not checked, so settling an entry that is already at status 1 sets
        // it again and overwrites settleTime with the new time.
        profitSharing.setStatus(1); // 已结算
        profitSharing.setSettleTime(LocalDateTime.now());
        taskProfitSharingMapper.updateById(profitSharing);
        log.info("结算分润成功：profitId={}", id);
    }

    @Override
    public List<TaskProfitSharingVO> getMyProfitSharings(Long accountId) {
        List<TaskProfitSharingDO> list = taskProfitSharingMapper.selectByAccountId(accountId);
        if (CollUtil.isEmpty(list)) {
            return List.of();
        }
        return list.stream().map(this::convertToVO).collect(Collectors.toList());
    }

    @Override
    public List<TaskProfitSharingVO> getTaskProfitSharings(Long taskId) {
        List<TaskProfitSharingDO> list = taskProfitSharingMapper.selectByTaskId(taskId);
        if (CollUtil.isEmpty(list)) {
            return List.of();
        }
        return list.stream().map(this::convertToVO).collect(Collectors.toList());
    }

    @Override
    public PageResult<TaskProfitSharingVO> getProfitSharingPage(TaskProfitSharingPageReqVO pageReqVO) {
        // 构建查询条件
        LambdaQueryWrapper<TaskProfitSharingDO> queryWrapper = new LambdaQueryWrapper<>();
        // Each filter is added only when its request field is non-null; with all three null, every
        // entry is returned, newest createTime first.
        queryWrapper.eq(pageReqVO.getTaskId() != null, TaskProfitSharingDO::getTaskId, pageReqVO.getTaskId())
                .eq(pageReqVO.getAccountId() != null, TaskProfitSharingDO::getAccountId, pageReqVO.getAccountId())
                .eq(pageReqVO.getStatus() != null, TaskProfitSharingDO::getStatus, pageReqVO.getStatus())
                .orderByDesc(TaskProfitSharingDO::getCreateTime);

        // 执行分页查询
        Page<TaskProfitSharingDO> page = taskProfitSharingMapper.selectPage(
                new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()),
                queryWrapper
        );

        // 转换为VO
        List<TaskProfitSharingVO> list = page.getRecords().stream()
                .map(this::convertToVO)
                .collect(Collectors.toList());

        // total is the page query's count of all matching rows, not the number of records on this
        // page.
        return new PageResult<>(list, page.getTotal());
    }

    @Override
    public BigDecimal getTotalProfit(Long accountId) {
        List<TaskProfitSharingDO> list = taskProfitSharingMapper.selectByAccountId(accountId);
        if (CollUtil.isEmpty(list)) {
            return BigDecimal.ZERO;
        }
        // Entries at status 0 are left out. Example: entries (status 0, 10), (status 1, 5) and
        // (status 2, 3) give 8.
        return list.stream()
                .filter(item -> item.getStatus() == 1 || item.getStatus() == 2)
                .map(TaskProfitSharingDO::getAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Copies properties with matching names from the record into a new VO; shared by the list and
     * page methods.
     */
    private TaskProfitSharingVO convertToVO(TaskProfitSharingDO profitSharing) {
        TaskProfitSharingVO vo = new TaskProfitSharingVO();
        BeanUtil.copyProperties(profitSharing, vo);
        return vo;
    }
}
