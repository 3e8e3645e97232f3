package cn.ixmevo.yudao.module.member.service.topic;

import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicFollowerVO;

import java.util.List;

/**
 * 超级话题关注服务接口
 */
public interface SuperTopicFollowerService {

    /**
     * 获取话题关注者列表
     */
    List<SuperTopicFollowerVO> getTopicFollowers(Long topicId, Integer pageNo, Integer pageSize);

    /**
     * 获取用户关注的话题ID列表
     */
    List<Long> getFollowedTopicIds(Long accountId);

    /**
     * 检查是否关注了话题
     */
    boolean isFollowing(Long topicId, Long accountId);
}
