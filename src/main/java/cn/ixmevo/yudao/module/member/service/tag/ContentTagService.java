package cn.ixmevo.yudao.module.member.service.tag;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.CategoryVO;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagVO;
import cn.ixmevo.yudao.module.member.controller.app.tag.vo.CategoryTagGroupVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.tag.ContentTagDO;

import javax.validation.Valid;

import java.util.List;

/**
 * 笔记标签 Service 接口
 *
 */
public interface ContentTagService {

    /**
     * 创建标签
     *
     * @param createReqVO 创建信息
     * @return 标签ID
     */
    Long createTag(@Valid ContentTagCreateReqVO createReqVO);

    /**
     * 更新标签
     *
     * @param updateReqVO 更新信息
     */
    void updateTag(@Valid ContentTagUpdateReqVO updateReqVO);

    /**
     * 删除标签
     *
     * @param id 标签ID
     */
    void deleteTag(Long id);

    /**
     * 获得标签
     *
     * @param id 标签ID
     * @return 标签
     */
    ContentTagDO getTag(Long id);

    /**
     * 获得标签VO
     *
     * @param id 标签ID
     * @return 标签VO
     */
    ContentTagVO getTagVO(Long id);

    /**
     * 获得标签分页
     *
     * @param pageReqVO 分页查询
     * @return 标签分页
     */
    PageResult<ContentTagVO> getTagPage(ContentTagPageReqVO pageReqVO);

    /**
     * 获得热门标签列表
     *
     * @param limit 数量限制
     * @return 标签列表
     */
    List<ContentTagVO> getHotTags(Integer limit);

    /**
     * 获得推荐标签列表
     *
     * @param limit 数量限制
     * @return 标签列表
     */
    List<ContentTagVO> getRecommendTags(Integer limit);

    /**
     * 根据名称获得标签
     *
     * @param name 标签名称
     * @return 标签
     */
    ContentTagDO getTagByName(String name);

    /**
     * 批量创建标签（如果不存在则创建，如果存在则更新热度）
     *
     * @param tagNames 标签名称列表
     * @return 标签ID列表
     */
    List<Long> batchCreateTags(List<String> tagNames);

    /**
     * 根据标签名称列表获得标签ID列表
     *
     * @param tagNames 标签名称列表
     * @return 标签ID列表
     */
    List<Long> getTagIdsByNames(List<String> tagNames);

    /**
     * 根据分类ID获得标签列表
     *
     * @param categoryId 分类ID
     * @param limit      限制数量
     * @return 标签列表
     */
    List<ContentTagVO> getTagsByCategory(Long categoryId, Integer limit);

    /**
     * 获得所有分类及其标签
     *
     * @return 分类标签组列表
     */
    List<CategoryTagGroupVO> getCategoryTagGroups();

    /**
     * 获得所有分类列表
     *
     * @return 分类列表
     */
    List<CategoryVO> getCategoryList();
}
