package cn.ixmevo.yudao.module.member.service.task;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCollectRespVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppLikeRespVO;

/**
 * 任务互动服务接口
 * <p>
 * 功能：
 * 1. 任务点赞/取消点赞
 * 2. 任务收藏/取消收藏
 * 3. 任务评论（含评论点赞）
 */
public interface TaskInteractionService {

    // =============== 任务互动 ===============

    /**
     * 对任务进行点赞操作
     *
     * @param taskId 任务 ID
     * @param memberUserId 会员用户 ID
     * @param liked 点赞/取消点赞标识
     * @return 点赞结果和总数
     */
    AppLikeRespVO likeTask(Long taskId, Long memberUserId, Boolean liked);

    /**
     * 对任务进行收藏操作
     *
     * @param taskId 任务 ID
     * @param memberUserId 会员用户 ID
     * @param collected 收藏/取消收藏标识
     * @return 收藏结果和总数
     */
    AppCollectRespVO collectTask(Long taskId, Long memberUserId, Boolean collected);

    /**
     * 获取任务点赞数量
     *
     * @param taskId 任务 ID
     * @return 点赞数量
     */
    int getTaskLikeCount(Long taskId);

    /**
     * 获取任务收藏数量
     *
     * @param taskId 任务 ID
     * @return 收藏数量
     */
    int getTaskCollectCount(Long taskId);

    /**
     * 检查当前用户是否已点赞
     *
     * @param taskId 任务 ID
     * @param memberUserId 会员用户 ID
     * @return 是否已点赞
     */
    boolean hasLikedTask(Long taskId, Long memberUserId);

    /**
     * 检查当前用户是否已收藏
     *
     * @param taskId 任务 ID
     * @param memberUserId 会员用户 ID
     * @return 是否已收藏
     */
    boolean hasCollectedTask(Long taskId, Long memberUserId);

    // =============== 任务评论 ===============

    /**
     * 发表任务评论
     *
     * @param taskId 任务 ID
     * @param accountId 评论人账号 ID
     * @param memberUserId 会员用户 ID
     * @param content 评论内容
     * @return 评论 ID
     */
    Long commentTask(Long taskId, Long accountId, Long memberUserId, String content);

    /**
     * 获取任务评论列表
     *
     * @param taskId 任务 ID
     * @param pageNo 页码
     * @param pageSize 每页数量
     * @return 分页结果
     */
    PageResult<AppCommentVO> getTaskComments(Long taskId, Integer pageNo, Integer pageSize);

    /**
     * 删除任务评论
     *
     * @param commentId 评论 ID
     * @param accountId 账号 ID（权限校验）
     */
    void deleteTaskComment(Long commentId, Long accountId);

    // =============== 任务评论点赞 ===============

    /**
     * 对任务评论点赞/取消点赞
     *
     * @param commentId 评论 ID
     * @param memberUserId 会员用户 ID
     * @param liked 点赞/取消点赞标识
     * @return 点赞数量
     */
    int likeTaskComment(Long commentId, Long memberUserId, Boolean liked);

    /**
     * 获取任务评论点赞数量
     *
     * @param commentId 评论 ID
     * @return 点赞数量
     */
    int getTaskCommentLikeCount(Long commentId);

    /**
     * 检查当前用户是否已点赞任务评论
     *
     * @param commentId 评论 ID
     * @param memberUserId 会员用户 ID
     * @return 是否已点赞
     */
    boolean hasLikedTaskComment(Long commentId, Long memberUserId);
}
