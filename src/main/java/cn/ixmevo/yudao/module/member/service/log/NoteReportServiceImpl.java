/*
 * Manages note reports through one mapper. A reporter creates a report in a pending state, an
 * administrator later records a decision, and the reporter may then file an appeal. createReport,
 * handleReport and appeal each run in a transaction that rolls back on any exception. The two
 * update paths first load the report by id and stop with a service exception when it is missing.
 * Reads come in two forms: an administrator page with an optional status filter, and a reporter's
 * own list. Both map rows to view objects by property copying.
 */
package cn.ixmevo.yudao.module.member.service.log;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.NoteReportCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.NoteReportHandleReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.NoteReportPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.NoteReportVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.log.NoteReportDO;
import cn.ixmevo.yudao.module.member.dal.mysql.log.NoteReportMapper;
import cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.annotation.Resource;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 笔记举报审核Service实现类
 */
@Service
@Slf4j
public class NoteReportServiceImpl implements NoteReportService {

    @Resource
    private NoteReportMapper noteReportMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createReport(NoteReportCreateReqVO createReqVO, Long reporterAccountId, Long reporterMemberUserId) {
        // 构建DO对象
        NoteReportDO nrdo = new NoteReportDO();
        // The copy runs first so the setters below override any same-named values that came from
        // the request.
        BeanUtil.copyProperties(createReqVO, nrdo);
        nrdo.setReporterAccountId(reporterAccountId);
        nrdo.setReporterMemberUserId(reporterMemberUserId);
        nrdo.setStatus(0);  // 待审核
        nrdo.setAppealStatus(0);  // 未申诉
        // Every new report is stored with tenant id 1, whoever the caller is.
        nrdo.setTenantId(1L);  // 租户ID
        
        // 插入数据库
        noteReportMapper.insert(nrdo);
        
        log.info("创建举报成功：reportId={}, noteId={}", nrdo.getId(), createReqVO.getNoteId());
        
        // The mapper's insert fills the generated id into nrdo, so the id is read only after the
        // insert; the log line above relies on this too.
        return nrdo.getId();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void handleReport(NoteReportHandleReqVO handleReqVO, Long handlerAccountId) {
        // 检查举报是否存在
        NoteReportDO report = noteReportMapper.selectById(handleReqVO.getId());
        if (report == null) {
            // Throwing here rolls the transaction back and skips the status update.
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.NOTE_NOT_EXISTS);
        }
        
        // 更新处理状态
        noteReportMapper.updateHandleStatus(
            handleReqVO.getId(), 
            handleReqVO.getStatus(), 
            handleReqVO.getHandleResult(), 
            handlerAccountId
        );
        
        log.info("处理举报成功：reportId={}, status={}", handleReqVO.getId(), handleReqVO.getStatus());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void appeal(Long reportId, String appealReason, Long accountId) {
        // 检查举报是否存在
        NoteReportDO report = noteReportMapper.selectById(reportId);
        if (report == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.NOTE_NOT_EXISTS);
        }
        
        // 检查是否是举报人
        if (!report.getReporterAccountId().equals(accountId)) {
            // A caller who is not the original reporter gets the same error code as for a missing
            // report, so the two cases look alike from outside.
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.NOTE_NOT_EXISTS);
        }
        
        // 更新申诉信息
        noteReportMapper.updateAppealStatus(reportId, 1, appealReason);
        
        log.info("提交申诉成功：reportId={}", reportId);
    }

    @Override
    public PageResult<NoteReportVO> getReportPage(NoteReportPageReqVO pageReqVO) {
        // 构建查询条件
        LambdaQueryWrapper<NoteReportDO> wrapper = new LambdaQueryWrapper<>();
        // The status condition is added only when the request carries a status. With null, reports
        // of every status are paged, newest first.
        wrapper.eq(pageReqVO.getStatus() != null, 
                   NoteReportDO::getStatus, 
                   pageReqVO.getStatus())
                .orderByDesc(NoteReportDO::getCreateTime);
        
        // 分页查询
        Page<NoteReportDO> page = noteReportMapper.selectPage(
            new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), 
            wrapper
        );
        
        // 转换为VO
        List<NoteReportVO> voList = page.getRecords().stream()
                .map(this::convertToVO)
                .collect(Collectors.toList());
        
        return new PageResult<>(voList, page.getTotal());
    }

    @Override
    public List<NoteReportVO> getMyReports(Long accountId) {
        List<NoteReportDO> reports = noteReportMapper.selectByReporterAccountId(accountId);
        if (CollUtil.isEmpty(reports)) {
            // A null or empty result gives an empty list, so callers never receive null.
            return List.of();
        }
        return reports.stream().map(this::convertToVO).collect(Collectors.toList());
    }

    /**
     * 转换为VO对象
     */
    private NoteReportVO convertToVO(NoteReportDO report) {
        NoteReportVO vo = new NoteReportVO();
        BeanUtil.copyProperties(report, vo);
        return vo;
    }

}
