package cn.ixmevo.yudao.module.member.service.interaction;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.comment.vo.SocialCommentCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.comment.vo.SocialCommentDetailVO;
import cn.ixmevo.yudao.module.member.controller.admin.comment.vo.SocialCommentPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.comment.vo.SocialCommentVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.CommentRespVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentVO;
import cn.ixmevo.yudao.module.member.controller.app.profile.vo.AppUserCommentPageReqVO;

import javax.validation.Valid;

import java.util.List;

/**
 * 社交评论 Service 接口
 */
public interface SocialCommentService {

    /**
     * 发表评论
     *
     * @param createReqVO 创建请求
     * @param userId 用户编号
     * @param ipAddress IP归属地
     * @return 评论编号
     */
    Long createComment(@Valid SocialCommentCreateReqVO createReqVO, Long userId, Long ipAddress);

    /**
     * 删除评论
     *
     * @param id 评论编号
     * @param userId 当前用户编号
     */
    void deleteComment(Long id, Long userId);

    /**
     * 评论分页列表（管理端）
     *
     * @param pageReqVO 分页查询条件
     * @return 评论分页结果
     */
    PageResult<SocialCommentVO> getCommentPage(SocialCommentPageReqVO pageReqVO);

    /**
     * 获取评论详情（管理端）
     *
     * @param id 评论编号
     * @return 评论详情
     */
    SocialCommentDetailVO getCommentDetail(Long id);

    /**
     * 获取笔记的顶级评论列表
     *
     * @param noteId 笔记编号
     * @param pageNo 页码
     * @param pageSize 每页大小
     * @return 评论分页结果
     */
    PageResult<CommentRespVO> getNoteComments(Long noteId, Integer pageNo, Integer pageSize);

    /**
     * 获取评论的回复列表
     *
     * @param parentId 父评论编号
     * @param pageNo 页码
     * @param pageSize 每页大小
     * @return 回复分页结果
     */
    PageResult<CommentRespVO> getCommentReplies(Long parentId, Integer pageNo, Integer pageSize);

    /**
     * 创建评论
     *
     * @param createReqVO 创建请求
     * @param userId 当前用户编号
     * @param clientIp 客户端IP
     * @return 评论编号
     */
    Long createComment(@Valid AppCommentCreateReqVO createReqVO, Long userId, Long clientIp);

    /**
     * 获取笔记评论列表
     *
     * @param noteId 笔记编号
     * @param pageNo 页码
     * @param pageSize 每页大小
     * @return 评论列表
     */
    List<AppCommentVO> getCommentList(Long noteId, Integer pageNo, Integer pageSize);

    /**
     * 获取用户评论历史（App 端）
     *
     * @param userId 用户编号
     * @param reqVO 分页查询条件
     * @return 评论分页列表
     */
    PageResult<AppCommentVO> getUserComments(Long userId, AppUserCommentPageReqVO reqVO);

}
