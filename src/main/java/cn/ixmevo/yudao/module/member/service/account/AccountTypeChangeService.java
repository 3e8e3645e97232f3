package cn.ixmevo.yudao.module.member.service.account;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.AccountTypeChangeApplyPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.AccountTypeChangeApplyRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.AccountTypeChangeAuditReqVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountEnterpriseInfoVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountTypeChangeApplyVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountTypeChangeReqVO;
import cn.ixmevo.yudao.module.member.controller.app.account.vo.AppAccountTypeChangeStatusVO;

/**
 * 账号类型切换服务接口
 *
 */
public interface AccountTypeChangeService {

    // ==================== APP端方法 ====================

    /**
     * 获取账号切换入口状态
     *
     * @param memberUserId 会员用户ID
     * @param accountId    当前账号ID
     * @return 入口状态
     */
    AppAccountTypeChangeStatusVO getChangeStatus(Long memberUserId, Long accountId);

    /**
     * 提交个人转企业申请
     *
     * @param memberUserId  会员用户ID
     * @param submitReqVO   提交请求参数
     * @return 申请ID
     */
    Long applyChangeToEnterprise(Long memberUserId, AppAccountTypeChangeReqVO submitReqVO);

    /**
     * 获取申请详情
     *
     * @param memberUserId  会员用户ID
     * @param applyId       申请ID
     * @return 申请详情
     */
    AppAccountTypeChangeApplyVO getApplyDetail(Long memberUserId, Long applyId);

    /**
     * 获取申请列表
     *
     * @param memberUserId  会员用户ID
     * @param accountId     账号ID
     * @param pageNo        页码
     * @param pageSize      每页数量
     * @return 申请列表
     */
    PageResult<AppAccountTypeChangeApplyVO> getApplyList(Long memberUserId, Long accountId, Integer pageNo, Integer pageSize);

    /**
     * 用户主动撤销申请
     *
     * @param memberUserId  会员用户ID
     * @param applyId       申请ID
     */
    void cancelApply(Long memberUserId, Long applyId);

    /**
     * 重新提交申请
     *
     * @param memberUserId  会员用户ID
     * @param resubmitReqVO 重新提交请求
     * @return 申请ID
     */
    Long resubmitApply(Long memberUserId, AppAccountTypeChangeReqVO resubmitReqVO);

    /**
     * 获取企业信息
     *
     * @param memberUserId  会员用户ID
     * @param accountId     账号ID
     * @return 企业信息
     */
    AppAccountEnterpriseInfoVO getEnterpriseInfo(Long memberUserId, Long accountId);

    // ==================== 管理端方法 ====================

    /**
     * 获取申请分页列表
     *
     * @param pageReqVO 分页参数
     * @return 申请分页列表
     */
    PageResult<AccountTypeChangeApplyRespVO> getApplyPage(AccountTypeChangeApplyPageReqVO pageReqVO);

    /**
     * 获取申请详情（管理端）
     *
     * @param applyId       申请ID
     * @return 申请详情
     */
    AccountTypeChangeApplyRespVO getApplyDetailForAdmin(Long applyId);

    /**
     * 审核申请
     *
     * @param auditReqVO    审核请求参数
     * @param auditorId     审核人ID
     */
    void auditApply(AccountTypeChangeAuditReqVO auditReqVO, Long auditorId);

    /**
     * 获取待审批数量
     *
     * @return 待审批数量
     */
    Long countPendingApply();

}
