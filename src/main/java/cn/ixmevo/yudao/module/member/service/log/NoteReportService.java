package cn.ixmevo.yudao.module.member.service.log;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.NoteReportCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.NoteReportHandleReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.NoteReportPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.log.vo.NoteReportVO;

import java.util.List;

/**
 * 笔记举报审核Service接口
 */
public interface NoteReportService {

    /**
     * 创建举报
     *
     * @param createReqVO 举报信息
     * @param reporterAccountId 举报人账号ID
     * @param reporterMemberUserId 举报人会员ID
     * @return 举报ID
     */
    Long createReport(NoteReportCreateReqVO createReqVO, Long reporterAccountId, Long reporterMemberUserId);

    /**
     * 处理举报（审核通过/驳回）
     *
     * @param handleReqVO 处理信息
     * @param handlerAccountId 处理人账号ID
     */
    void handleReport(NoteReportHandleReqVO handleReqVO, Long handlerAccountId);

    /**
     * 提交申诉
     *
     * @param reportId 举报ID
     * @param appealReason 申诉原因
     * @param accountId 账号ID
     */
    void appeal(Long reportId, String appealReason, Long accountId);

    /**
     * 获取举报分页数据（管理后台）
     *
     * @param pageReqVO 分页条件
     * @return 举报分页数据
     */
    PageResult<NoteReportVO> getReportPage(NoteReportPageReqVO pageReqVO);

    /**
     * 获取我的举报列表
     *
     * @param accountId 账号ID
     * @return 举报列表
     */
    List<NoteReportVO> getMyReports(Long accountId);

}
