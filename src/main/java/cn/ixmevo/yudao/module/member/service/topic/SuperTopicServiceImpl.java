/*
 * Manages super topics for admin and app callers: creation, partial update, deletion, audit,
 * follow and unfollow, paging and listing, all through SuperTopicMapper and
 * SuperTopicFollowerMapper. Both create paths reject a name already in use, then insert a row
 * seeded with fixed defaults (audit status 0, status 1, zero counters, tenant 1). Follow state
 * lives in follower rows whose status is 1 or 0, and the topic's followers count moves only when
 * that status actually flips, so repeated calls do not double count. Read paths turn rows into one
 * of several VO shapes, and the admin response shape costs one extra account query per row to fill
 * the creator name. Category names are copied onto the topic from the super_topic_category
 * dictionary, looked up by the category id as a string.
 */
package cn.ixmevo.yudao.module.member.service.topic;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicSimpleRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicVO;
import cn.ixmevo.yudao.module.member.controller.app.discover.vo.AppDiscoverHotTopicVO;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppSuperTopicCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppSuperTopicPageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppSuperTopicVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.topic.SuperTopicDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.topic.SuperTopicFollowerDO;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.topic.SuperTopicFollowerMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.topic.SuperTopicMapper;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictDataDO;
import cn.ixmevo.yudao.module.system.service.dict.DictDataService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import javax.annotation.Resource;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.ACCOUNT_NOT_EXISTS;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.TOPIC_NAME_EXISTS;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.TOPIC_NOT_EXISTS;

/**
 * 超话 Service 实现类
 */
@Service
@Slf4j
public class SuperTopicServiceImpl implements SuperTopicService {

    /**
     * Topic table access, including the follower and note counter updates that followTopic and
     * incrementNoteCount rely on instead of writing counts themselves.
     */
    @Resource
    private SuperTopicMapper superTopicMapper;

    /**
     * Follower rows, looked up by topic and account pair; status 1 marks an active follow and 0 an
     * unfollowed one that can be reactivated.
     */
    @Resource
    private SuperTopicFollowerMapper superTopicFollowerMapper;
    /**
     * Used only by createAppTopic, to check that the account belongs to the calling member.
     */
    @Resource
    private SocialAccountService socialAccountService;

    /**
     * Supplies creator name and avatar for the admin response shape and the app detail view.
     */
    @Resource
    private SocialAccountMapper socialAccountMapper;

    /**
     * Source of category labels that are stored on the topic as categoryName.
     */
    @Resource
    private DictDataService dictDataService;

    /**
     * 超话分类字典类型
     */
    private static final String DICT_TYPE_SUPER_TOPIC_CATEGORY = "super_topic_category";

    /**
     * 根据分类字典 ID 获取分类名称
     *
     * @param categoryId 分类字典 ID
     * @return 分类名称，不存在返回 null
     */
    private String getCategoryNameFromDict(Long categoryId) {
        // A null id returns at once, so the dictionary is never queried with the string "null".
        if (categoryId == null) {
            return null;
        }
        // Dictionary values are strings, so category id 12 is looked up as value "12" under the
        // category dictionary type.
        DictDataDO dictData = dictDataService.getDictData(
                DICT_TYPE_SUPER_TOPIC_CATEGORY,
                String.valueOf(categoryId));
        // A missing dictionary entry yields null, which callers store as the category name.
        return dictData != null ? dictData.getLabel() : null;
    }

    /**
     * Runs in one transaction rolled back on any exception. accountId and memberUserId are stored
     * as given; unlike createAppTopic, no ownership check is made here.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createTopic(SuperTopicCreateReqVO createReqVO, Long accountId, Long memberUserId) {
        // 1.1 校验超话名称是否已存在
        SuperTopicDO existTopic = superTopicMapper.selectByTopicName(createReqVO.getTopicName());
        // Duplicate names are rejected before anything is written.
        if (existTopic != null) {
            throw exception(TOPIC_NAME_EXISTS);
        }

        // 1.2 创建超话
        SuperTopicDO topic = new SuperTopicDO();
        // Copies same-named properties from the request; the setters that follow run afterwards,
        // so audit state, counters, flags and tenant always take these defaults whatever the
        // request holds.
        BeanUtil.copyProperties(createReqVO, topic);
        topic.setAccountId(accountId);
        topic.setMemberUserId(memberUserId);
        // New topics start at audit status 0, so getSimpleTopicList, which keeps only audit status
        // 1, leaves them out until auditTopic changes the value.
        topic.setAuditStatus(0);
        topic.setStatus(1);
        topic.setFollowersCount(0); // 初始粉丝数为 0
        topic.setNoteCount(0); // 初始帖子数为 0
        topic.setHeat(0); // 初始热度为 0
        topic.setIsRecommend(false); // 默认不推荐
        topic.setIsOfficial(false); // 默认非官方超话
        topic.setIsHot(false); // 默认非热门超话
        topic.setSort(0); // 默认排序值为 0
        topic.setPostPermission(1);
        topic.setJoinPermission(1);
        topic.setNeedAudit(false); // 默认无需审核
        topic.setTenantId(1L); // 固定为 1

        // 设置分类名称反范式字段（从字典表获取）
        if (createReqVO.getCategoryId() != null) {
            // If the dictionary has no entry, categoryName is stored as null while the copied
            // categoryId is kept.
            topic.setCategoryName(getCategoryNameFromDict(createReqVO.getCategoryId()));
        }

        // The generated id is set on the entity by the insert, which is why it can be logged and
        // returned next.
        superTopicMapper.insert(topic);

        log.info("创建超话成功：topicId={}, topicName={}", topic.getId(), topic.getTopicName());
        return topic.getId();
    }

    /**
     * Partial update: a field is replaced only when the request carries a non-null value, except
     * categoryName, which is recomputed or set to null on every call.
     */
    @Override
    public void updateTopic(SuperTopicUpdateReqVO reqVO, Long accountId) {
        // 1.1 校验超话是否存在
        SuperTopicDO topic = superTopicMapper.selectById(reqVO.getId());
        if (topic == null) {
            throw exception(TOPIC_NOT_EXISTS);
        }

        // 1.2 更新超话信息
        if (StrUtil.isNotBlank(reqVO.getTopicName())) {
            // 检查新名称是否与其他超话冲突
            SuperTopicDO existTopic = superTopicMapper.selectByTopicName(reqVO.getTopicName());
            // Finding the same name on the topic being edited is allowed, so resubmitting the
            // current name is not a conflict.
            if (existTopic != null && !existTopic.getId().equals(topic.getId())) {
                throw exception(TOPIC_NAME_EXISTS);
            }
            topic.setTopicName(reqVO.getTopicName());
        }
        // Null means leave unchanged; unlike topicName, which ignores blank input, an empty string
        // here is stored as given.
        if (reqVO.getTopicAlias() != null) {
            topic.setTopicAlias(reqVO.getTopicAlias());
        }
        if (reqVO.getCoverImage() != null) {
            topic.setCoverImage(reqVO.getCoverImage());
        }
        if (reqVO.getBackgroundImage() != null) {
            topic.setBackgroundImage(reqVO.getBackgroundImage());
        }
        if (reqVO.getDescription() != null) {
            topic.setDescription(reqVO.getDescription());
        }
        // 更新分类：同时设置 categoryId 和反范式字段（从字典表获取）
        if (reqVO.getCategoryId() != null) {
            // When a category id is sent, id and label are set together. Otherwise the stored
            // categoryId stays and only the label is set to null.
            topic.setCategoryId(reqVO.getCategoryId());
            topic.setCategoryName(getCategoryNameFromDict(reqVO.getCategoryId()));
        } else {
            // 未传入分类时清空分类名称
            topic.setCategoryName(null);
        }
        if (reqVO.getIsRecommend() != null) {
            topic.setIsRecommend(reqVO.getIsRecommend());
        }
        if (reqVO.getPostPermission() != null) {
            topic.setPostPermission(reqVO.getPostPermission());
        }
        if (reqVO.getJoinPermission() != null) {
            topic.setJoinPermission(reqVO.getJoinPermission());
        }
        if (reqVO.getNeedAudit() != null) {
            topic.setNeedAudit(reqVO.getNeedAudit());
        }

        // Writes the loaded entity, with the request values merged in, back by id.
        superTopicMapper.updateById(topic);

        log.info("更新超话成功：topicId={}", topic.getId());
    }

    /**
     * Checks existence first, so an unknown id raises TOPIC_NOT_EXISTS instead of deleting
     * nothing. Follower rows are not touched by this method.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteTopic(Long id, Long accountId) {
        // 1.1 校验超话是否存在
        SuperTopicDO topic = superTopicMapper.selectById(id);
        if (topic == null) {
            throw exception(TOPIC_NOT_EXISTS);
        }

        // 1.2 删除超话
        superTopicMapper.deleteById(id);

        log.info("删除超话成功：topicId={}", id);
    }

    /**
     * Overwrites every audit field with the given values and the current time. auditStatus is not
     * range-checked here, so any integer is stored.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void auditTopic(Long id, Integer auditStatus, String auditRemark, Long adminId) {
        // 1.1 校验超话是否存在
        SuperTopicDO topic = superTopicMapper.selectById(id);
        if (topic == null) {
            throw exception(TOPIC_NOT_EXISTS);
        }

        // 1.2 更新审核状态
        topic.setAuditStatus(auditStatus);
        topic.setAuditTime(LocalDateTime.now());
        topic.setAuditUserId(adminId);
        topic.setAuditRemark(auditRemark);

        superTopicMapper.updateById(topic);

        log.info("审核超话成功：topicId={}, auditStatus={}", id, auditStatus);
    }

    /**
     * The result carries the creator account name, filled in by convertToRespVO.
     */
    @Override
    public SuperTopicRespVO getTopicDetail(Long id) {
        // 1.1 获取超话
        SuperTopicDO topic = superTopicMapper.selectById(id);
        if (topic == null) {
            throw exception(TOPIC_NOT_EXISTS);
        }

        return convertToRespVO(topic);
    }

    @Override
    public PageResult<SuperTopicRespVO> getTopicPage(SuperTopicPageReqVO pageReqVO) {
        // 1.1 按偏移量分页查询
        Long offset = (long) (pageReqVO.getPageNo() - 1) * pageReqVO.getPageSize();
        List<SuperTopicDO> list = superTopicMapper.selectAdminTopicPage(
                pageReqVO.getKeyword(),
                pageReqVO.getIsRecommend(),
                pageReqVO.getAuditStatus(),
                offset,
                (long) pageReqVO.getPageSize());
        // Counted with the same three filters but no offset or limit, so PageResult reports the
        // full match count rather than the page size.
        Long total = superTopicMapper.countAdminTopicPage(
                pageReqVO.getKeyword(),
                pageReqVO.getIsRecommend(),
                pageReqVO.getAuditStatus());
        // Each row triggers one account query inside convertToRespVO, so a page of 10 rows costs
        // 10 extra selects.
        List<SuperTopicRespVO> respList = list.stream()
                .map(this::convertToRespVO)
                .collect(Collectors.toList());
        return new PageResult<>(respList, total);
    }

    /**
     * Treats follow as a two-state switch per topic and account. The follower row write and the
     * counter change share one transaction and roll back together.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void followTopic(Long topicId, Long accountId, Boolean followed) {
        // 1.1 校验超话是否存在
        SuperTopicDO topic = superTopicMapper.selectById(topicId);
        if (topic == null) {
            throw exception(TOPIC_NOT_EXISTS);
        }

        // 1.2 查询是否已关注
        SuperTopicFollowerDO existFollower = superTopicFollowerMapper
                .selectByTopicIdAndAccountId(topicId, accountId);

        // followed is unboxed here, so a null flag fails before any write. Following a topic that
        // is already followed changes nothing.
        if (followed) {
            // 关注
            if (existFollower == null) {
                // 新增关注记录
                SuperTopicFollowerDO follower = new SuperTopicFollowerDO();
                follower.setTopicId(topicId);
                follower.setAccountId(accountId);
                // memberUserId is recorded as 0 whatever member is calling, and role type as 0;
                // only the account id identifies the follower.
                follower.setMemberUserId(0L);
                follower.setRoleType(0);
                follower.setJoinTime(LocalDateTime.now());
                follower.setStatus(1); // 已关注
                superTopicFollowerMapper.insert(follower);

                // 增加粉丝数
                superTopicMapper.incrementFollowersCount(topicId);
            } else if (existFollower.getStatus() == 0) {
                // 重新关注
                existFollower.setStatus(1);
                superTopicFollowerMapper.updateById(existFollower);

                // 增加粉丝数
                superTopicMapper.incrementFollowersCount(topicId);
            }
        } else {
            // 取消关注
            if (existFollower != null && existFollower.getStatus() == 1) {
                // Runs only when an active row exists. A missing row or one already at status 0
                // leaves everything unchanged, so the count is never lowered twice.
                existFollower.setStatus(0);
                superTopicFollowerMapper.updateById(existFollower);

                // 减少粉丝数
                superTopicMapper.decrementFollowersCount(topicId);
            }
        }
    }

    /**
     * Resolves follows in two steps: follower rows for the account, then the topic rows for their
     * ids.
     */
    @Override
    public List<SuperTopicVO> getMyTopics(Long accountId) {
        // 1.1 查询用户关注的超话列表
        List<SuperTopicFollowerDO> followers = superTopicFollowerMapper.selectByAccountId(accountId);
        if (CollUtil.isEmpty(followers)) {
            return new ArrayList<>();
        }

        // 1.2 获取超话ID列表
        List<Long> topicIds = followers.stream()
                .filter(f -> f.getStatus() == 1) // 只取未取消关注的
                .map(SuperTopicFollowerDO::getTopicId)
                .collect(Collectors.toList());

        // Every row may be unfollowed, so this second check keeps selectBatchIds from being called
        // with an empty id list.
        if (CollUtil.isEmpty(topicIds)) {
            return new ArrayList<>();
        }

        // 1.3 查询超话详情
        List<SuperTopicDO> topics = superTopicMapper.selectBatchIds(topicIds);
        // Rows for deleted topics are simply absent, so the result can be shorter than the list of
        // followed ids.
        return topics.stream()
                .map(this::convertToVO)
                .collect(Collectors.toList());
    }

    @Override
    public List<SuperTopicRespVO> getRecommendTopics(Integer limit) {
        // limit is passed straight to the mapper query.
        List<SuperTopicDO> list = superTopicMapper.selectRecommendTopics(limit);
        return list.stream().map(this::convertToRespVO).collect(Collectors.toList());
    }

    @Override
    public void incrementNoteCount(Long topicId) {
        // No existence check is made here; the mapper call alone decides what happens for an
        // unknown id.
        superTopicMapper.incrementNoteCount(topicId);
    }

    // ========== 私有方法 ==========

    /**
     * 转换为 SuperTopicVO（简洁版）
     */
    private SuperTopicVO convertToVO(SuperTopicDO topic) {
        // Copies properties with matching names only; no creator lookup is done, unlike
        // convertToRespVO.
        SuperTopicVO vo = new SuperTopicVO();
        BeanUtil.copyProperties(topic, vo);
        return vo;
    }

    @Override
    public List<AppSuperTopicVO> getAppRecommendTopics(Integer limit) {
        // Same query as getRecommendTopics, but in the lighter app shape, with no per-row account
        // query.
        List<SuperTopicDO> list = superTopicMapper.selectRecommendTopics(limit);
        return list.stream().map(this::convertToAppVO).collect(Collectors.toList());
    }

    @Override
    public List<SuperTopicRespVO> getHotTopics(Integer limit) {
        List<SuperTopicDO> list = superTopicMapper.selectHotTopics(limit);
        return list.stream().map(this::convertToRespVO).collect(Collectors.toList());
    }

    @Override
    public List<AppSuperTopicVO> getAppHotTopics(Integer limit) {
        List<SuperTopicDO> list = superTopicMapper.selectHotTopics(limit);
        return list.stream().map(this::convertToAppVO).collect(Collectors.toList());
    }

    @Override
    public PageResult<AppSuperTopicVO> getAppTopicPage(AppSuperTopicPageReqVO pageReqVO) {
        // orderBy 映射：sortBy="hot" -> heat；其他 -> create_time
        String orderBy = "hot".equals(pageReqVO.getSortBy()) ? "heat" : "create_time";
        Long offset = (long) (pageReqVO.getPageNo() - 1) * pageReqVO.getPageSize();
        List<SuperTopicDO> list = superTopicMapper.selectAppTopicPage(
                pageReqVO.getKeyword(), orderBy, offset, (long) pageReqVO.getPageSize());
        // Total is filtered by keyword only, matching the filter passed to the list query above.
        Long total = superTopicMapper.countAppTopicPage(pageReqVO.getKeyword());
        List<AppSuperTopicVO> respList = list.stream()
                .map(this::convertToAppVO)
                .collect(Collectors.toList());
        return new PageResult<>(respList, total);
    }

    @Override
    public AppSuperTopicVO getAppTopicDetail(Long id) {
        // 详情附带创建者信息
        SuperTopicDO topic = superTopicMapper.selectById(id);
        if (topic == null) {
            throw exception(TOPIC_NOT_EXISTS);
        }
        // convertToAppVO leaves the creator fields empty, so they are added here. A missing
        // account leaves them null instead of failing.
        AppSuperTopicVO vo = convertToAppVO(topic);
        // 补充创建者信息
        SocialAccountDO creator = socialAccountMapper.selectById(topic.getAccountId());
        if (creator != null) {
            vo.setCreatorAccountName(creator.getAccountName());
            vo.setCreatorAvatar(creator.getAvatar());
        }
        return vo;
    }

    @Override
    public List<AppSuperTopicVO> getAppMyTopics(Long accountId) {
        // 不带分页，只返回当前账号关注的 status=1 超话
        List<SuperTopicFollowerDO> followers = superTopicFollowerMapper.selectByAccountId(accountId);
        if (CollUtil.isEmpty(followers)) {
            return new ArrayList<>();
        }
        // Same filter as getMyTopics: only status 1 rows contribute ids, so unfollowed topics are
        // dropped.
        List<Long> topicIds = followers.stream()
                .filter(f -> f.getStatus() == 1)
                .map(SuperTopicFollowerDO::getTopicId)
                .collect(Collectors.toList());
        if (CollUtil.isEmpty(topicIds)) {
            return new ArrayList<>();
        }
        List<SuperTopicDO> topics = superTopicMapper.selectBatchIds(topicIds);
        return topics.stream().map(this::convertToAppVO).collect(Collectors.toList());
    }

    /**
     * 转换为 SuperTopicRespVO（完整响应版）
     */
    private SuperTopicRespVO convertToRespVO(SuperTopicDO topic) {
        SuperTopicRespVO vo = new SuperTopicRespVO();
        BeanUtil.copyProperties(topic, vo);

        // 查询创建者信息
        SocialAccountDO account = socialAccountMapper.selectById(topic.getAccountId());
        if (account != null) {
            vo.setCreatorAccountName(account.getAccountName());
        }

        return vo;
    }

    /**
     * 转换为 AppSuperTopicVO（用于 APP 端列表）
     */
    private AppSuperTopicVO convertToAppVO(SuperTopicDO topic) {
        // A null row maps to null, so list results may contain null entries if the mapper ever
        // returns them.
        if (topic == null) {
            return null;
        }

        AppSuperTopicVO vo = new AppSuperTopicVO();
        vo.setId(topic.getId());
        vo.setTopicName(topic.getTopicName());
        vo.setCoverImage(topic.getCoverImage());
        vo.setDescription(topic.getDescription());
        vo.setNoteCount(topic.getNoteCount());
        vo.setFollowersCount(topic.getFollowersCount());
        vo.setHeat(topic.getHeat());

        return vo;
    }

    /**
     * 转换为 AppDiscoverHotTopicVO（用于发现页）
     */
    private AppDiscoverHotTopicVO convertToHotTopicVO(SuperTopicDO topic) {
        if (topic == null) {
            return null;
        }

        AppDiscoverHotTopicVO vo = new AppDiscoverHotTopicVO();
        vo.setId(topic.getId());
        vo.setName(topic.getTopicName()); // 话题名称
        vo.setCoverImage(topic.getCoverImage()); // 封面图
        vo.setNoteCount(topic.getNoteCount()); // 关联笔记数
        vo.setFollowersCount(topic.getFollowersCount()); // 关注数（粉丝数）

        return vo;
    }

    /**
     * No limit is applied, so every approved and enabled topic is returned, and only id and name
     * are kept.
     */
    @Override
    public List<SuperTopicSimpleRespVO> getSimpleTopicList() {
        // 仅返回已通过 + 启用的超话，按热度降序
        QueryWrapper<SuperTopicDO> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("audit_status", 1); // 已通过
        queryWrapper.eq("status", 1); // 已启用
        queryWrapper.orderByDesc("heat");
        // Breaks ties in heat: two topics with heat 50 are ordered by followers count, so 300
        // followers comes before 120.
        queryWrapper.orderByDesc("followers_count");

        List<SuperTopicDO> list = superTopicMapper.selectList(queryWrapper);
        return list.stream().map(topic -> {
            SuperTopicSimpleRespVO vo = new SuperTopicSimpleRespVO();
            vo.setId(topic.getId());
            vo.setTopicName(topic.getTopicName());
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * Same defaults as createTopic, but first checks that accountId belongs to memberUserId. No
     * category name is looked up here.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createAppTopic(AppSuperTopicCreateReqVO reqVO,
                               Long accountId, Long memberUserId) {
        // 1. 校验账号归属
        SocialAccountDO account = socialAccountService.getAccount(accountId);
        // A missing account and an account owned by another member both raise ACCOUNT_NOT_EXISTS,
        // so callers cannot tell the two cases apart.
        if (account == null || !account.getMemberUserId().equals(memberUserId)) {
            throw exception(ACCOUNT_NOT_EXISTS);
        }

        // 2. 校验超话名称是否已存在
        SuperTopicDO existTopic = superTopicMapper.selectByTopicName(reqVO.getTopicName());
        if (existTopic != null) {
            throw exception(TOPIC_NAME_EXISTS);
        }

        // 3. 创建超话
        SuperTopicDO topic = new SuperTopicDO();
        // Request fields are copied first and then overridden by the fixed defaults below, as in
        // createTopic.
        BeanUtil.copyProperties(reqVO, topic);
        topic.setAccountId(accountId);
        topic.setMemberUserId(memberUserId);
        topic.setAuditStatus(0);
        topic.setStatus(1);
        topic.setFollowersCount(0);
        topic.setNoteCount(0);
        topic.setHeat(0);
        topic.setIsRecommend(false);
        topic.setIsOfficial(false);
        topic.setIsHot(false);
        topic.setSort(0);
        topic.setPostPermission(1);
        topic.setJoinPermission(1);
        topic.setNeedAudit(false);
        topic.setTenantId(1L);
        superTopicMapper.insert(topic);

        log.info("APP创建超话成功：topicId={}, topicName={}, accountId={}", topic.getId(), topic.getTopicName(), accountId);
        return topic.getId();
    }
}
