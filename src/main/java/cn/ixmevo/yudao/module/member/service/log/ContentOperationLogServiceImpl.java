/*
 * Stores content operation log entries and reads them back per note. recordLog copies a create
 * request into a data object and inserts it through the mapper. getNoteLogs pages over one note's
 * rows, newest first, and turns each row into a view object with the same property-copy helper.
 * The injected mapper is the only state.
 */
package cn.ixmevo.yudao.module.member.service.log;

import cn.hutool.core.bean.BeanUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.ContentOperationLogCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.ContentOperationLogPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.ContentOperationLogVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.log.ContentOperationLogDO;
import cn.ixmevo.yudao.module.member.dal.mysql.log.ContentOperationLogMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.annotation.Resource;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * 内容操作日志Service实现类
 */
@Service
@Slf4j
public class ContentOperationLogServiceImpl implements ContentOperationLogService {

    @Resource
    private ContentOperationLogMapper contentOperationLogMapper;

    @Override
    public void recordLog(ContentOperationLogCreateReqVO createReqVO) {
        // 构建DO对象
        ContentOperationLogDO coldo = new ContentOperationLogDO();
        // Hutool copies the properties whose names match between the request and the data object,
        // so any row field the request lacks is left null.
        BeanUtil.copyProperties(createReqVO, coldo);
        
        // 插入数据库
        contentOperationLogMapper.insert(coldo);
        
        log.info("记录操作日志：noteId={}, action={}", 
            createReqVO.getNoteId(), createReqVO.getActionType());
    }

    @Override
    public PageResult<ContentOperationLogVO> getNoteLogs(Long noteId, ContentOperationLogPageReqVO pageReqVO) {
        // 构建查询条件
        LambdaQueryWrapper<ContentOperationLogDO> wrapper = new LambdaQueryWrapper<>();
        // Only rows of the given note are read, sorted by creation time descending, so page 1
        // holds the newest entries.
        wrapper.eq(ContentOperationLogDO::getNoteId, noteId)
                .orderByDesc(ContentOperationLogDO::getCreateTime);
        
        // 分页查询
        Page<ContentOperationLogDO> page = contentOperationLogMapper.selectPage(
            new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), 
            wrapper
        );
        
        // 转换为VO
        List<ContentOperationLogVO> voList = page.getRecords().stream()
                .map(this::convertToVO)
                .collect(Collectors.toList());
        
        // The total counts all matching rows, not the size of voList. For example, 25 logs with
        // pageSize 10 give page 3 five entries and a total of 25.
        return new PageResult<>(voList, page.getTotal());
    }

    /**
     * 转换为VO对象
     */
    private ContentOperationLogVO convertToVO(ContentOperationLogDO logDO) {
        ContentOperationLogVO vo = new ContentOperationLogVO();
        BeanUtil.copyProperties(logDO, vo);
        return vo;
    }

}
