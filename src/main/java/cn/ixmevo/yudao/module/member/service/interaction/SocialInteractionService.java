package cn.ixmevo.yudao.module.member.service.interaction;

/**
 * 社交互动 Service 接口
 */
public interface SocialInteractionService {

    /**
     * 点赞/取消点赞笔记
     * @param noteId 笔记ID
     * @param memberUserId 用户会员ID
     * @param isLike true=点赞, false=取消
     */
    void likeNote(Long noteId, Long memberUserId, Boolean isLike);

    /**
     * 收藏/取消收藏笔记
     * @param noteId 笔记ID
     * @param memberUserId 用户会员ID
     * @param isCollect true=收藏, false=取消
     */
    void collectNote(Long noteId, Long memberUserId, Boolean isCollect);

    /**
     * 检查是否已点赞
     */
    boolean hasLiked(Long noteId, Long memberUserId);

    /**
     * 检查是否已收藏
     */
    boolean hasCollected(Long noteId, Long memberUserId);

    /**
     * 获取笔记点赞数
     */
    int getLikeCount(Long noteId);

    /**
     * 获取笔记收藏数
     */
    int getCollectCount(Long noteId);

    /**
     * 点赞/取消点赞评论
     * @param commentId 评论ID
     * @param memberUserId 用户会员ID
     * @param isLike true=点赞, false=取消
     */
    void likeComment(Long commentId, Long memberUserId, Boolean isLike);

    /**
     * 获取评论点赞数
     */
    int getCommentLikeCount(Long commentId);

    /**
     * 检查是否已点赞评论
     */
    boolean hasLikedComment(Long commentId, Long memberUserId);

}
