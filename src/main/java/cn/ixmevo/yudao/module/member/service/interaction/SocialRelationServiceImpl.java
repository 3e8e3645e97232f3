/*
 * Manages follow relations between social accounts. The follow toggle writes relation rows through
 * SocialRelationMapper and keeps each side's fan and follow counters in step through
 * SocialAccountService. The read methods page or list active relations (status 1) and join them to
 * account rows fetched from SocialAccountMapper. Unfollowing does not delete a row: status flips
 * between 1 and 0, so a later follow reuses the same row. Counters move only when the status
 * actually changes, so repeating the same request has no effect. Admin pages copy whole account
 * beans, while app pages copy chosen fields and add a mutual-follow flag.
 */
package cn.ixmevo.yudao.module.member.service.interaction;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.relation.vo.SocialFollowReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.relation.vo.SocialFollowerVO;
import cn.ixmevo.yudao.module.member.controller.admin.relation.vo.SocialFollowingVO;
import cn.ixmevo.yudao.module.member.controller.app.follow.vo.AppNewFollowVO;
import cn.ixmevo.yudao.module.member.controller.app.follow.vo.AppRecommendFollowVO;
import cn.ixmevo.yudao.module.member.controller.app.relation.vo.AppFollowerVO;
import cn.ixmevo.yudao.module.member.controller.app.relation.vo.AppFollowingVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialRelationDO;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.interaction.SocialRelationMapper;
import cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.annotation.Resource;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 社交关系服务实现类
 */
@Service
@Slf4j
public class SocialRelationServiceImpl implements SocialRelationService {

    /**
     * Relation rows: lookup by follower/following pair, paged and list queries, insert and update
     * by id.
     */
    @Resource
    private SocialRelationMapper socialRelationMapper;

    /**
     * Supplies account lookup and the fan/follow counter increments and decrements; the counters
     * are changed only from the two follow methods.
     */
    @Resource
    private SocialAccountService socialAccountService;

    /**
     * Account rows are read directly here to fill the listing VOs.
     */
    @Resource
    private SocialAccountMapper socialAccountMapper;

    /**
     * Runs in a transaction that rolls back on any exception, so the relation write and both
     * counter changes commit together. Example: the first follow inserts a row with status 1 and
     * adds 1 to each counter; a repeated follow changes nothing; unfollow sets status 0 and
     * subtracts 1 from each; a later follow sets the same row back to 1 and adds 1 again.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void follow(SocialFollowReqVO followReqVO, Long followerAccountId, Long followerMemberUserId) {
        // The target comes from the request, while the follower ids come from the caller.
        Long followingAccountId = followReqVO.getFollowingAccountId();

        // 校验：不能关注自己
        if (followerAccountId.equals(followingAccountId)) {
            // Rejected before any read or write, so a self-follow never creates a row or changes a
            // counter.
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.CANNOT_FOLLOW_SELF);
        }

        // 获取现有关系
        SocialRelationDO relation = socialRelationMapper.selectByFollowerAndFollowing(
                followerAccountId, followingAccountId);

        // True requests a follow and false requests an unfollow.
        if (followReqVO.getFollowed()) {
            // 关注操作
            if (relation == null) {
                // 创建新关注关系
                relation = new SocialRelationDO();
                relation.setFollowerAccountId(followerAccountId);
                relation.setFollowerMemberUserId(followerMemberUserId);
                relation.setFollowingAccountId(followingAccountId);
                SocialAccountDO followingAccount = socialAccountService.getAccount(followingAccountId);
                // If the target account is not found, the target's member user id is stored as 0L
                // instead of being left unset.
                relation.setFollowingMemberUserId(followingAccount != null ? followingAccount.getMemberUserId() : 0L);
                // Status 1 is the value that every listing query and isFollowing treat as an
                // active follow.
                relation.setStatus(1); // 正常关注
                // Only new rows get notifications switched on; a re-follow changes only the
                // status, so the earlier flag is kept.
                relation.setNotifyEnabled(true);
                socialRelationMapper.insert(relation);

                // 更新粉丝数和关注数
                socialAccountService.incrementFansCount(followingAccountId);
                // The target gains a fan and the follower gains a followed account, so the two
                // counters always move as a pair.
                socialAccountService.incrementFollowCount(followerAccountId);
            } else if (relation.getStatus() == 0) {
                // 取消关注后恢复关注
                relation.setStatus(1);
                // Reuses the existing row and its id instead of inserting a second row for the
                // same pair.
                socialRelationMapper.updateById(relation);

                // This branch runs only when the status was 0; a follow that is already active
                // matches neither branch and is not counted twice.
                socialAccountService.incrementFansCount(followingAccountId);
                socialAccountService.incrementFollowCount(followerAccountId);
            }
        } else {
            // 取消关注操作
            if (relation != null && relation.getStatus() == 1) {
                // This runs only for an active follow; a missing row or one already at 0 does
                // nothing, so repeated unfollows never decrement again.
                relation.setStatus(0);
                socialRelationMapper.updateById(relation);

                // 更新粉丝数和关注数
                socialAccountService.decrementFansCount(followingAccountId);
                // Mirrors the increments made on follow.
                socialAccountService.decrementFollowCount(followerAccountId);
            }
        }
    }

    /**
     * Lists the accounts that follow accountId, newest first, using only active relations, then
     * fetches each follower's account separately.
     */
    @Override
    public PageResult<SocialFollowerVO> getFansPage(Long accountId, Integer pageNo, Integer pageSize) {
        // pageNo is passed as MyBatis-Plus's current page, which counts from 1.
        Page<SocialRelationDO> page = new Page<>(pageNo, pageSize);

        // 查询粉丝列表（关注该账号的用户）
        LambdaQueryWrapper<SocialRelationDO> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SocialRelationDO::getFollowingAccountId, accountId)
                .eq(SocialRelationDO::getStatus, 1)
                .orderByDesc(SocialRelationDO::getCreateTime);

        Page<SocialRelationDO> relationPage = socialRelationMapper.selectPage(page, wrapper);

        // 转换为VO
        List<SocialFollowerVO> voList = relationPage.getRecords().stream().map(relation -> {
            // One lookup per record, keyed by the follower side of the relation.
            SocialAccountDO account = socialAccountMapper.selectById(relation.getFollowerAccountId());
            SocialFollowerVO vo = new SocialFollowerVO();
            if (account != null) {
                // Copies properties whose names match; if the account is missing, the VO holds
                // only the follow time.
                BeanUtil.copyProperties(account, vo);
            }
            // The follow time is the relation row's create time, which is also the sort key.
            vo.setFollowTime(relation.getCreateTime());
            return vo;
        }).collect(Collectors.toList());

        // The total counts relation rows, so rows whose account is missing still count toward it.
        return new PageResult<>(voList, relationPage.getTotal());
    }

    /**
     * Same shape as the fans page, but it matches on the follower side and joins the followed
     * account.
     */
    @Override
    public PageResult<SocialFollowingVO> getFollowingPage(Long accountId, Integer pageNo, Integer pageSize) {
        Page<SocialRelationDO> page = new Page<>(pageNo, pageSize);

        // 查询关注列表（该账号关注的用户）
        LambdaQueryWrapper<SocialRelationDO> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SocialRelationDO::getFollowerAccountId, accountId)
                .eq(SocialRelationDO::getStatus, 1)
                .orderByDesc(SocialRelationDO::getCreateTime);

        Page<SocialRelationDO> relationPage = socialRelationMapper.selectPage(page, wrapper);

        // 转换为VO
        List<SocialFollowingVO> voList = relationPage.getRecords().stream().map(relation -> {
            SocialAccountDO account = socialAccountMapper.selectById(relation.getFollowingAccountId());
            SocialFollowingVO vo = new SocialFollowingVO();
            if (account != null) {
                BeanUtil.copyProperties(account, vo);
            }
            vo.setFollowTime(relation.getCreateTime());
            // The notification flag comes from the relation, not the account.
            vo.setNotifyEnabled(relation.getNotifyEnabled());
            return vo;
        }).collect(Collectors.toList());

        return new PageResult<>(voList, relationPage.getTotal());
    }

    @Override
    public boolean isFollowing(Long followerAccountId, Long followingAccountId) {
        SocialRelationDO relation = socialRelationMapper.selectByFollowerAndFollowing(
                followerAccountId, followingAccountId);
        // Only an existing row with status 1 counts; no row or status 0 gives false.
        return relation != null && relation.getStatus() == 1;
    }

    @Override
    public List<AppRecommendFollowVO> getRecommendFollow(Long accountId) {
        // 获取已关注的用户ID列表
        Set<Long> followedAccountIds = socialRelationMapper.selectFollowingByAccountId(accountId).stream()
                .filter(r -> r.getStatus() == 1)
                .map(SocialRelationDO::getFollowingAccountId)
                .collect(Collectors.toSet());

        // 简化的推荐算法：推荐热门用户（粉丝数高的）
        LambdaQueryWrapper<SocialAccountDO> wrapper = new LambdaQueryWrapper<>();
        // The followed set comes from all of the account's relations, filtered in memory to status
        // 1. Candidates are the top 10 normal accounts by fan count, and at most 5 remain after
        // filtering. Example: if 7 of the top 10 are already followed and one is the account
        // itself, only 2 are returned, and nothing beyond the top 10 is considered.
        wrapper.eq(SocialAccountDO::getStatus, SocialAccountDO.STATUS_NORMAL)
                .orderByDesc(SocialAccountDO::getFansCount)
                .last("LIMIT 10");

        // Runs the capped query; the self and already-followed filters are applied afterwards in
        // memory.
        List<SocialAccountDO> hotAccounts = socialAccountMapper.selectList(wrapper);

        // 过滤已关注的和自己
        List<SocialAccountDO> recommendAccounts = hotAccounts.stream()
                .filter(account -> !followedAccountIds.contains(account.getId()))
                .filter(account -> !account.getId().equals(accountId))
                .limit(5) // 取5个推荐
                .collect(Collectors.toList());

        // 转换为VO
        return recommendAccounts.stream().map(this::convertToRecommendFollowVO).collect(Collectors.toList());
    }

    /**
     * Returns up to the 10 most recent active follows made by accountId, loading all target
     * accounts in one batch query.
     */
    @Override
    public List<AppNewFollowVO> getNewFollow(Long accountId) {
        // 查询最近关注（最近关注的用户）
        LambdaQueryWrapper<SocialRelationDO> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SocialRelationDO::getFollowerAccountId, accountId)
                .eq(SocialRelationDO::getStatus, 1)
                .orderByDesc(SocialRelationDO::getCreateTime)
                .last("LIMIT 10");

        List<SocialRelationDO> relations = socialRelationMapper.selectList(wrapper);

        // Returning early skips the batch lookup when there is nothing to look up.
        if (CollUtil.isEmpty(relations)) {
            return Collections.emptyList();
        }

        // A set is used so each target id is queried only once.
        Set<Long> followingIds = relations.stream()
                .map(SocialRelationDO::getFollowingAccountId)
                .collect(Collectors.toSet());

        // Account ids are primary keys, so the map keys are unique.
        Map<Long, SocialAccountDO> accountMap = socialAccountMapper.selectByIds(followingIds).stream()
                .collect(Collectors.toMap(SocialAccountDO::getId, Function.identity()));

        // Keeps the relation order (newest first); a target with no account row maps to null and
        // yields a VO with only the follow time.
        return relations.stream()
                .map(relation -> convertToNewFollowVO(relation, accountMap.get(relation.getFollowingAccountId())))
                .collect(Collectors.toList());
    }

    /**
     * The followed flag is false because the candidate list has already had followed accounts
     * removed.
     */
    private AppRecommendFollowVO convertToRecommendFollowVO(SocialAccountDO account) {
        AppRecommendFollowVO vo = new AppRecommendFollowVO();
        vo.setId(account.getId());
        vo.setAccountName(account.getAccountName());
        vo.setAvatar(account.getAvatar());
        vo.setBio(account.getBio());
        vo.setFansCount(account.getFansCount());
        vo.setFollowed(false); // 默认未关注
        return vo;
    }

    /**
     * A null account leaves id, name and avatar null while the follow time is still set.
     */
    private AppNewFollowVO convertToNewFollowVO(SocialRelationDO relation, SocialAccountDO account) {
        AppNewFollowVO vo = new AppNewFollowVO();
        vo.setId(account != null ? account.getId() : null);
        vo.setAccountName(account != null ? account.getAccountName() : null);
        vo.setAvatar(account != null ? account.getAvatar() : null);
        vo.setFollowTime(relation.getCreateTime());
        return vo;
    }

    /**
     * Lists followers with selected fields and a mutual flag. If the account row is missing, the
     * VO stays entirely empty, including the follow time.
     */
    @Override
    public PageResult<AppFollowerVO> getAppFansPage(Long accountId, Integer pageNo, Integer pageSize) {
        Page<SocialRelationDO> page = new Page<>(pageNo, pageSize);

        // 查询粉丝列表（关注该账号的用户）
        LambdaQueryWrapper<SocialRelationDO> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SocialRelationDO::getFollowingAccountId, accountId)
                .eq(SocialRelationDO::getStatus, 1)
                .orderByDesc(SocialRelationDO::getCreateTime);

        Page<SocialRelationDO> relationPage = socialRelationMapper.selectPage(page, wrapper);

        // 转换为VO
        List<AppFollowerVO> voList = relationPage.getRecords().stream().map(relation -> {
            // The mutual check takes the follower first and accountId second; that direction is
            // already active because of the query, so the result depends on whether accountId
            // follows back.
            SocialAccountDO account = socialAccountMapper.selectById(relation.getFollowerAccountId());
            AppFollowerVO vo = new AppFollowerVO();
            if (account != null) {
                vo.setId(account.getId());
                vo.setAccountName(account.getAccountName());
                vo.setAvatar(account.getAvatar());
                vo.setBio(account.getBio());
                vo.setFollowTime(relation.getCreateTime());
                // 检查是否互关
                vo.setMutualFollow(checkMutualFollow(account.getId(), accountId));
            }
            return vo;
        }).collect(Collectors.toList());

        return new PageResult<>(voList, relationPage.getTotal());
    }

    /**
     * Lists the accounts that accountId follows, with the same field mapping and mutual flag as
     * the app fans page.
     */
    @Override
    public PageResult<AppFollowingVO> getAppFollowingPage(Long accountId, Integer pageNo, Integer pageSize) {
        Page<SocialRelationDO> page = new Page<>(pageNo, pageSize);

        // 查询关注列表（该账号关注的用户）
        LambdaQueryWrapper<SocialRelationDO> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SocialRelationDO::getFollowerAccountId, accountId)
                .eq(SocialRelationDO::getStatus, 1)
                .orderByDesc(SocialRelationDO::getCreateTime);

        Page<SocialRelationDO> relationPage = socialRelationMapper.selectPage(page, wrapper);

        // 转换为VO
        List<AppFollowingVO> voList = relationPage.getRecords().stream().map(relation -> {
            // The mutual check takes accountId first, which is the direction the query already
            // guarantees, so the result depends on whether the target follows back.
            SocialAccountDO account = socialAccountMapper.selectById(relation.getFollowingAccountId());
            AppFollowingVO vo = new AppFollowingVO();
            if (account != null) {
                vo.setId(account.getId());
                vo.setAccountName(account.getAccountName());
                vo.setAvatar(account.getAvatar());
                vo.setBio(account.getBio());
                vo.setFollowTime(relation.getCreateTime());
                // 检查是否互关
                vo.setMutualFollow(checkMutualFollow(accountId, account.getId()));
            }
            return vo;
        }).collect(Collectors.toList());

        return new PageResult<>(voList, relationPage.getTotal());
    }

    /**
     * 检查两个用户是否互相关注
     */
    private boolean checkMutualFollow(Long accountId1, Long accountId2) {
        // Both directions must exist with status 1. Example: A→B is 1 and B→A is 0, so the result
        // is false. Each call makes two lookups, which is two per listed row.
        SocialRelationDO relation1 = socialRelationMapper.selectByFollowerAndFollowing(accountId1, accountId2);
        SocialRelationDO relation2 = socialRelationMapper.selectByFollowerAndFollowing(accountId2, accountId1);
        return relation1 != null && relation1.getStatus() == 1
                && relation2 != null && relation2.getStatus() == 1;
    }

    /**
     * Same rules as the request-object overload, taking the target and the direction as plain
     * arguments.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void follow(Long followerAccountId, Long followerMemberUserId, Long followingAccountId, Boolean followed) {
        // 校验：不能关注自己
        if (followerAccountId.equals(followingAccountId)) {
            // Checked before reading, so no state changes on a self-follow.
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.CANNOT_FOLLOW_SELF);
        }

        // 获取现有关系
        SocialRelationDO relation = socialRelationMapper.selectByFollowerAndFollowing(
                followerAccountId, followingAccountId);

        // True follows and false unfollows.
        if (followed) {
            // 关注操作
            if (relation == null) {
                // 创建新关注关系
                relation = new SocialRelationDO();
                relation.setFollowerAccountId(followerAccountId);
                relation.setFollowerMemberUserId(followerMemberUserId);
                relation.setFollowingAccountId(followingAccountId);
                SocialAccountDO followingAccount = socialAccountService.getAccount(followingAccountId);
                // A missing target account stores 0L as its member user id.
                relation.setFollowingMemberUserId(followingAccount != null ? followingAccount.getMemberUserId() : 0L);
                relation.setStatus(1); // 正常关注
                relation.setNotifyEnabled(true);
                socialRelationMapper.insert(relation);

                // 更新粉丝数和关注数
                socialAccountService.incrementFansCount(followingAccountId);
                // Counters change only when a new active row is created.
                socialAccountService.incrementFollowCount(followerAccountId);
            } else if (relation.getStatus() == 0) {
                // 取消关注后恢复关注
                relation.setStatus(1);
                // A row with status 0 is revived in place rather than duplicated.
                socialRelationMapper.updateById(relation);

                socialAccountService.incrementFansCount(followingAccountId);
                socialAccountService.incrementFollowCount(followerAccountId);
            }
        } else {
            // 取消关注操作
            if (relation != null && relation.getStatus() == 1) {
                relation.setStatus(0);
                // Only an active row is flipped, which keeps the counters from being decremented
                // twice.
                socialRelationMapper.updateById(relation);

                // 更新粉丝数和关注数
                socialAccountService.decrementFansCount(followingAccountId);
                socialAccountService.decrementFollowCount(followerAccountId);
            }
        }
    }

    @Override
    public int getFansCount(Long accountId) {
        // Reads the stored counter that the follow methods maintain, rather than counting relation
        // rows.
        SocialAccountDO account = socialAccountService.getAccount(accountId);
        // A missing account yields 0.
        return account != null ? account.getFansCount() : 0;
    }
}
