package cn.ixmevo.yudao.module.member.service.interaction;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.relation.vo.SocialFollowReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.relation.vo.SocialFollowerVO;
import cn.ixmevo.yudao.module.member.controller.admin.relation.vo.SocialFollowingVO;
import cn.ixmevo.yudao.module.member.controller.app.follow.vo.AppNewFollowVO;
import cn.ixmevo.yudao.module.member.controller.app.follow.vo.AppRecommendFollowVO;
import cn.ixmevo.yudao.module.member.controller.app.relation.vo.AppFollowerVO;
import cn.ixmevo.yudao.module.member.controller.app.relation.vo.AppFollowingVO;

import javax.validation.Valid;

import java.util.List;

/**
 * 社交关系 Service 接口
 * 支持关注、取消关注、我的关注列表、我的粉丝列表、关注状态查询等操作
 *
 */
public interface SocialRelationService {

    /**
     * 关注/取关
     * @param reqVO 请求参数（followUserId, follow）
     * @param loginUserId 当前登录用户（APP端）ID，决定user_id（被关注者）
     * @param followUserId 关注者用户ID
     */
    void follow(@Valid SocialFollowReqVO reqVO, Long loginUserId, Long followUserId);

    /**
     * 获取粉丝列表（分页）
     * @param userId 用户（被关注者）ID
     * @param pageNo 页码
     * @param pageSize 每页数量
     * @return 粉丝列表
     */
    PageResult<SocialFollowerVO> getFansPage(Long userId, Integer pageNo, Integer pageSize);

    /**
     * 获取关注列表（分页）
     * @param followUserId 关注者用户（关注列表拥有者）ID
     * @param pageNo 页码
     * @param pageSize 每页数量
     * @return 关注列表
     */
    PageResult<SocialFollowingVO> getFollowingPage(Long followUserId, Integer pageNo, Integer pageSize);

    /**
     * 查询关注状态
     * @param userId 被关注者用户ID
     * @param followUserId 关注者用户ID
     * @return 是否已关注
     */
    boolean isFollowing(Long userId, Long followUserId);

    /**
     * 获取粉丝列表（分页）
     *
     * @param userId 用户（被关注者）的ID
     * @param pageNo 页码
     * @param pageSize 每页数量
     * @return 粉丝列表
     */
    PageResult<AppFollowerVO> getAppFansPage(Long userId, Integer pageNo, Integer pageSize);
    /**
     * 获取关注列表（分页）
     *
     * @param userId 用户（关注者）。关注列表拥有者的ID
     * @param pageNo 页码
     * @param pageSize 每页数量
     * @return 关注列表
     */
    PageResult<AppFollowingVO> getAppFollowingPage(Long userId, Integer pageNo, Integer pageSize);


    /**
     * 新关注
     *
     * @param fansUserId 粉丝id
     * @return 结果
     */
    List<AppNewFollowVO> getNewFollow(Long fansUserId);

    /**
     * 推荐关注
     *
     * @param fansUserId 粉丝id
     * @return 结果
     */
    List<AppRecommendFollowVO> getRecommendFollow(Long fansUserId);

    /**
     * 关注/取关
     *
     * @param userId 被关注用户id
     * @param followUserId 关注用户id
     * @param operationType 操作类型
     * @param relationship 关系
     */
    void follow(Long userId, Long followUserId, Long operationType, Boolean relationship);

    /**
     * 获取用户的粉丝数量
     *
     * @param userId 用户ID
     * @return 粉丝数量
     */
    int getFansCount(Long userId);
}
