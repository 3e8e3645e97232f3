/*
 * Implements note handling for two audiences: admin operations that create, edit, publish, audit,
 * rank and list notes, and app operations that create notes together with their tag, topic and
 * media links and serve feed, discover, follow, topic, tag, product, task and profile lists. Read
 * paths load ContentNoteDO rows through ContentNoteMapper and convert them, with convertToVO for
 * admin and convertToAppVO for the app. Conversion fills author data from the social account,
 * parses the JSON attachment and product-id columns and splits the comma-joined tag names. Most
 * app list methods then pass the page through fillInteractionStatus, which marks liked, collected
 * and followed for the logged-in member and the default account returned by getCurrentAccountId.
 * Publishing or approving a note increments the account's note count, and app creation increments
 * tag and topic counters.
 */
package cn.ixmevo.yudao.module.member.service.content;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.servlet.ServletUtils;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteBatchUpdateViewsReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteDetailVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNotePageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteUpdateViewsReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentResourceVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.NoteAuditReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.NoteProductVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.NoteTopicVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskSimpleVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteDetailVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNotePageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentResourceVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppNoteProductVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppNoteTopicVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AttachmentVO;
import cn.ixmevo.yudao.module.member.controller.app.profile.vo.AppUserNotePageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.task.vo.AppTaskSimpleVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.content.ContentNoteDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.content.ContentResourceDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialInteractionDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialRelationDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.product.ProductSpuDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.tag.ContentTagDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.tag.NoteTagRelationDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskProjectDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.topic.NoteTopicRelationDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.topic.SuperTopicDO;
import cn.ixmevo.yudao.module.member.dal.mysql.content.ContentNoteMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.content.ContentResourceMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.interaction.SocialInteractionMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.interaction.SocialRelationMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.product.ProductSkuMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.product.ProductSpuMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.tag.ContentTagMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.tag.NoteTagRelationMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskProjectMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.topic.NoteTopicRelationMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.topic.SuperTopicMapper;
import cn.ixmevo.yudao.module.member.enums.ResourceTypeEnum;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;
import cn.ixmevo.yudao.module.member.service.interaction.SocialInteractionService;
import cn.ixmevo.yudao.module.member.service.interaction.SocialRelationService;
import cn.ixmevo.yudao.module.member.service.tag.ContentTagService;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.annotation.Resource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.AUTH_ACCOUNT_NOT_OWNED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.NOTE_ALREADY_PUBLISHED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.NOTE_NOT_EXISTS;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.NOTE_NOT_REVIEWING;

/**
 * 笔记 Service 实现类
 */
@Service
@Slf4j
public class ContentNoteServiceImpl implements ContentNoteService {

    /**
     * Main note table; every read and write of ContentNoteDO rows goes through this mapper.
     */
    @Resource
    private ContentNoteMapper contentNoteMapper;
    @Resource
    private SocialAccountService socialAccountService;
    @Resource
    private SocialInteractionService socialInteractionService;
    @Resource
    private SocialRelationService socialRelationService;
    /**
     * Resource rows (images, videos, files) keyed by note id; read here for detail pages, while
     * inserts go through contentResourceService.
     */
    @Resource
    private ContentResourceMapper contentResourceMapper;
    @Resource
    private ContentResourceService contentResourceService;
    @Resource
    private ContentTagMapper contentTagMapper;
    @Resource
    private ContentTagService contentTagService;
    @Resource
    private NoteTagRelationMapper noteTagRelationMapper;
    @Resource
    private NoteTopicRelationMapper noteTopicRelationMapper;
    @Resource
    private SuperTopicMapper superTopicMapper;
    @Resource
    private SocialRelationMapper socialRelationMapper;
    @Resource
    private SocialInteractionMapper socialInteractionMapper;
    /**
     * The bean name selects the ProductSpuMapper registered as memberProductSpuMapper; it resolves
     * the SPU ids stored in a note's productIds column.
     */
    @Resource(name = "memberProductSpuMapper")
    private ProductSpuMapper productSpuMapper;
    @Resource(name = "memberProductSkuMapper")
    private ProductSkuMapper productSkuMapper;
    /**
     * Looks up the task a note is linked to through relatedTaskId when detail views are built.
     */
    @Resource
    private TaskProjectMapper taskProjectMapper;

    // ========== 管理后台方法 ==========

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createNote(ContentNoteCreateReqVO createReqVO, Long accountId, Long memberUserId) {
        // 校验账号权限
        if (!socialAccountService.checkAccountPermission(accountId, memberUserId)) {
            // The ownership check runs before anything is built or written, so a member who does
            // not own accountId gets AUTH_ACCOUNT_NOT_OWNED and no row is inserted.
            throw exception(AUTH_ACCOUNT_NOT_OWNED);
        }

        // 创建草稿
        ContentNoteDO note = new ContentNoteDO();
        // The request is copied first and the owner, member, status, IP and tenant setters run
        // afterwards, so their values win over any same-named request fields; the tenant is always
        // 1 here.
        BeanUtil.copyProperties(createReqVO, note);
        note.setAccountId(accountId);
        note.setMemberUserId(memberUserId);
        note.setStatus(ContentNoteDO.STATUS_DRAFT);
        note.setPublishIp(ServletUtils.getClientIP());
        note.setTenantId(1L);

        // 处理标签：将标签列表合并成逗号分隔的字符串（tag_names 字段）
        if (CollUtil.isNotEmpty(createReqVO.getTags())) {
            // Tags are stored as one comma-joined string, e.g. ["travel","food"] becomes
            // "travel,food"; readers split on commas again, so a tag that itself contains a comma
            // comes back as two tags.
            note.setTagNames(String.join(",", createReqVO.getTags()));
        }

        // 处理附件：将附件列表转为 JSON 字符串（attachments 字段）
        if (CollUtil.isNotEmpty(createReqVO.getAttachments())) {
            // Attachments whose URL is blank are dropped; if none are left, the attachments column
            // is not set at all instead of holding "[]".
            List<AttachmentVO> validAttachments = createReqVO.getAttachments().stream()
                    .filter(att -> StrUtil.isNotBlank(att.getUrl()))
                    .collect(Collectors.toList());
            if (CollUtil.isNotEmpty(validAttachments)) {
                note.setAttachments(JSON.toJSONString(validAttachments));
            }
        }

        // MyBatis-Plus writes the generated key back into note, which is why note.getId() is valid
        // for the log and the return value.
        contentNoteMapper.insert(note);

        log.info("创建笔记成功：noteId={}, accountId={}", note.getId(), accountId);
        return note.getId();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateNote(ContentNoteUpdateReqVO updateReqVO, Long accountId, Long memberUserId) {
        // The stored row is loaded first so that the existence, ownership and published checks all
        // see the current database state before the request is applied.
        ContentNoteDO note = contentNoteMapper.selectById(updateReqVO.getId());
        if (note == null) {
            throw exception(NOTE_NOT_EXISTS);
        }

        // Ownership is decided by the note's accountId alone; a mismatch throws
        // AUTH_ACCOUNT_NOT_OWNED before any field changes.
        validateNoteOwner(note, accountId);

        // 已发布的笔记不能编辑
        if (ContentNoteDO.STATUS_PUBLISHED.equals(note.getStatus())) {
            throw exception(NOTE_ALREADY_PUBLISHED);
        }

        // Request fields are copied onto the loaded entity, so any column not present in the
        // update request keeps its stored value.
        BeanUtil.copyProperties(updateReqVO, note);

        // 处理标签：将标签列表合并成逗号分隔的字符串
        if (CollUtil.isNotEmpty(updateReqVO.getTags())) {
            // A null or empty tag list does not clear tagNames at this step; only a non-empty list
            // replaces it.
            note.setTagNames(String.join(",", updateReqVO.getTags()));
        }

        // 处理附件：将附件列表转为 JSON 字符串
        if (updateReqVO.getAttachmentList() != null) {
            List<AttachmentVO> validAttachments = updateReqVO.getAttachmentList().stream()
                    .filter(att -> StrUtil.isNotBlank(att.getUrl()))
                    .collect(Collectors.toList());
            if (CollUtil.isNotEmpty(validAttachments)) {
                note.setAttachments(JSON.toJSONString(validAttachments));
            } else {
                note.setAttachments(null);
            }
        }

        // The update time is set by hand so the value written reflects this edit.
        note.setUpdateTime(LocalDateTime.now());

        // The whole entity, including fields copied from the request, is written back by id.
        contentNoteMapper.updateById(note);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteNote(Long id, Long accountId) {
        // Deletion requires the note to exist and to belong to accountId; either failure throws
        // before anything is removed.
        ContentNoteDO note = contentNoteMapper.selectById(id);
        if (note == null) {
            throw exception(NOTE_NOT_EXISTS);
        }

        validateNoteOwner(note, accountId);

        // Only the note row is removed here; the account, tag and topic counters raised elsewhere
        // in this class are not changed by this method.
        contentNoteMapper.deleteById(id);

        log.info("删除笔记成功：noteId={}", id);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void publishNote(Long id, Long accountId) {
        // Publishing moves the note to STATUS_PUBLISHED and stamps publishTime; a note that is
        // already published is rejected so the account counter is not incremented twice.
        ContentNoteDO note = contentNoteMapper.selectById(id);
        if (note == null) {
            throw exception(NOTE_NOT_EXISTS);
        }

        validateNoteOwner(note, accountId);
        if (ContentNoteDO.STATUS_PUBLISHED.equals(note.getStatus())) {
            throw exception(NOTE_ALREADY_PUBLISHED);
        }

        note.setStatus(ContentNoteDO.STATUS_PUBLISHED);
        note.setPublishTime(LocalDateTime.now());
        // The status update and the account counter increment run in one transaction with
        // rollbackFor Exception, so a failing increment also rolls back the status change.
        contentNoteMapper.updateById(note);

        // 更新账号笔记数量
        socialAccountService.incrementNoteCount(note.getAccountId());

        log.info("发布笔记成功：noteId={}", id);
    }

    @Override
    public ContentNoteDetailVO getNoteDetail(Long id) {
        // Builds the admin detail view by copying the note and then layering in attachments,
        // author, resources, viewer flags, topics, products, task and category, each from its own
        // lookup.
        ContentNoteDO note = contentNoteMapper.selectById(id);
        if (note == null) {
            throw exception(NOTE_NOT_EXISTS);
        }

        ContentNoteDetailVO detailVO = new ContentNoteDetailVO();
        // Fields with matching names are copied straight from the entity; everything below fills
        // fields that need parsing or extra queries.
        BeanUtil.copyProperties(note, detailVO);

        // 解析附件列表：需要解析为 AttachmentVO 列表
        if (StrUtil.isNotBlank(note.getAttachments())) {
            // A blank attachments column leaves attachmentList unset, while malformed JSON is
            // logged and becomes an empty list instead of failing the whole detail request.
            try {
                List<AttachmentVO> attachments = JSON.parseArray(
                        note.getAttachments(), AttachmentVO.class);
                detailVO.setAttachmentList(attachments);
            } catch (Exception e) {
                // 解析失败时，设置空列表
                log.warn("解析附件失败：noteId={}", id, e);
                detailVO.setAttachmentList(Collections.emptyList());
            }
        }

        // 从账号信息填充
        SocialAccountDO account = socialAccountService.getAccount(note.getAccountId());
        // With no account found, every account and author field stays unset rather than raising an
        // error.
        if (account != null) {
            // 填充账号信息
            if (account.getAccountType() == SocialAccountDO.TYPE_ENTERPRISE) {
                // Enterprise accounts show their company name when it is non-blank and fall back
                // to the account name otherwise, e.g. company "" and account "shopA" shows
                // "shopA".
                detailVO.setAccountName(StrUtil.isNotBlank(account.getCompanyName()) ? account.getCompanyName() : account.getAccountName());
                detailVO.setCompanyName(account.getCompanyName());
            } else {
                detailVO.setAccountName(account.getAccountName());
            }
            detailVO.setAccountAvatar(account.getAvatar());
            detailVO.setAccountType(account.getAccountType());
            detailVO.setVerifiedType(account.getVerifiedType());

            // 填充作者信息（复用账号信息）
            detailVO.setAuthorNickname(detailVO.getAccountName());
            // Author fields reuse the same account, and the author nickname copies the display
            // name computed above, so an enterprise author shows the company name as well.
            detailVO.setAuthorAvatar(account.getAvatar());
            detailVO.setAuthorVerifiedType(account.getVerifiedType());
            detailVO.setAuthorVerifiedInfo(account.getVerifiedInfo());
            detailVO.setAuthorFansCount(account.getFansCount());
        }

        // 填充资源列表（图片、视频、文件）
        List<ContentResourceDO> resources = contentResourceMapper.selectByNoteId(id);
        // Each resource is converted with convertToResourceVO, which adds the type name and
        // formatted size and duration; with no resources the list stays unset.
        if (CollUtil.isNotEmpty(resources)) {
            List<ContentResourceVO> resourceVOs = resources.stream()
                    .map(this::convertToResourceVO)
                    .collect(Collectors.toList());
            detailVO.setResources(resourceVOs);
        }

        // 从互动服务获取当前用户的点赞/收藏/关注状态
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // Liked and collected are checked against the logged-in member id, while followed compares
        // that member's default account with the note's account; with no default account all three
        // flags stay unset.
        SocialAccountDO defaultAccount = socialAccountService.getDefaultAccount(memberUserId);
        if (defaultAccount != null) {
            // 当前用户的点赞/收藏状态
            detailVO.setLiked(socialInteractionService.hasLiked(id, memberUserId));
            detailVO.setCollected(socialInteractionService.hasCollected(id, memberUserId));
            // 关注作者的状态
            detailVO.setFollowed(socialRelationService.isFollowing(defaultAccount.getId(), note.getAccountId()));
        }

        // 填充话题列表
        List<NoteTopicRelationDO> topicRelations = noteTopicRelationMapper.selectByNoteId(id);
        // Topics come from the relation rows, which store the topic name themselves, so no topic
        // table lookup is made here.
        if (CollUtil.isNotEmpty(topicRelations)) {
            List<NoteTopicVO> topics = topicRelations.stream()
                    .map(relation -> {
                        NoteTopicVO topicVO = new NoteTopicVO();
                        topicVO.setId(relation.getTopicId());
                        topicVO.setTopicName(relation.getTopicName());
                        topicVO.setIsMainTopic(relation.getIsMainTopic());
                        return topicVO;
                    })
                    .collect(Collectors.toList());
            detailVO.setTopics(topics);

            // 设置主话题信息
            topicRelations.stream()
                    .filter(NoteTopicRelationDO::getIsMainTopic)
                    .findFirst()
                    .ifPresent(main -> {
                        // The first relation flagged as main supplies the main topic id and name;
                        // isMainTopic must be non-null on every relation because the filter
                        // unboxes it to boolean.
                        detailVO.setMainTopicId(main.getTopicId());
                        detailVO.setMainTopicName(main.getTopicName());
                    });
        }

        // 填充关联商品列表
        // product_ids 存储的是 SPU ID JSON 数组
        if (StrUtil.isNotBlank(note.getProductIds())) {
            // productIds holds a JSON array of SPU ids, e.g. "[12,15]", parsed to [12,15] and
            // joined into "12,15" for the batch lookup; any parse or lookup error is logged and
            // products stays unset.
            try {
                List<Long> spuIds = JSON.parseArray(note.getProductIds(), Long.class);
                if (CollUtil.isNotEmpty(spuIds)) {
                    List<ProductSpuDO> spus = productSpuMapper.selectBatchIds(
                            String.join(",", spuIds.stream().map(String::valueOf).collect(Collectors.toList()))
                    );
                    if (CollUtil.isNotEmpty(spus)) {
                        List<NoteProductVO> productVOs = spus.stream()
                                .map(this::convertToNoteProductVO)
                                .collect(Collectors.toList());
                        detailVO.setProducts(productVOs);
                    }
                }
            } catch (Exception e) {
                log.warn("解析笔记商品ID失败：noteId={}, productIds={}", id, note.getProductIds(), e);
            }
        }

        // 填充关联任务信息
        if (note.getRelatedTaskId() != null) {
            // buildTaskSimpleVO returns null when the task row is missing, so relatedTask can be
            // null even when relatedTaskId is set.
            TaskSimpleVO relatedTask = buildTaskSimpleVO(note.getRelatedTaskId());
            detailVO.setRelatedTask(relatedTask);
        }

        // 填充标签信息 + 分类反查（从数据库获取）
        if (StrUtil.isNotBlank(note.getTagNames())) {
            // Tag names are split on commas, trimmed and blanks removed, e.g. "a, ,b" becomes
            // ["a","b"].
            List<String> tagList = Arrays.stream(note.getTagNames().split(","))
                    .map(String::trim)
                    .filter(CharSequenceUtil::isNotBlank)
                    .collect(Collectors.toList());
            detailVO.setTagList(tagList);

            // 从数据库获取第一个标签信息并反查分类
            if (!tagList.isEmpty()) {
                // Only the first tag is used to look up a category; with no matching tag row the
                // category fields stay unset.
                String firstTag = tagList.get(0);
                ContentTagDO tag = contentTagMapper.selectByName(firstTag);
                if (tag != null) {
                    // 设置分类信息
                    detailVO.setCategoryId(tag.getCategoryId());
                    detailVO.setCategoryName(tag.getCategoryName());
                }
            }
        }

        return detailVO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void auditNote(NoteAuditReqVO reqVO) {
        // Auditing applies only to notes in STATUS_REVIEWING; other notes throw NOTE_NOT_REVIEWING
        // before anything changes.
        ContentNoteDO note = contentNoteMapper.selectById(reqVO.getId());
        if (note == null) {
            throw exception(NOTE_NOT_EXISTS);
        }

        // 只能审核待审核的笔记
        if (note.getStatus() != ContentNoteDO.STATUS_REVIEWING) {
            throw exception(NOTE_NOT_REVIEWING);
        }

        // 更新笔记状态
        Integer newStatus = reqVO.getStatus();
        // The new status is taken from the request as given; publishTime and the account counter
        // are updated only when it equals STATUS_PUBLISHED.
        note.setStatus(newStatus);

        // 如果通过审核，设置发布时间
        if (newStatus == ContentNoteDO.STATUS_PUBLISHED) {
            note.setPublishTime(LocalDateTime.now());
        }

        // 审核备注不落库，仅记录到日志
        if (StrUtil.isNotBlank(reqVO.getRemark())) {
        }

        // The remark is not stored on the note; it appears only in the log line that follows.
        contentNoteMapper.updateById(note);

        log.info("审核笔记成功：noteId={}, status={}, remark={}",
                reqVO.getId(), reqVO.getStatus(), reqVO.getRemark());

        // 如果审核通过，更新账号笔记数量
        if (newStatus == ContentNoteDO.STATUS_PUBLISHED) {
            // The account note count is incremented after the note update, inside the same
            // transaction, and only on approval.
            socialAccountService.incrementNoteCount(note.getAccountId());
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateNoteViews(ContentNoteUpdateViewsReqVO reqVO) {
        // 检查笔记是否存在
        ContentNoteDO note = contentNoteMapper.selectById(reqVO.getId());
        // A missing note throws NOTE_NOT_EXISTS; the loaded row is otherwise used only to log the
        // old view count.
        if (note == null) {
            throw exception(NOTE_NOT_EXISTS);
        }

        // 只更新浏览量字段，避免影响其他字段
        ContentNoteDO updateObj = new ContentNoteDO();
        // A fresh entity carrying only id and viewsCount is written, and MyBatis-Plus skips null
        // fields by default, so no other column is overwritten.
        updateObj.setId(reqVO.getId());
        updateObj.setViewsCount(reqVO.getViewsCount());
        contentNoteMapper.updateById(updateObj);

        log.info("修改笔记浏览量成功：noteId={}, oldViews={}, newViews={}",
                reqVO.getId(), note.getViewsCount(), reqVO.getViewsCount());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchUpdateNoteViews(ContentNoteBatchUpdateViewsReqVO reqVO) {
        List<ContentNoteBatchUpdateViewsReqVO.Item> items = reqVO.getItems();
        // An empty or null item list returns without querying or writing anything.
        if (CollUtil.isEmpty(items)) {
            return;
        }

        // 提取所有笔记ID
        Set<Long> ids = items.stream()
                .map(ContentNoteBatchUpdateViewsReqVO.Item::getId)
                .collect(Collectors.toSet());

        // 批量查询当前笔记信息（delta 模式需要）
        List<ContentNoteDO> notes = contentNoteMapper.selectBatchIds(ids);
        // If any requested id has no row, the whole batch is rejected before any update runs;
        // duplicate item ids collapse in the set, e.g. items 5, 5 give one id and still pass.
        if (notes.size() != ids.size()) {
            // 找出不存在的ID
            Set<Long> existsIds = notes.stream()
                    .map(ContentNoteDO::getId)
                    .collect(Collectors.toSet());
            ids.removeAll(existsIds);
            throw exception(NOTE_NOT_EXISTS);
        }

        // 构建 map：note id -> 当前浏览量
        Map<Long, Integer> currentViewsMap = notes.stream()
                .collect(Collectors.toMap(ContentNoteDO::getId, n -> n.getViewsCount() == null ? 0 : n.getViewsCount()));

        // 遍历更新
        for (ContentNoteBatchUpdateViewsReqVO.Item item : items) {
            Integer newViews;
            // In delta mode one request-level delta is added to every item's current count and
            // clamped at 0, e.g. 10 with delta 5 gives 15 and 10 with delta -15 gives 0; duplicate
            // items read the same starting value from the map.
            if ("delta".equals(reqVO.getMode())) {
                int delta = reqVO.getDelta() == null ? 0 : reqVO.getDelta();
                newViews = Math.max(0, currentViewsMap.get(item.getId()) + delta);
            } else {
                // 其他模式：优先使用 item 中的 viewsCount，其次用 reqVO.value，都未传则设为0
                if (item.getViewsCount() != null) {
                    // Outside delta mode each item's own viewsCount wins, then the request-wide
                    // value, then 0, e.g. items {1, views 50} and {2, no views} with value 20 set
                    // 50 and 20.
                    newViews = item.getViewsCount();
                } else if (reqVO.getValue() == null) {
                    newViews = 0;
                } else {
                    newViews = reqVO.getValue();
                }
            }

            // Each item is written separately with only id and viewsCount set; all writes share
            // the method's transaction, so a failure rolls back the earlier ones.
            ContentNoteDO updateObj = new ContentNoteDO();
            updateObj.setId(item.getId());
            updateObj.setViewsCount(newViews);
            contentNoteMapper.updateById(updateObj);
        }

        log.info("批量修改笔记浏览量成功：count={}, mode={}", items.size(), reqVO.getMode());
    }

    /**
     * 转换 ContentResourceDO 为 ContentResourceVO
     */
    private ContentResourceVO convertToResourceVO(ContentResourceDO resource) {
        // Copies the resource fields and adds display text: the type name from ResourceTypeEnum
        // and size and duration formatted by the ContentResourceVO helpers.
        ContentResourceVO vo = new ContentResourceVO();
        BeanUtil.copyProperties(resource, vo);

        // 类型文本
        vo.setResourceTypeName(ResourceTypeEnum.getNameByValue(resource.getResourceType()));

        // 格式化文件大小
        vo.setSizeFormatted(ContentResourceVO.formatSize(resource.getSize()));

        // 格式化视频时长
        vo.setDurationFormatted(ContentResourceVO.formatDuration(resource.getDuration()));

        return vo;
    }

    /**
     * 转换 ProductSpuDO 为 NoteProductVO（供管理后台使用）
     */
    private NoteProductVO convertToNoteProductVO(ProductSpuDO spu) {
        // A null SPU yields an empty VO instead of null, so the product list keeps one entry per
        // SPU returned by the lookup.
        NoteProductVO vo = new NoteProductVO();
        if (spu != null) {
            vo.setSpuId(spu.getId());
            // Prices are stored in cents and shown in yuan through convertCentToYuan; stock is the
            // SPU total rather than any single SKU.
            vo.setPrice(convertCentToYuan(spu.getPrice())); // 售价：分转元
            vo.setOriginalPrice(convertCentToYuan(spu.getMarketPrice())); // 原价(划线价)：分转元
            vo.setStock(spu.getStock()); // 库存：SPU 总库存
            vo.setSpuName(spu.getName()); // 商品名称
            vo.setMainImage(spu.getPicUrl()); // 主图
        }
        return vo;
    }

    /**
     * 转换 ProductSpuDO 为 AppNoteProductVO（供APP侧使用）
     */
    private AppNoteProductVO convertToAppNoteProductVO(ProductSpuDO spu) {
        // The app-side product VO carries the same fields and cent-to-yuan conversion as the admin
        // one, built from the same SPU row.
        AppNoteProductVO vo = new AppNoteProductVO();
        if (spu != null) {
            // 商品名称
            vo.setSpuName(spu.getName());
            
            // 主图
            vo.setMainImage(spu.getPicUrl());
            
            // SPU ID
            vo.setSpuId(spu.getId());
            
            // 售价（分转元）
            vo.setPrice(convertCentToYuan(spu.getPrice()));
            
            // 原价（分转元）
            vo.setOriginalPrice(convertCentToYuan(spu.getMarketPrice()));

            // 库存：SPU 总库存
            vo.setStock(spu.getStock());
        }
        return vo;
    }

    /**
     * 将分转换为元（保留2位小数）
     */
    private BigDecimal convertCentToYuan(Integer centPrice) {
        // A missing price becomes 0 rather than null, so the VO always carries a number.
        if (centPrice == null) {
            return BigDecimal.ZERO;
        }
        // Dividing integer cents by 100 at scale 2 is always exact, e.g. 1999 gives 19.99 and 5
        // gives 0.05, so HALF_UP rounding never changes the value.
        return new BigDecimal(centPrice).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }

    @Override
    public PageResult<ContentNoteVO> getNotePage(ContentNotePageReqVO pageReqVO) {
        // 计算分页偏移量
        Integer offset = (pageReqVO.getPageNo() - 1) * pageReqVO.getPageSize();

        // 处理排序字段，防止 null 或空字符串
        String sortField = pageReqVO.getSortField();
        // A blank sort field falls back to publishTime and a blank order to desc; the offset is
        // (pageNo - 1) * pageSize, e.g. page 3 of size 10 starts at row 20.
        if (sortField == null || sortField.isEmpty()) {
            sortField = "publishTime";
        }
        String sortOrder = pageReqVO.getSortOrder();
        if (sortOrder == null || sortOrder.isEmpty()) {
            sortOrder = "desc";
        }

        // 查询分页列表（支持按状态、发布类型、账号ID、关键词、分类筛选）
        List<ContentNoteDO> notes = contentNoteMapper.selectNotePage(
                pageReqVO.getStatus(),
                pageReqVO.getNoteType(),
                pageReqVO.getAccountId(),
                pageReqVO.getKeyword(),
                pageReqVO.getCategoryId(),
                pageReqVO.getCategoryName(),
                sortField,
                sortOrder,
                offset,
                pageReqVO.getPageSize()
        );

        // 查询总数
        Long total = contentNoteMapper.countNotePage(
                pageReqVO.getStatus(),
                pageReqVO.getNoteType(),
                pageReqVO.getAccountId(),
                pageReqVO.getKeyword(),
                pageReqVO.getCategoryId(),
                pageReqVO.getCategoryName()
        );

        // 转换为 VO（从账号获取真实数据）
        List<ContentNoteVO> records = notes.stream()
                .map(this::convertToVO)
                .collect(Collectors.toList());

        // The total comes from a separate count with the same filters but no sort or paging, so it
        // covers all matching notes rather than this page.
        return new PageResult<>(records, total);
    }

    /**
     * Loads every note of the account with the given status and pages in memory: page 2 of size 5
     * skips 5 and returns the 6th to 10th; the long cast makes the skip product long arithmetic.
     */
    @Override
    public List<ContentNoteVO> getNoteListByAccountId(Long accountId, Integer status, Integer pageNo, Integer pageSize) {
        // 查询账号指定状态的笔记
        List<ContentNoteDO> notes = contentNoteMapper.selectByAccountId(accountId, status);

        // 手动分页
        return notes.stream()
                .skip((long) (pageNo - 1) * pageSize)
                .limit(pageSize)
                .map(this::convertToVO)
                .collect(Collectors.toList());
    }

    @Override
    public void topNote(Long id, Boolean isTop, Long accountId) {
        // The existing row is loaded, its isTop flag replaced and the whole entity written back; a
        // missing id throws NOTE_NOT_EXISTS.
        ContentNoteDO note = contentNoteMapper.selectById(id);
        if (note == null) {
            throw exception(NOTE_NOT_EXISTS);
        }

        note.setIsTop(isTop);
        contentNoteMapper.updateById(note);

        log.info("{}笔记成功：noteId={}", isTop ? "置顶" : "取消置顶", id);
    }

    @Override
    public void incrementViewCount(Long id) {
        // Delegates straight to the mapper without loading the note, so no existence check is made
        // here.
        contentNoteMapper.incrementViewsCount(id);
    }

    /**
     * 转换 ContentNoteDO 为 ContentNoteVO
     * 从账号获取真实数据
     */
    private ContentNoteVO convertToVO(ContentNoteDO note) {
        // Builds the admin list VO from the row plus attachment, account, tag and category
        // lookups; it runs once per note in a page, with several queries per note.
        ContentNoteVO vo = new ContentNoteVO();
        BeanUtil.copyProperties(note, vo);

        // 解析附件JSON字符串为列表
        if (StrUtil.isNotBlank(note.getAttachments())) {
            // Malformed attachment JSON is logged and only the count is set to 0; attachmentList
            // then keeps whatever the bean copy left.
            try {
                List<AttachmentVO> attachments = JSON.parseArray(note.getAttachments(), AttachmentVO.class);
                vo.setAttachmentList(attachments);
                // 设置附件数量，便于前端快速判断
                vo.setAttachmentCount(attachments != null ? attachments.size() : 0);
            } catch (Exception e) {
                log.warn("解析附件失败：noteId={}", note.getId(), e);
                vo.setAttachmentCount(0);
            }
        }

        // 从社交账号获取真实数据
        if (note.getAccountId() != null) {
            SocialAccountDO account = socialAccountService.getAccount(note.getAccountId());
            // Enterprise accounts display the company name when non-blank, otherwise the account
            // name; a missing account leaves all account fields unset.
            if (account != null) {
                // 填充账号基本信息
                if (account.getAccountType() == SocialAccountDO.TYPE_ENTERPRISE) {
                    // 企业账号：优先使用公司名，如果没有则使用账号名
                    vo.setAccountName(StrUtil.isNotBlank(account.getCompanyName()) ? account.getCompanyName() : account.getAccountName());
                } else {
                    // 个人账号
                    vo.setAccountName(account.getAccountName());
                }
                vo.setAccountAvatar(account.getAvatar());
                vo.setAccountType(account.getAccountType());
                vo.setVerifiedType(account.getVerifiedType());
            }
        }

        // 填充公司名称（如果是企业账号）
        if (note.getAccountId() != null) {
            // Company name is filled only for enterprise accounts, so personal accounts leave
            // companyName unset.
            SocialAccountDO account = socialAccountService.getAccount(note.getAccountId());
            if (account != null && account.getAccountType() == SocialAccountDO.TYPE_ENTERPRISE) {
                vo.setCompanyName(account.getCompanyName());
            }
        }

        // 转换标签列表：tagNames（逗号分隔字符串）-> List<String>
        if (StrUtil.isNotBlank(note.getTagNames())) {
            // Same comma split as the detail view, e.g. " a,b ," becomes ["a","b"].
            List<String> tagNameList = Arrays.stream(note.getTagNames().split(","))
                    .map(String::trim)
                    .filter(CharSequenceUtil::isNotBlank)
                    .collect(Collectors.toList());
            vo.setTagList(tagNameList);

            // 从数据库获取第一个标签信息，用于同步分类ID和名称
            if (!tagNameList.isEmpty()) {
                String firstTagName = tagNameList.get(0);
                ContentTagDO tag = contentTagMapper.selectByName(firstTagName);
                // Unlike the detail view, category fields are set only when the tag row also has a
                // non-null categoryId.
                if (tag != null && tag.getCategoryId() != null) {
                    // 设置分类信息
                    vo.setCategoryId(tag.getCategoryId());
                    vo.setCategoryName(tag.getCategoryName());
                }
            }
        }

        // 填充附件数量
        if (StrUtil.isNotBlank(note.getAttachments())) {
            // The attachment count is computed again from the same column; the outcome matches the
            // parse above, and a failure again yields 0.
            try {
                List<AttachmentVO> attachments = JSON.parseArray(note.getAttachments(), AttachmentVO.class);
                vo.setAttachmentCount(attachments != null ? attachments.size() : 0);
            } catch (Exception e) {
                vo.setAttachmentCount(0);
            }
        }

        return vo;
    }

    // ========== APP 侧方法 ==========

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createAppNote(AppContentNoteCreateReqVO createReqVO, Long accountId, Long memberUserId) {
        // 校验账号权限
        if (!socialAccountService.checkAccountPermission(accountId, memberUserId)) {
            // Creation stops before any row is written if the member does not own accountId.
            throw exception(AUTH_ACCOUNT_NOT_OWNED);
        }

        // 创建笔记
        ContentNoteDO note = new ContentNoteDO();
        // As in createNote, the setters after the copy override any same-named fields from the
        // request.
        BeanUtil.copyProperties(createReqVO, note);
        note.setAccountId(accountId);
        note.setMemberUserId(memberUserId);
        note.setStatus(ContentNoteDO.STATUS_DRAFT);  // 先创建为草稿
        note.setPublishIp(ServletUtils.getClientIP());
        note.setTenantId(1L);
        // This later assignment replaces the draft status set above, so the stored status is 2,
        // and the publish time is stamped at creation.
        note.setStatus(2);
        note.setPublishTime(LocalDateTime.now());
        //默认可见 全员可见
        note.setPermissionType(1);

        // 处理关联任务
        // source_type: 1-普通, 2-任务
        if (createReqVO.getRelatedTaskId() != null) {
            // A related task id marks the note with source type 2; without one it gets source type
            // 1.
            note.setRelatedTaskId(createReqVO.getRelatedTaskId());
            note.setSourceType(2);  // 绑定任务
        } else {
            note.setSourceType(1);  // 普通笔记
        }

        // 处理标签
        if (CollUtil.isNotEmpty(createReqVO.getTags())) {
            note.setTagNames(String.join(",", createReqVO.getTags()));
        }

        // 处理商品
        if (CollUtil.isNotEmpty(createReqVO.getProductIds())) {
            // Product ids are stored as a JSON array, e.g. [12,15] becomes "[12,15]", the format
            // both detail views parse back.
            note.setProductIds(JSON.toJSONString(createReqVO.getProductIds()));
        }

        // 处理话题
        if (CollUtil.isNotEmpty(createReqVO.getTopicIds())) {
            // Topic ids are also stored as a JSON array, alongside the relation rows created after
            // the insert.
            note.setTopicIds(JSON.toJSONString(createReqVO.getTopicIds()));
        }

        // 设置主话题
        if (createReqVO.getMainTopicId() != null) {
            note.setMainTopicId(createReqVO.getMainTopicId());
        }

        // 处理附件
        if (CollUtil.isNotEmpty(createReqVO.getAttachments())) {
            // Attachments with a blank URL are dropped; if none remain, the column is left unset.
            List<AttachmentVO> validAttachments = createReqVO.getAttachments().stream()
                    .filter(att -> StrUtil.isNotBlank(att.getUrl()))
                    .collect(Collectors.toList());
            if (CollUtil.isNotEmpty(validAttachments)) {
                note.setAttachments(JSON.toJSONString(validAttachments));
            }
        }

        // The note is inserted before any related row because resources and tag and topic
        // relations all need the generated note id.
        contentNoteMapper.insert(note);

        // 保存媒体资源（按图片类型批量创建）
        if (CollUtil.isNotEmpty(createReqVO.getMediaUrls())) {
            // Every media URL is saved as an image resource, whatever the file actually is.
            contentResourceService.batchCreateResources(note.getId(), accountId, createReqVO.getMediaUrls(), ContentResourceDO.TYPE_IMAGE);
        }

        // 处理标签关联
        if (CollUtil.isNotEmpty(createReqVO.getTags())) {
            // batchCreateTags turns the names into tag ids; each id gets a relation row holding
            // its name, or "" if the tag row cannot be found, and its note counter is incremented.
            List<Long> tagIds = contentTagService.batchCreateTags(createReqVO.getTags());
            for (Long tagId : tagIds) {
                NoteTagRelationDO relation = new NoteTagRelationDO();
                relation.setNoteId(note.getId());
                relation.setTagId(tagId);
                ContentTagDO tag = contentTagMapper.selectById(tagId);
                relation.setTagName(tag != null ? tag.getName() : "");
                noteTagRelationMapper.insert(relation);
                contentTagMapper.incrementNoteCount(tagId);
            }
        }

        // 处理话题关联
        if (CollUtil.isNotEmpty(createReqVO.getTopicIds())) {
            // Topic ids with no topic row are skipped with no relation and no counter change;
            // isMainTopic is true only when the id equals mainTopicId, compared with Long.equals.
            for (Long topicId : createReqVO.getTopicIds()) {
                SuperTopicDO topic = superTopicMapper.selectById(topicId);
                if (topic != null) {
                    NoteTopicRelationDO relation = new NoteTopicRelationDO();
                    relation.setNoteId(note.getId());
                    relation.setTopicId(topicId);
                    relation.setTopicName(topic.getTopicName());
                    relation.setIsMainTopic(topicId.equals(createReqVO.getMainTopicId()));
                    relation.setStatus(1);
                    noteTopicRelationMapper.insert(relation);

                    // 更新话题笔记数
                    superTopicMapper.incrementNoteCount(topicId);
                }
            }
        }

        log.info("APP创建笔记成功：noteId={}, accountId={}", note.getId(), accountId);
        return note.getId();
    }

    @Override
    public PageResult<AppContentNoteVO> getFeedPage(AppContentNotePageReqVO reqVO) {
        // 获取当前登录用户ID和账号ID，用于填充点赞/关注状态
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // Both values are read up front and handed to fillInteractionStatus after conversion; a
        // visitor who is not logged in gets notes without liked, collected or followed flags.
        Long currentAccountId = getCurrentAccountId();
        // 基于 MyBatis Plus 查询
        QueryWrapper<ContentNoteDO> wrapper = new QueryWrapper<>();
        // The feed shows only published public notes, with pinned notes first ahead of the chosen
        // order.
        wrapper.eq("`status`", ContentNoteDO.STATUS_PUBLISHED)
                .eq("permission_type", ContentNoteDO.PERMISSION_PUBLIC)
                .orderByDesc("is_top");

        // With filterNoProduct true, a note counts as having no products when product_ids is null,
        // empty or "[]".
        if (reqVO.getFilterNoProduct() != null && reqVO.getFilterNoProduct()) {
            wrapper.and(w -> w.isNull("product_ids").or().eq("product_ids", "").or().eq("product_ids", "[]"));
        }

        // Hot ordering is likes then views after pinning; otherwise newest first after pinning.
        if ("hot".equals(reqVO.getSortBy())) {
            wrapper.orderByDesc("likes_count").orderByDesc("views_count");
        } else {
            wrapper.orderByDesc("publish_time");
        }

        // MyBatis-Plus pages with 1-based page numbers and fills the total count in the same call.
        Page<ContentNoteDO> page = contentNoteMapper.selectPage(
                new Page<>(reqVO.getPageNo(), reqVO.getPageSize()), wrapper);

        List<AppContentNoteVO> records = page.getRecords().stream()
                .map(this::convertToAppVO)
                .collect(Collectors.toList());

        records = fillInteractionStatus(records, memberUserId, currentAccountId);
        return new PageResult<>(records, page.getTotal());
    }

    @Override
    public PageResult<AppContentNoteVO> getDiscoverPage(AppContentNotePageReqVO reqVO) {
        // 获取当前登录用户ID和账号ID，用于填充点赞/收藏状态
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        Long currentAccountId = getCurrentAccountId();
        // 基于 MyBatis Plus 查询
        QueryWrapper<ContentNoteDO> wrapper = new QueryWrapper<>();
        // Unlike the feed, pinned notes get no priority here, and publish_time is always the final
        // sort key, acting as the tie-breaker under hot ordering.
        wrapper.eq("`status`", ContentNoteDO.STATUS_PUBLISHED)
                .eq("permission_type", ContentNoteDO.PERMISSION_PUBLIC);
        // 热门按点赞、浏览排在前，其余按发布时间
        if ("hot".equals(reqVO.getSortBy())) {
            wrapper.orderByDesc("likes_count").orderByDesc("views_count");
        }
        wrapper.orderByDesc("publish_time");

        // QueryWrapper keeps WHERE and ORDER BY separately, so adding this filter after the
        // ordering still filters the query.
        if (reqVO.getFilterNoProduct() != null && reqVO.getFilterNoProduct()) {
            wrapper.and(w -> w.isNull("product_ids").or().eq("product_ids", "").or().eq("product_ids", "[]"));
        }

        Page<ContentNoteDO> page = contentNoteMapper.selectPage(
                new Page<>(reqVO.getPageNo(), reqVO.getPageSize()), wrapper);

        List<AppContentNoteVO> records = page.getRecords().stream()
                .map(this::convertToAppVO)
                .collect(Collectors.toList());

        records = fillInteractionStatus(records, memberUserId, currentAccountId);
        return new PageResult<>(records, page.getTotal());
    }

    @Override
    public PageResult<AppContentNoteVO> getFollowNotes(Long accountId, AppContentNotePageReqVO reqVO) {
        // 获取当前登录用户ID和账号ID，用于填充点赞/收藏状态
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        Long currentAccountId = getCurrentAccountId();
        // 先查询关注的账号列表
        List<SocialRelationDO> followings = socialRelationMapper.selectFollowingByAccountId(accountId);
        // With no relation rows, or only relations whose status is not 1, an empty page with total
        // 0 is returned without querying notes.
        if (CollUtil.isEmpty(followings)) {
            return new PageResult<>(Collections.emptyList(), 0L);
        }

        Set<Long> followingAccountIds = followings.stream()
                .filter(r -> r.getStatus() == 1)
                .map(SocialRelationDO::getFollowingAccountId)
                .collect(Collectors.toSet());

        if (CollUtil.isEmpty(followingAccountIds)) {
            return new PageResult<>(Collections.emptyList(), 0L);
        }

        QueryWrapper<ContentNoteDO> wrapper = new QueryWrapper<>();
        // Notes are taken from every followed account and must be published; permission_type is
        // not filtered in this query.
        wrapper.in("account_id", followingAccountIds)
                .eq("`status`", ContentNoteDO.STATUS_PUBLISHED)
                .orderByDesc("publish_time");

        Page<ContentNoteDO> page = contentNoteMapper.selectPage(
                new Page<>(reqVO.getPageNo(), reqVO.getPageSize()), wrapper);

        List<AppContentNoteVO> records = page.getRecords().stream()
                .map(this::convertToAppVO)
                .collect(Collectors.toList());

        records = fillInteractionStatus(records, memberUserId, currentAccountId);
        return new PageResult<>(records, page.getTotal());
    }

    @Override
    public PageResult<AppContentNoteVO> getNotesByTopicId(Long topicId, AppContentNotePageReqVO reqVO) {
        // 获取当前登录用户ID和账号ID，用于填充点赞/收藏状态
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        Long currentAccountId = getCurrentAccountId();
        // The topic query pages in SQL at offset (pageNo - 1) * pageSize, and the total comes from
        // countByTopicId.
        List<ContentNoteDO> notes = contentNoteMapper.selectByTopicId(
                topicId,
                (reqVO.getPageNo() - 1) * reqVO.getPageSize(),
                reqVO.getPageSize()
        );
        List<AppContentNoteVO> records = notes.stream()
                .map(this::convertToAppVO)
                .collect(Collectors.toList());
        records = fillInteractionStatus(records, memberUserId, currentAccountId);
        return new PageResult<>(records, contentNoteMapper.countByTopicId(topicId));
    }

    @Override
    public PageResult<AppContentNoteVO> getNotesByTagName(String tagName, AppContentNotePageReqVO reqVO) {
        // 获取当前登录用户ID和账号ID，用于填充点赞/收藏状态
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        Long currentAccountId = getCurrentAccountId();
        // 先根据标签名称查询标签
        ContentTagDO tag = contentTagMapper.selectByName(tagName);
        // An unknown tag name, a tag with no relations or relations without note ids each return
        // an empty page with total 0.
        if (tag == null) {
            return new PageResult<>(Collections.emptyList(), 0L);
        }

        // 查询该标签关联的笔记ID
        List<NoteTagRelationDO> relations = noteTagRelationMapper.selectByTagId(tag.getId());
        if (CollUtil.isEmpty(relations)) {
            return new PageResult<>(Collections.emptyList(), 0L);
        }

        Set<Long> noteIds = relations.stream()
                .map(NoteTagRelationDO::getNoteId)
                .collect(Collectors.toSet());

        if (CollUtil.isEmpty(noteIds)) {
            return new PageResult<>(Collections.emptyList(), 0L);
        }

        QueryWrapper<ContentNoteDO> wrapper = new QueryWrapper<>();
        // All note ids of the tag go into one IN clause; paging and the published filter are
        // applied by the database.
        wrapper.in("id", noteIds)
                .eq("`status`", ContentNoteDO.STATUS_PUBLISHED)
                .orderByDesc("publish_time");

        Page<ContentNoteDO> page = contentNoteMapper.selectPage(
                new Page<>(reqVO.getPageNo(), reqVO.getPageSize()), wrapper);

        List<AppContentNoteVO> records = page.getRecords().stream()
                .map(this::convertToAppVO)
                .collect(Collectors.toList());
        records = fillInteractionStatus(records, memberUserId, currentAccountId);

        return new PageResult<>(records, page.getTotal());
    }

    @Override
    public AppContentNoteDetailVO getAppNoteDetail(Long id, Long memberUserId) {
        ContentNoteDO note = contentNoteMapper.selectById(id);
        if (note == null) {
            throw exception(NOTE_NOT_EXISTS);
        }

        // 非作者只能查看已发布、且不是仅自己可见的笔记
        boolean isOwner = memberUserId != null && Objects.equals(note.getMemberUserId(), memberUserId);
        // Owners see any of their notes; everyone else, including visitors with no member id, sees
        // only published notes that are not self-only, and a hidden note gives the same NOT_EXISTS
        // error as a missing one.
        if (!isOwner && (!Objects.equals(ContentNoteDO.STATUS_PUBLISHED, note.getStatus())
                || Objects.equals(ContentNoteDO.PERMISSION_SELF_ONLY, note.getPermissionType()))) {
            throw exception(NOTE_NOT_EXISTS);
        }

        AppContentNoteDetailVO detailVO = new AppContentNoteDetailVO();
        // Matching fields are copied first; the steps below add parsed attachments, author data,
        // viewer flags, topics, resources, products and the task.
        BeanUtil.copyProperties(note, detailVO);

        // 解析附件
        if (StrUtil.isNotBlank(note.getAttachments())) {
            // Malformed attachment JSON is logged and becomes an empty list, so the detail still
            // loads.
            try {
                List<AttachmentVO> attachments = JSON.parseArray(
                        note.getAttachments(), AttachmentVO.class);
                detailVO.setAttachmentList(attachments);
            } catch (Exception e) {
                log.warn("解析附件失败：noteId={}", id, e);
                detailVO.setAttachmentList(Collections.emptyList());
            }
        }

        // 填充作者信息
        SocialAccountDO account = socialAccountService.getAccount(note.getAccountId());
        // The app detail adds the author's bio and fan count; the enterprise display-name rule is
        // the same as in the admin views.
        if (account != null) {
            if (account.getAccountType() == SocialAccountDO.TYPE_ENTERPRISE) {
                detailVO.setAccountName(StrUtil.isNotBlank(account.getCompanyName()) ? account.getCompanyName() : account.getAccountName());
            } else {
                detailVO.setAccountName(account.getAccountName());
            }
            detailVO.setAccountAvatar(account.getAvatar());
            detailVO.setVerifiedType(account.getVerifiedType());
            detailVO.setAuthorFansCount(account.getFansCount());
            detailVO.setAuthorBio(account.getBio());
        }

        // 填充当前用户的点赞/收藏/关注状态
        log.info("memberUserId: {},id:{}",memberUserId,id);
        // The flags are set only when the viewer has a default account; liked and collected use
        // the member id and followed uses that default account.
        SocialAccountDO defaultAccount = socialAccountService.getDefaultAccount(memberUserId);
        if (defaultAccount != null) {
            detailVO.setLiked(socialInteractionService.hasLiked(id, memberUserId));
            detailVO.setCollected(socialInteractionService.hasCollected(id, memberUserId));
            detailVO.setFollowed(socialRelationService.isFollowing(defaultAccount.getId(), note.getAccountId()));
        }

        // 填充话题列表
        List<NoteTopicRelationDO> topicRelations = noteTopicRelationMapper.selectByNoteId(id);
        if (CollUtil.isNotEmpty(topicRelations)) {
            List<AppNoteTopicVO> topics = topicRelations.stream()
                    .map(relation -> {
                        // Each topic triggers its own lookup for cover image and heat; a topic row
                        // that no longer exists keeps only the name stored on the relation.
                        AppNoteTopicVO topicVO = new AppNoteTopicVO();
                        topicVO.setId(relation.getTopicId());
                        topicVO.setTopicName(relation.getTopicName());
                        topicVO.setIsMainTopic(relation.getIsMainTopic());
                        // 获取话题详情
                        SuperTopicDO topic = superTopicMapper.selectById(relation.getTopicId());
                        if (topic != null) {
                            topicVO.setCoverImage(topic.getCoverImage());
                            topicVO.setHeat(topic.getHeat());
                        }
                        return topicVO;
                    })
                    .collect(Collectors.toList());
            detailVO.setTopics(topics);

            // 设置主话题
            topicRelations.stream()
                    .filter(NoteTopicRelationDO::getIsMainTopic)
                    .findFirst()
                    .ifPresent(main -> {
                        // The first relation flagged as main fills the main topic; isMainTopic
                        // must be non-null on every relation because the filter unboxes it.
                        detailVO.setMainTopicId(main.getTopicId());
                        detailVO.setMainTopicName(main.getTopicName());
                    });
        }

        // 填充资源列表（图片、视频）
        List<ContentResourceDO> resources = contentResourceMapper.selectByNoteId(id);
        if (CollUtil.isNotEmpty(resources)) {
            // App resources are plain field copies, with none of the type-name or size formatting
            // the admin conversion adds.
            detailVO.setResources(resources.stream()
                    .map(this::convertToAppResourceVO)
                    .collect(Collectors.toList()));
        }

        // 填充关联商品列表
        // product_ids 存储的是 SPU ID JSON 数组
        if (StrUtil.isNotBlank(note.getProductIds())) {
            // Same SPU id parsing as the admin detail; any error is logged and products stays
            // unset.
            try {
                List<Long> spuIds = JSON.parseArray(note.getProductIds(), Long.class);
                if (CollUtil.isNotEmpty(spuIds)) {
                    List<ProductSpuDO> spus = productSpuMapper.selectBatchIds(
                            String.join(",", spuIds.stream().map(String::valueOf).collect(Collectors.toList()))
                    );
                    if (CollUtil.isNotEmpty(spus)) {
                        List<AppNoteProductVO> productVOs = spus.stream()
                                .map(this::convertToAppNoteProductVO)
                                .collect(Collectors.toList());
                        detailVO.setProducts(productVOs);
                    }
                }
            } catch (Exception e) {
                log.warn("解析笔记商品ID失败：noteId={}, productIds={}", id, note.getProductIds(), e);
            }
        }

        // 填充关联任务信息
        if (note.getRelatedTaskId() != null) {
            // buildAppTaskSimpleVO returns null for a task id with no row, so relatedTask may be
            // null.
            AppTaskSimpleVO relatedTask = buildAppTaskSimpleVO(note.getRelatedTaskId());
            detailVO.setRelatedTask(relatedTask);
        }
        return detailVO;
    }

    @Override
    public List<AppContentNoteVO> getAppNoteListByAccountId(Long accountId, Integer status, Integer pageNo, Integer pageSize) {
        // Every note of the account with the given status is loaded and then paged in memory, e.g.
        // page 3 of size 10 skips 20 rows.
        List<ContentNoteDO> notes = contentNoteMapper.selectByAccountId(accountId, status);

        if (CollUtil.isEmpty(notes)) {
            return Collections.emptyList();
        }

        // 分页
        List<ContentNoteDO> pagedNotes = notes.stream()
                .skip((long) (pageNo - 1) * pageSize)
                .limit(pageSize)
                .collect(Collectors.toList());

        List<AppContentNoteVO> voList = pagedNotes.stream()
                .map(this::convertToAppVO)
                .collect(Collectors.toList());

        // 填充点赞/收藏/关注状态
        if (CollUtil.isNotEmpty(voList)) {
            // This block applies the same liked, collected and followed marking that
            // fillInteractionStatus performs, once per page rather than once per note.
            Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
            Long currentAccountId = getCurrentAccountId();

            // 填充点赞/收藏状态
            if (memberUserId != null) {
                // Two queries fetch every active like and collect of the member, and each note is
                // then checked by set membership.
                Set<Long> likedNoteIds = getCurrentUserLikedNoteIds(memberUserId);
                Set<Long> collectedNoteIds = getCurrentUserCollectedNoteIds(memberUserId);

                for (AppContentNoteVO vo : voList) {
                    vo.setLiked(likedNoteIds.contains(vo.getId()));
                    vo.setCollected(collectedNoteIds.contains(vo.getId()));
                }
            }

            // 填充关注状态
            if (currentAccountId != null) {
                Set<Long> authorAccountIds = voList.stream()
                        .map(AppContentNoteVO::getAccountId)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toSet());
                if (CollUtil.isNotEmpty(authorAccountIds)) {
                    // 查询我关注的账号ID列表
                    List<SocialRelationDO> followings = socialRelationMapper.selectFollowingByAccountId(currentAccountId);
                    // Only relations with status 1 count as following; an author absent from the
                    // set is marked not followed.
                    Set<Long> followingIds = followings.stream()
                            .filter(r -> r.getStatus() == 1)
                            .map(SocialRelationDO::getFollowingAccountId)
                            .collect(Collectors.toSet());
                    for (AppContentNoteVO vo : voList) {
                        vo.setFollowed(followingIds.contains(vo.getAccountId()));
                    }
                }
            }
        }

        return voList;
    }

    /**
     * 获取用户笔记列表（type: like/collect，其余为已发布笔记）
     */
    @Override
    public PageResult<AppContentNoteVO> getUserNotes(Long accountId, AppUserNotePageReqVO reqVO) {
        // 获取当前登录用户ID和账号ID，用于填充点赞/收藏状态
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // The type selects the list: "like" and "collect" go to the liked and collected lists, and
        // any other value, null included, lists the account's published notes.
        Long currentAccountId = getCurrentAccountId();
        if ("like".equals(reqVO.getType())) {
            // 已赞笔记：查询目标用户点赞过的笔记
            return getLikedNotes(accountId, reqVO);
        } else if ("collect".equals(reqVO.getType())) {
            // 收藏笔记：查询目标用户收藏过的笔记
            return getCollectedNotes(accountId, reqVO);
        } else {
            // 已上传笔记（默认）：查询目标用户发布的笔记
            List<AppContentNoteVO> notes = getAppNoteListByAccountId(
                    accountId,
                    ContentNoteDO.STATUS_PUBLISHED,
                    reqVO.getPageNo(),
                    reqVO.getPageSize()
            );
            // The list from getAppNoteListByAccountId is marked again here with the same member
            // and account values.
            notes = fillInteractionStatus(notes, memberUserId, currentAccountId);
            // The total counts all published notes of the account, independent of the requested
            // page.
            Long total = contentNoteMapper.selectCount(new QueryWrapper<ContentNoteDO>()
                    .eq("account_id", accountId).eq("status", ContentNoteDO.STATUS_PUBLISHED));
            return new PageResult<>(notes, total);
        }
    }

    /**
     * 获取已赞笔记列表
     */
    @Override
    public PageResult<AppContentNoteVO> getLikedNotes(Long accountId, AppUserNotePageReqVO reqVO) {
        // 获取当前登录用户ID，用于填充收藏状态
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // 查询用户点赞过的笔记ID列表
        // 互动记录按会员用户记，先由账号找到它的会员用户
        SocialAccountDO owner = socialAccountService.getAccount(accountId);
        // Interactions are recorded per member user, so the account is first resolved to its
        // member; an unknown account passes null as the user id.
        List<SocialInteractionDO> likes = socialInteractionMapper.selectByUserAndType(
                owner != null ? owner.getMemberUserId() : null, SocialInteractionDO.TYPE_LIKE
        );
        // With no like rows, or none with status 1, an empty page with total 0 is returned.
        if (CollUtil.isEmpty(likes)) {
            return new PageResult<>(Collections.emptyList(), 0L);
        }
        Set<Long> noteIds = likes.stream()
                .filter(l -> l.getStatus() == 1)
                .map(SocialInteractionDO::getNoteId)
                .collect(Collectors.toSet());
        if (CollUtil.isEmpty(noteIds)) {
            return new PageResult<>(Collections.emptyList(), 0L);
        }
        QueryWrapper<ContentNoteDO> wrapper = new QueryWrapper<>();
        // Only liked notes that are still published are listed, newest first, paged by the
        // database.
        wrapper.in("id", noteIds)
                .eq("`status`", ContentNoteDO.STATUS_PUBLISHED)
                .orderByDesc("publish_time");
        Page<ContentNoteDO> page = contentNoteMapper.selectPage(
                new Page<>(reqVO.getPageNo(), reqVO.getPageSize()), wrapper
        );
        List<AppContentNoteVO> records = page.getRecords().stream()
                .map(note -> {
                    // Every row is marked liked because it comes from the target account's likes;
                    // collected reflects the logged-in member, checked with one query per row.
                    AppContentNoteVO vo = convertToAppVO(note);
                    // 已赞列表中的笔记当然是已点赞的
                    vo.setLiked(true);
                    // 查询当前登录用户是否收藏了该笔记
                    if (memberUserId != null) {
                        vo.setCollected(socialInteractionService.hasCollected(note.getId(), memberUserId));
                    }
                    return vo;
                })
                .collect(Collectors.toList());
        return new PageResult<>(records, page.getTotal());
    }

    /**
     * 构建 TaskSimpleVO（管理后台）
     */
    private TaskSimpleVO buildTaskSimpleVO(Long taskId) {
        // A null id or a missing task returns null; otherwise the VO mixes task data with the name
        // and avatar of the task's owning account, or "" for both if that account is missing.
        if (taskId == null) {
            return null;
        }
        TaskProjectDO task = taskProjectMapper.selectById(taskId);
        if (task == null) {
            return null;
        }
        SocialAccountDO account = socialAccountService.getAccount(task.getAccountId());
        // A project type of 1 gets the first label and any other value the second; projectType
        // must be non-null because the comparison unboxes it.
        return TaskSimpleVO.builder()
                .id(task.getId())
                .title(task.getTitle())
                .coverImage(task.getCoverImage())
                .projectType(task.getProjectType())
                .projectTypeName(task.getProjectType() == 1 ? "创街区" : "创技场")
                .rewardType(task.getRewardType())
                .rewardAmount(task.getRewardAmount())
                .participantCount(task.getParticipantCount())
                .overallStatus(task.getOverallStatus())
                .overallStatusName(getOverallStatusName(task.getOverallStatus()))
                .startTime(task.getStartTime())
                .endTime(task.getEndTime())
                .accountName(account != null ? account.getAccountName() : "")
                .accountAvatar(account != null ? account.getAvatar() : "")
                .build();
    }

    /**
     * 构建 AppTaskSimpleVO（APP侧）
     */
    private AppTaskSimpleVO buildAppTaskSimpleVO(Long taskId) {
        // Builds the app-side task summary with the same fields, labels and fallbacks as
        // buildTaskSimpleVO.
        if (taskId == null) {
            return null;
        }
        TaskProjectDO task = taskProjectMapper.selectById(taskId);
        if (task == null) {
            return null;
        }
        SocialAccountDO account = socialAccountService.getAccount(task.getAccountId());
        // As in the admin builder, projectType must be non-null because the comparison with 1
        // unboxes it.
        return AppTaskSimpleVO.builder()
                .id(task.getId())
                .title(task.getTitle())
                .coverImage(task.getCoverImage())
                .projectType(task.getProjectType())
                .projectTypeName(task.getProjectType() == 1 ? "创街区" : "创技场")
                .rewardType(task.getRewardType())
                .rewardAmount(task.getRewardAmount())
                .participantCount(task.getParticipantCount())
                .overallStatus(task.getOverallStatus())
                .overallStatusName(getOverallStatusName(task.getOverallStatus()))
                .startTime(task.getStartTime())
                .endTime(task.getEndTime())
                .accountName(account != null ? account.getAccountName() : "")
                .accountAvatar(account != null ? account.getAvatar() : "")
                .build();
    }

    /**
     * 获取任务状态名称
     */
    private String getOverallStatusName(Integer status) {
        // Statuses 0 to 3 map to their labels; null and any other value share the unknown label.
        if (status == null) {
            return "未知";
        }
        switch (status) {
            case 0: return "未开始";
            case 1: return "进行中";
            case 2: return "已完成";
            case 3: return "已取消";
            default: return "未知";
        }
    }

    /**
     * 获取收藏笔记列表
     */
    @Override
    public PageResult<AppContentNoteVO> getCollectedNotes(Long accountId, AppUserNotePageReqVO reqVO) {
        // 获取当前登录用户ID，用于填充点赞状态
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // 查询用户收藏过的笔记ID列表
        // 互动记录按会员用户记，先由账号找到它的会员用户
        SocialAccountDO owner = socialAccountService.getAccount(accountId);
        // Resolves the account to its member first, because collect interactions are stored per
        // member user.
        List<SocialInteractionDO> collects = socialInteractionMapper.selectByUserAndType(
                owner != null ? owner.getMemberUserId() : null, SocialInteractionDO.TYPE_COLLECT
        );
        // With no collect rows, or none with status 1, an empty page with total 0 is returned.
        if (CollUtil.isEmpty(collects)) {
            return new PageResult<>(Collections.emptyList(), 0L);
        }
        Set<Long> noteIds = collects.stream()
                .filter(c -> c.getStatus() == 1)
                .map(SocialInteractionDO::getNoteId)
                .collect(Collectors.toSet());
        if (CollUtil.isEmpty(noteIds)) {
            return new PageResult<>(Collections.emptyList(), 0L);
        }
        QueryWrapper<ContentNoteDO> wrapper = new QueryWrapper<>();
        // Only collected notes that are still published are listed, newest first, paged by the
        // database.
        wrapper.in("id", noteIds)
                .eq("`status`", ContentNoteDO.STATUS_PUBLISHED)
                .orderByDesc("publish_time");
        Page<ContentNoteDO> page = contentNoteMapper.selectPage(
                new Page<>(reqVO.getPageNo(), reqVO.getPageSize()), wrapper
        );
        List<AppContentNoteVO> records = page.getRecords().stream()
                .map(note -> {
                    // Every row is marked collected because it comes from the target account's
                    // collects; liked reflects the logged-in member, one query per row.
                    AppContentNoteVO vo = convertToAppVO(note);
                    // 收藏列表中的笔记当然是已收藏的
                    vo.setCollected(true);
                    // 查询当前登录用户是否点赞了该笔记
                    if (memberUserId != null) {
                        vo.setLiked(socialInteractionService.hasLiked(note.getId(), memberUserId));
                    }
                    return vo;
                })
                .collect(Collectors.toList());
        return new PageResult<>(records, page.getTotal());
    }

    /**
     * 按分类获取笔记（当前直接返回发现页数据，未使用 categoryId）
     */
    @Override
    public PageResult<AppContentNoteVO> getNotesByCategory(Long categoryId, AppContentNotePageReqVO reqVO) {
        return getDiscoverPage(reqVO);
    }

    @Override
    public PageResult<AppContentNoteVO> getNotesByProductId(Long productId, Integer pageNo, Integer pageSize) {
        // 获取当前登录用户ID和账号ID，用于填充点赞/收藏状态
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        Long currentAccountId = getCurrentAccountId();
        // Paging is done in SQL at offset (pageNo - 1) * pageSize, e.g. page 2 of size 20 starts
        // at row 20; the total comes from a separate count.
        Integer offset = (pageNo - 1) * pageSize;
        List<ContentNoteDO> notes = contentNoteMapper.selectByProductId(productId, offset, pageSize);
        Long total = contentNoteMapper.countByProductId(productId);
        // 转换为 VO
        List<AppContentNoteVO> records = notes.stream()
                .map(this::convertToAppVO)
                .collect(Collectors.toList());
        records = fillInteractionStatus(records, memberUserId, currentAccountId);
        return new PageResult<>(records, total);
    }

    @Override
    public PageResult<AppContentNoteVO> getProductRelatedNotes(Integer pageNo, Integer pageSize) {
        // 获取当前登录用户ID和账号ID，用于填充点赞/收藏状态
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        Long currentAccountId = getCurrentAccountId();
        // Offset is computed as in the other SQL-paged lists; notes and their total come from two
        // separate mapper calls.
        Integer offset = (pageNo - 1) * pageSize;
        List<ContentNoteDO> notes = contentNoteMapper.selectProductRelatedNotes(offset, pageSize);
        Long total = contentNoteMapper.countProductRelatedNotes();
        // 转换为 VO
        List<AppContentNoteVO> records = notes.stream()
                .map(this::convertToAppVO)
                .collect(Collectors.toList());
        records = fillInteractionStatus(records, memberUserId, currentAccountId);
        return new PageResult<>(records, total);
    }

    // ========== 辅助方法 ==========

    private AppContentNoteVO convertToAppVO(ContentNoteDO note) {
        // A null row converts to null, so a list can contain null entries only if the mapper
        // returned null rows.
        if (note == null) {
            return null;
        }
        AppContentNoteVO vo = new AppContentNoteVO();
        BeanUtil.copyProperties(note, vo);

        // 显式设置关联任务ID和来源类型
        vo.setRelatedTaskId(note.getRelatedTaskId());
        // These two fields are set again after the bean copy, so the VO carries them even if the
        // copy does not match them.
        vo.setSourceType(note.getSourceType());

        // 手动设置摘要
        if (StrUtil.isNotBlank(note.getContent())) {
            // The summary takes the first 100 characters and always appends "...", even for short
            // content, e.g. "hello" becomes "hello...".
            vo.setSummary(StrUtil.sub(note.getContent(), 0, 100) + "...");
        }

        // 解析附件
        if (StrUtil.isNotBlank(note.getAttachments())) {
            // Malformed attachment JSON is logged and the count set to 0, leaving attachmentList
            // as the bean copy set it.
            try {
                List<AttachmentVO> attachments = JSON.parseArray(
                        note.getAttachments(), AttachmentVO.class);
                vo.setAttachmentList(attachments);
                vo.setAttachmentCount(attachments != null ? attachments.size() : 0);
            } catch (Exception e) {
                log.warn("解析附件失败：noteId={}", note.getId(), e);
                vo.setAttachmentCount(0);
            }
        }

        // 填充作者信息
        SocialAccountDO account = socialAccountService.getAccount(note.getAccountId());
        // Enterprise accounts display the company name when non-blank, otherwise the account name;
        // a missing account leaves all author fields unset.
        if (account != null) {
            if (account.getAccountType() == SocialAccountDO.TYPE_ENTERPRISE) {
                vo.setAccountName(StrUtil.isNotBlank(account.getCompanyName()) ? account.getCompanyName() : account.getAccountName());
            } else {
                vo.setAccountName(account.getAccountName());
            }
            vo.setAccountAvatar(account.getAvatar());
            vo.setAccountType(account.getAccountType());
            vo.setVerifiedType(account.getVerifiedType());
        }

        // 填充主话题名称（从 mainTopicId 反查）
        if (note.getMainTopicId() != null) {
            // The main topic name is looked up per note from mainTopicId; a missing topic leaves
            // topicName unset.
            SuperTopicDO topic = superTopicMapper.selectById(note.getMainTopicId());
            if (topic != null) {
                vo.setTopicName(topic.getTopicName());
            }
        }

        return vo;
    }

    /**
     * 转换 ContentResourceDO 为 AppContentResourceVO
     */
    private AppContentResourceVO convertToAppResourceVO(ContentResourceDO resource) {
        // Returns null for a null resource; otherwise only fields with matching names are copied.
        if (resource == null) {
            return null;
        }
        AppContentResourceVO vo = new AppContentResourceVO();
        BeanUtil.copyProperties(resource, vo);
        return vo;
    }

    /**
     * 获取当前用户点赞过的笔记ID集合
     *
     * @param memberUserId 当前登录用户ID（member_user_id）
     * @return 点赞过的笔记ID集合
     */
    private Set<Long> getCurrentUserLikedNoteIds(Long memberUserId) {
        // A null member returns an empty set without querying; otherwise only rows with status 1
        // count as liked.
        if (memberUserId == null) {
            return Collections.emptySet();
        }
        // 使用用户ID查询
        List<SocialInteractionDO> likes = socialInteractionMapper.selectByUserAndType(
                memberUserId, SocialInteractionDO.TYPE_LIKE
        );
        // Rows whose status is not 1 are dropped, so only current likes count.
        return likes.stream()
                .filter(l -> l.getStatus() == 1)
                .map(SocialInteractionDO::getNoteId)
                .collect(Collectors.toSet());
    }

    /**
     * 获取当前用户收藏过的笔记ID集合
     *
     * @param memberUserId 当前登录用户ID（member_user_id）
     * @return 收藏过的笔记ID集合
     */
    private Set<Long> getCurrentUserCollectedNoteIds(Long memberUserId) {
        // A null member returns an empty set without querying; otherwise only rows with status 1
        // count as collected.
        if (memberUserId == null) {
            return Collections.emptySet();
        }
        // 使用用户ID查询
        List<SocialInteractionDO> collects = socialInteractionMapper.selectByUserAndType(
                memberUserId, SocialInteractionDO.TYPE_COLLECT
        );
        return collects.stream()
                .filter(c -> c.getStatus() == 1)
                .map(SocialInteractionDO::getNoteId)
                .collect(Collectors.toSet());
    }

    /**
     * 填充笔记列表的点赞/收藏/关注状态
     *
     * @param records          笔记列表
     * @param memberUserId     当前登录用户ID
     * @param currentAccountId 当前账号ID（用于关注状态判断）
     * @return 填充状态后的笔记列表
     */
    private List<AppContentNoteVO> fillInteractionStatus(List<AppContentNoteVO> records,
                                                         Long memberUserId,
                                                         Long currentAccountId) {
        // A null or empty list is returned as it is, with no queries.
        if (records == null || records.isEmpty()) {
            return records;
        }

        // 填充点赞/收藏状态
        if (memberUserId != null) {
            // Two queries cover the whole page, and each note is then checked by set membership,
            // so the cost does not grow with the page size; with no member the liked and collected
            // flags keep their converted values.
            Set<Long> likedNoteIds = getCurrentUserLikedNoteIds(memberUserId);
            Set<Long> collectedNoteIds = getCurrentUserCollectedNoteIds(memberUserId);
            for (AppContentNoteVO vo : records) {
                vo.setLiked(likedNoteIds.contains(vo.getId()));
                vo.setCollected(collectedNoteIds.contains(vo.getId()));
            }
        }

        // 填充关注状态
        if (currentAccountId != null && CollUtil.isNotEmpty(records)) {
            // Followed is decided only when the viewer has a default account and at least one note
            // has an author account; a note without an accountId is marked not followed.
            Set<Long> authorAccountIds = records.stream()
                    .map(AppContentNoteVO::getAccountId)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
            if (CollUtil.isNotEmpty(authorAccountIds)) {
                // 查询我关注的账号ID列表
                List<SocialRelationDO> followings = socialRelationMapper.selectFollowingByAccountId(currentAccountId);
                // Only relations with status 1 count as following.
                Set<Long> followingIds = followings.stream()
                        .filter(r -> r.getStatus() == 1)
                        .map(SocialRelationDO::getFollowingAccountId)
                        .collect(Collectors.toSet());
                for (AppContentNoteVO vo : records) {
                    vo.setFollowed(followingIds.contains(vo.getAccountId()));
                }
            }
        }

        return records;
    }

    /**
     * 获取当前用户关注的账号ID列表
     */
    private Set<Long> getCurrentUserFollowingAccountIds(Long accountId) {
        if (accountId == null) {
            return Collections.emptySet();
        }
        List<SocialRelationDO> followings = socialRelationMapper.selectFollowingByAccountId(accountId);
        return followings.stream()
                .filter(r -> r.getStatus() == 1)
                .map(SocialRelationDO::getFollowingAccountId)
                .collect(Collectors.toSet());
    }

    /**
     * 获取当前登录用户的默认账号ID（用于关注状态判断）
     */
    private Long getCurrentAccountId() {
        // Returns null when no member is logged in or the member has no default account; callers
        // then skip the follow marking.
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        if (memberUserId == null) {
            return null;
        }
        // The default account is the one whose follow relations decide followed in the list views.
        SocialAccountDO defaultAccount = socialAccountService.getDefaultAccount(memberUserId);
        return defaultAccount != null ? defaultAccount.getId() : null;
    }

    // ========== 按任务ID获取关联笔记 ==========

    @Override
    public PageResult<AppContentNoteVO> getNotesWithRelatedTask(Long taskId, Integer pageNo, Integer pageSize, String sortType) {
        // 获取当前登录用户ID和账号ID，用于填充点赞/收藏/关注状态
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // The sort type is normalised first, and "hot" is passed to the mapper as "likes", e.g.
        // null becomes hot and then "likes", "time" stays "time", and "views" becomes hot and then
        // "likes".
        Long currentAccountId = getCurrentAccountId();

        // 计算偏移量
        Integer offset = (pageNo - 1) * pageSize;

        // 校验排序类型：只接受 "hot" 或 "time"
        String safeSortType = validateSortType(sortType);

        // 查询笔记列表（SQL 按 likes 排热门，其余按时间）
        List<ContentNoteDO> notes = contentNoteMapper.selectNotesWithRelatedTask(
                taskId, offset, pageSize, "hot".equals(safeSortType) ? "likes" : safeSortType);

        // 查询总数
        Long total = contentNoteMapper.countNotesWithRelatedTask(taskId);

        // 转换为 VO
        List<AppContentNoteVO> records = notes.stream()
                .map(this::convertToAppVO)
                .collect(Collectors.toList());

        // 填充点赞/收藏/关注状态
        records = fillInteractionStatus(records, memberUserId, currentAccountId);

        // The total comes from countNotesWithRelatedTask, separate from the paged query.
        return new PageResult<>(records, total);
    }

    /**
     * 校验笔记属于该账号
     */
    private static void validateNoteOwner(ContentNoteDO note, Long accountId) {
        // Objects.equals compares the ids by value, so note account 7 against accountId 8 throws
        // AUTH_ACCOUNT_NOT_OWNED.
        if (!Objects.equals(note.getAccountId(), accountId)) {
            throw exception(AUTH_ACCOUNT_NOT_OWNED);
        }
    }

    /**
     * 校验排序类型，只接受 "hot" 或 "time"
     */
    private String validateSortType(String sortType) {
        // A null sort type returns "hot".
        if (sortType == null) {
            return "hot";
        }
        // 白名单校验：只接受 hot 或 time
        Set<String> allowedSortTypes = Set.of("hot", "time");
        // The check is case-sensitive, so "time" passes unchanged while "TIME" or any other value
        // falls back to "hot".
        if (allowedSortTypes.contains(sortType)) {
            return sortType;
        }
        // 非法值默认使用 hot
        return "hot";
    }

    // ========== 无关联商品的推荐笔记 ==========

    @Override
    public PageResult<AppContentNoteVO> getRecommendNotesWithoutProduct(Integer pageNo, Integer pageSize) {
        // 获取当前登录用户ID和账号ID，用于填充点赞/收藏/关注状态
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // Offset and total work as in the other SQL-paged lists, and interaction flags are added
        // last.
        Long currentAccountId = getCurrentAccountId();

        // 计算偏移量
        Integer offset = (pageNo - 1) * pageSize;

        // 查询无关联商品的推荐笔记列表
        List<ContentNoteDO> notes = contentNoteMapper.selectRecommendNotesWithoutProduct(offset, pageSize);

        // 查询总数
        Long total = contentNoteMapper.countRecommendNotesWithoutProduct();

        // 转换为 VO
        List<AppContentNoteVO> records = notes.stream()
                .map(this::convertToAppVO)
                .collect(Collectors.toList());

        // 填充点赞/收藏/关注状态
        records = fillInteractionStatus(records, memberUserId, currentAccountId);

        // The total comes from countRecommendNotesWithoutProduct, not from the size of this page.
        return new PageResult<>(records, total);
    }

}
