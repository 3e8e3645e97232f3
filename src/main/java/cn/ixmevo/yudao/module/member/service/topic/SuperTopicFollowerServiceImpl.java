/*
 * Reads topic-follower data through three mappers: it pages a topic's active followers, lists the
 * topic ids an account follows, and checks whether one account follows one topic. Each follower
 * row becomes a view object by copying its matching fields, adding a role name, then looking up
 * that row's topic and account one query at a time.
 */
package cn.ixmevo.yudao.module.member.service.topic;

import cn.hutool.core.bean.BeanUtil;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicFollowerVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.topic.SuperTopicDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.topic.SuperTopicFollowerDO;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.topic.SuperTopicFollowerMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.topic.SuperTopicMapper;
import cn.ixmevo.yudao.module.member.enums.TopicRoleTypeEnum;

import javax.annotation.Resource;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * 超级话题关注服务实现类
 */
@Service
@Slf4j
public class SuperTopicFollowerServiceImpl implements SuperTopicFollowerService {

    @Resource
    private SuperTopicFollowerMapper superTopicFollowerMapper;

    @Resource
    private SuperTopicMapper superTopicMapper;

    @Resource
    private SocialAccountMapper socialAccountMapper;

    @Override
    public List<SuperTopicFollowerVO> getTopicFollowers(Long topicId, Integer pageNo, Integer pageSize) {
        // Every active follower is loaded, then paged in memory with a 1-based page number: pageNo
        // 2 and pageSize 10 skip 10 rows and return rows 11 to 20. The long cast keeps the skip
        // count from overflowing int.
        List<SuperTopicFollowerDO> followers = superTopicFollowerMapper.selectActiveByTopicId(topicId);
        
        // 简单分页实现
        return followers.stream()
                .skip((long) (pageNo - 1) * pageSize)
                .limit(pageSize)
                .map(this::convertToVO)
                .collect(Collectors.toList());
    }

    @Override
    public List<Long> getFollowedTopicIds(Long accountId) {
        return superTopicFollowerMapper.selectFollowedTopicIds(accountId);
    }

    @Override
    public boolean isFollowing(Long topicId, Long accountId) {
        SuperTopicFollowerDO follower = superTopicFollowerMapper.selectByTopicIdAndAccountId(topicId, accountId);
        // Returns false when no row exists, and also when a row exists but its status is anything
        // other than 1.
        return follower != null && follower.getStatus() == 1;
    }

    /**
     * 转换为VO对象
     */
    private SuperTopicFollowerVO convertToVO(SuperTopicFollowerDO follower) {
        SuperTopicFollowerVO vo = new SuperTopicFollowerVO();
        // Fields with matching names are copied first, so the setters below take precedence over
        // anything copied here.
        BeanUtil.copyProperties(follower, vo);
        vo.setRoleTypeName(TopicRoleTypeEnum.getNameByValue(follower.getRoleType()));

        // 填充话题信息
        SuperTopicDO topic = superTopicMapper.selectById(follower.getTopicId());
        // A missing topic leaves the topic name and cover null instead of failing the whole page.
        if (topic != null) {
            vo.setTopicName(topic.getTopicName());
            vo.setTopicCover(topic.getCoverImage());
        }

        // 填充用户信息
        SocialAccountDO account = socialAccountMapper.selectById(follower.getAccountId());
        // A missing account likewise leaves the name, avatar and bio null.
        if (account != null) {
            vo.setAccountName(account.getAccountName());
            vo.setAccountAvatar(account.getAvatar());
            vo.setAccountBio(account.getBio());
        }

        return vo;
    }
}
