package cn.ixmevo.yudao.module.member.service.log;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.ContentOperationLogCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.ContentOperationLogPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.ContentOperationLogVO;

/**
 * 内容操作日志Service接口
 */
public interface ContentOperationLogService {

    /**
     * 记录操作日志
     */
    void recordLog(ContentOperationLogCreateReqVO createReqVO);

    /**
     * 获取笔记的操作日志列表
     */
    PageResult<ContentOperationLogVO> getNoteLogs(Long noteId, ContentOperationLogPageReqVO pageReqVO);

}
