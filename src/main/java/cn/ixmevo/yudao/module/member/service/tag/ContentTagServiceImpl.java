/*
 * Manages content tags stored through ContentTagMapper, with category labels looked up in the
 * dictionary type content_tag_category via DictDataService and then copied onto each tag row as
 * categoryName. Create, update and delete first load the existing row, check it exists or that the
 * name is unique, and only then write. Every read path turns rows into ContentTagVO through
 * convertToVO. batchCreateTags finds or creates tags by name and raises heat for tags already
 * present. The category listing and grouping methods build categories from the tag rows
 * themselves, not from the dictionary.
 */
package cn.ixmevo.yudao.module.member.service.tag;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.CategoryVO;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagVO;
import cn.ixmevo.yudao.module.member.controller.app.tag.vo.CategoryTagGroupVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.tag.ContentTagDO;
import cn.ixmevo.yudao.module.member.dal.mysql.tag.ContentTagMapper;
import cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictDataDO;
import cn.ixmevo.yudao.module.system.service.dict.DictDataService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.annotation.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;

/**
 * 笔记标签 Service 实现类
 *
 */
@Service
@Slf4j
public class ContentTagServiceImpl implements ContentTagService {

    /**
     * Handles every read and write of tag rows, including the heat, category and name lookups.
     */
    @Resource
    private ContentTagMapper contentTagMapper;

    /**
     * Used only to turn a category id into its dictionary label.
     */
    @Resource
    private DictDataService dictDataService;

    /**
     * Dictionary type whose entries map a category id, as a string value, to its display label.
     */
    private static final String DICT_TYPE_CONTENT_TAG_CATEGORY = "content_tag_category";

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createTag(ContentTagCreateReqVO createReqVO) {
        // 校验标签名称是否重复
        ContentTagDO existTag = contentTagMapper.selectByName(createReqVO.getName());
        // Names must be unique, so an existing row with the same name aborts the create before
        // anything is inserted.
        if (existTag != null) {
            throw exception(ErrorCodeConstants.TAG_NAME_EXISTS);
        }

        // 创建标签
        ContentTagDO tag = new ContentTagDO();
        // Copies the request first, so the counter, flag, status and tenant fields set below
        // overwrite anything the request carried.
        BeanUtil.copyProperties(createReqVO, tag);
        tag.setHeat(0);
        tag.setNoteCount(0);
        tag.setIsRecommend(false);
        tag.setStatus(1); // 默认启用
        // Every tag created here gets tenant id 1, whatever the request contains.
        tag.setTenantId(1L);

        // 设置分类名称（从字典获取）
        if (createReqVO.getCategoryId() != null) {
            // A failed or empty dictionary lookup leaves categoryName null; the tag is still
            // inserted with its categoryId.
            tag.setCategoryName(getCategoryNameFromDict(createReqVO.getCategoryId()));
        }

        contentTagMapper.insert(tag);
        log.info("创建标签成功：tagId={}, name={}", tag.getId(), tag.getName());
        // The id is read back from the entity after insert has filled it in.
        return tag.getId();
    }

    /**
     * Partial update: a null field in the request keeps the stored value, except categoryId, which
     * is handled differently below.
     */
    @Override
    public void updateTag(ContentTagUpdateReqVO updateReqVO) {
        // 校验标签是否存在
        ContentTagDO existTag = contentTagMapper.selectById(updateReqVO.getId());
        if (existTag == null) {
            throw exception(ErrorCodeConstants.TAG_NOT_EXISTS);
        }

        // 检查标签名称是否重复（排除自己）
        if (StrUtil.isNotBlank(updateReqVO.getName()) && !existTag.getName().equals(updateReqVO.getName())) {
            // Only reached when a non-blank name differs from the current one, so keeping the same
            // name never triggers the uniqueness check.
            ContentTagDO nameExist = contentTagMapper.selectByName(updateReqVO.getName());
            // The row's own id is excluded, so only a different tag holding the name counts as a
            // conflict.
            if (nameExist != null && !nameExist.getId().equals(existTag.getId())) {
                throw exception(ErrorCodeConstants.TAG_NAME_EXISTS);
            }
            existTag.setName(updateReqVO.getName());
        }

        // 更新其他字段
        if (updateReqVO.getAlias() != null) existTag.setAlias(updateReqVO.getAlias());
        if (updateReqVO.getIcon() != null) existTag.setIcon(updateReqVO.getIcon());
        // Unlike the other fields, leaving categoryId null clears both the category id and its
        // name, so a caller must resend categoryId to keep the category.
        if (updateReqVO.getCategoryId() != null) {
            existTag.setCategoryId(updateReqVO.getCategoryId());
            existTag.setCategoryName(getCategoryNameFromDict(updateReqVO.getCategoryId()));
        } else if (updateReqVO.getCategoryId() == null) {
            // 如果传入null，清空分类
            existTag.setCategoryId(null);
            existTag.setCategoryName(null);
        }
        if (updateReqVO.getIsRecommend() != null) existTag.setIsRecommend(updateReqVO.getIsRecommend());
        if (updateReqVO.getStatus() != null) existTag.setStatus(updateReqVO.getStatus());

        // Writes the loaded entity back by id, including the fields that were not changed.
        contentTagMapper.updateById(existTag);
        log.info("更新标签成功：tagId={}", existTag.getId());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteTag(Long id) {
        // 校验标签是否存在
        ContentTagDO tag = contentTagMapper.selectById(id);
        // A missing tag is reported as an error rather than ignored.
        if (tag == null) {
            throw exception(ErrorCodeConstants.TAG_NOT_EXISTS);
        }

        // 校验标签下是否有笔记
        if (tag.getNoteCount() != null && tag.getNoteCount() > 0) {
            throw exception(ErrorCodeConstants.TAG_HAS_NOTE);
        }

        contentTagMapper.deleteById(id);
        log.info("删除标签成功：tagId={}, name={}", id, tag.getName());
    }

    /**
     * 从字典中获取分类名称
     *
     * @param categoryId 分类ID（字典数据的value）
     * @return 分类名称（字典数据的label），如果找不到则返回null
     */
    private String getCategoryNameFromDict(Long categoryId) {
        // Guard for direct callers; both current callers already skip the null case.
        if (categoryId == null) {
            return null;
        }
        try {
            // The numeric id is matched as the dictionary value string; for example category 5
            // looks up value "5" and returns that entry's label.
            DictDataDO dictData = dictDataService.getDictData(DICT_TYPE_CONTENT_TAG_CATEGORY, String.valueOf(categoryId));
            if (dictData != null) {
                return dictData.getLabel();
            }
            log.warn("未找到分类ID对应的字典数据：categoryId={}", categoryId);
            return null;
        } catch (Exception e) {
            log.error("获取分类名称失败：categoryId={}", categoryId, e);
            return null;
        }
    }

    @Override
    public ContentTagDO getTag(Long id) {
        return contentTagMapper.selectById(id);
    }

    @Override
    public ContentTagVO getTagVO(Long id) {
        // Returns null for an unknown id instead of throwing, unlike update and delete.
        ContentTagDO tag = getTag(id);
        if (tag == null) {
            return null;
        }
        return convertToVO(tag);
    }

    @Override
    public PageResult<ContentTagVO> getTagPage(ContentTagPageReqVO pageReqVO) {
        LambdaQueryWrapper<ContentTagDO> wrapper = new LambdaQueryWrapper<>();
        // The name filter is a LIKE match used only when the name is not blank, and the status
        // filter only when status is given; results are sorted by heat, then newest first.
        wrapper.like(StrUtil.isNotBlank(pageReqVO.getName()), ContentTagDO::getName, pageReqVO.getName())
               .eq(pageReqVO.getStatus() != null, ContentTagDO::getStatus, pageReqVO.getStatus())
               .orderByDesc(ContentTagDO::getHeat)
               .orderByDesc(ContentTagDO::getCreateTime);

        // pageNo and pageSize go straight into the MyBatis-Plus Page; the total comes from that
        // same query.
        Page<ContentTagDO> page = contentTagMapper.selectPage(new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), wrapper);

        List<ContentTagVO> tagVOs = page.getRecords().stream()
                .map(this::convertToVO)
                .collect(Collectors.toList());

        return new PageResult<>(tagVOs, page.getTotal());
    }

    @Override
    public List<ContentTagVO> getHotTags(Integer limit) {
        // How limit is applied, including when it is null, is decided inside the mapper query.
        List<ContentTagDO> tags = contentTagMapper.selectHotTags(limit);
        return tags.stream()
                .map(this::convertToVO)
                .collect(Collectors.toList());
    }

    @Override
    public List<ContentTagVO> getRecommendTags(Integer limit) {
        List<ContentTagDO> tags = contentTagMapper.selectRecommendTags(limit);
        return tags.stream()
                .map(this::convertToVO)
                .collect(Collectors.toList());
    }

    @Override
    public ContentTagDO getTagByName(String name) {
        return contentTagMapper.selectByName(name);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<Long> batchCreateTags(List<String> tagNames) {
        // A null or empty list returns an empty, modifiable list and logs nothing.
        if (CollUtil.isEmpty(tagNames)) {
            return new ArrayList<>();
        }

        List<Long> tagIds = new ArrayList<>();

        for (String tagName : tagNames) {
            // Blank names are skipped, so the result can be shorter than the input and is not
            // index-aligned with it.
            if (StrUtil.isBlank(tagName)) {
                continue;
            }

            // 查询标签是否存在
            ContentTagDO existTag = contentTagMapper.selectByName(tagName);

            if (existTag != null) {
                // 标签已存在，增加热度
                tagIds.add(existTag.getId());
                // A repeated name in one call hits this branch on its second use: ["a","a"] with
                // no tag "a" inserts it with heat 1, then finds it, raises its heat, and returns
                // its id twice.
                contentTagMapper.incrementHeat(existTag.getId());
            } else {
                // 标签不存在，创建新标签
                ContentTagDO newTag = new ContentTagDO();
                newTag.setName(tagName);
                // A new tag starts at heat 1 because this call already counts as one use, while
                // createTag starts at 0.
                newTag.setHeat(1);
                newTag.setNoteCount(0);
                newTag.setIsRecommend(false);
                newTag.setStatus(1);
                newTag.setTenantId(1L);

                contentTagMapper.insert(newTag);
                // The generated id is available after insert, so it can be returned in input
                // order.
                tagIds.add(newTag.getId());
            }
        }

        log.info("批量创建标签成功：tagNames={}, tagIds={}", tagNames, tagIds);
        return tagIds;
    }

    @Override
    public List<Long> getTagIdsByNames(List<String> tagNames) {
        if (CollUtil.isEmpty(tagNames)) {
            return new ArrayList<>();
        }

        // Names with no matching tag are dropped without notice; the order of the ids follows the
        // mapper result, not the input.
        List<ContentTagDO> tags = contentTagMapper.selectByNames(tagNames);

        if (CollUtil.isEmpty(tags)) {
            return new ArrayList<>();
        }

        return tags.stream()
                .map(ContentTagDO::getId)
                .collect(Collectors.toList());
    }

    @Override
    public List<ContentTagVO> getTagsByCategory(Long categoryId, Integer limit) {
        List<ContentTagDO> tags = contentTagMapper.selectByCategoryId(categoryId);

        // 如果指定了限制数量，则截取
        if (limit != null && limit > 0 && tags.size() > limit) {
            // subList returns a view of the loaded list; it is only streamed here, so it is never
            // changed.
            tags = tags.subList(0, limit);
        }

        return tags.stream()
                .map(this::convertToVO)
                .collect(Collectors.toList());
    }

    @Override
    public List<CategoryTagGroupVO> getCategoryTagGroups() {
        // 1. 获取所有有标签的分类ID
        List<Long> categoryIds = contentTagMapper.selectDistinctCategoryIds();

        if (CollUtil.isEmpty(categoryIds)) {
            return Collections.emptyList();
        }

        // 2. 查询所有标签
        QueryWrapper<ContentTagDO> wrapper = new QueryWrapper<>();
        // Only status 1 tags are loaded, sorted by heat and then note_count; groupingBy keeps this
        // order inside each category list.
        wrapper.in("category_id", categoryIds)
               .eq("status", 1)
               .orderByDesc("heat")
               .orderByDesc("note_count");
        List<ContentTagDO> allTags = contentTagMapper.selectList(wrapper);

        // 3. 按分类分组
        Map<Long, List<ContentTagDO>> tagsByCategory = allTags.stream()
                .filter(tag -> tag.getCategoryId() != null)
                .collect(Collectors.groupingBy(ContentTagDO::getCategoryId));

        // 4. 获取分类名称（从标签表的 category_name 字段）
        Map<Long, String> categoryInfoMap = new HashMap<>();
        Map<Long, String> categoryCoverMap = new HashMap<>(); // 分类封面图片（暂不支持）

        // 从标签数据中构建分类信息
        for (ContentTagDO tag : allTags) {
            // The first non-blank name for each id wins, which is the hottest tag's name because
            // of the sort above.
            if (tag.getCategoryId() != null && StrUtil.isNotBlank(tag.getCategoryName())) {
                categoryInfoMap.putIfAbsent(tag.getCategoryId(), tag.getCategoryName());
            }
        }

        // 5. 构建分类标签组
        List<CategoryTagGroupVO> groups = new ArrayList<>();
        // Groups follow the order of categoryIds; a category whose tags are all disabled still
        // appears, with an empty tag list.
        for (Long categoryId : categoryIds) {
            List<ContentTagDO> categoryTags = tagsByCategory.getOrDefault(categoryId, Collections.emptyList());

            // 每个分类最多10个标签
            List<ContentTagVO> tagVOs = categoryTags.stream()
                    .limit(10)
                    .map(this::convertToVO)
                    .collect(Collectors.toList());

            // Falls back to "其他" when no enabled tag in the category has a category name.
            String categoryName = categoryInfoMap.getOrDefault(categoryId, "其他");

            groups.add(CategoryTagGroupVO.builder()
                    .categoryId(categoryId)
                    .categoryName(categoryName)
                    .tags(tagVOs)
                    .build());
        }

        return groups;
    }

    @Override
    public List<CategoryVO> getCategoryList() {
        // 从标签表中查询所有不同的分类（去重）
        QueryWrapper<ContentTagDO> wrapper = new QueryWrapper<>();
        // DISTINCT covers the id and name pair, so one id stored with two different names on its
        // rows yields two entries; null and 0 ids are excluded.
        wrapper.select("DISTINCT category_id, category_name")
               .isNotNull("category_id")
               .ne("category_id", 0)
               .eq("status", 1); // 只查询启用的标签

        List<ContentTagDO> tags = contentTagMapper.selectList(wrapper);

        // 转换为 CategoryVO
        List<CategoryVO> categories = tags.stream()
                .map(tag -> {
                    CategoryVO category = new CategoryVO();
                    category.setId(tag.getCategoryId());
                    category.setName(tag.getCategoryName());
                    return category;
                })
                .collect(Collectors.toList());

        return categories;
    }

    /**
     * 将标签DO转换为VO
     */
    private ContentTagVO convertToVO(ContentTagDO tag) {
        // A shallow copy of properties with matching names; VO fields with no DO counterpart stay
        // at their defaults.
        ContentTagVO vo = new ContentTagVO();
        BeanUtil.copyProperties(tag, vo);
        return vo;
    }
}
