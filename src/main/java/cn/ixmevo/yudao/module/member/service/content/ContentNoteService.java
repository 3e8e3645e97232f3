package cn.ixmevo.yudao.module.member.service.content;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteBatchUpdateViewsReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteDetailVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNotePageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteUpdateViewsReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.NoteAuditReqVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteDetailVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNotePageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteVO;
import cn.ixmevo.yudao.module.member.controller.app.discover.vo.AppDiscoverFeedReqVO;
import cn.ixmevo.yudao.module.member.controller.app.follow.vo.AppFollowFeedReqVO;
import cn.ixmevo.yudao.module.member.controller.app.profile.vo.AppUserNotePageReqVO;

import java.util.List;

/**
 * 笔记内容 Service 接口
 */
public interface ContentNoteService {

    /**
     * 创建笔记
     *
     * @param reqVO            创建请求
     * @param accountId        当前账号ID
     * @param selectedAccountId 选中的账号ID
     * @return 笔记ID
     */
    Long createNote(ContentNoteCreateReqVO reqVO, Long accountId, Long selectedAccountId);

    /**
     * 更新笔记
     *
     * @param reqVO            更新请求
     * @param accountId        当前账号ID
     * @param selectedAccountId 选中的账号ID
     */
    void updateNote(ContentNoteUpdateReqVO reqVO, Long accountId, Long selectedAccountId);

    /**
     * 删除笔记
     *
     * @param id        笔记ID
     * @param accountId 当前账号ID
     */
    void deleteNote(Long id, Long accountId);

    /**
     * 发布笔记
     *
     * @param id        笔记ID
     * @param accountId 当前账号ID
     */
    void publishNote(Long id, Long accountId);

    /**
     * 获取笔记详情
     *
     * @param id 笔记ID
     * @return 笔记详情VO
     */
    ContentNoteDetailVO getNoteDetail(Long id);

    /**
     * 分页查询笔记
     *
     * @param pageReqVO 分页查询条件
     * @return 笔记列表分页
     */
    PageResult<ContentNoteVO> getNotePage(ContentNotePageReqVO pageReqVO);

    /**
     * 获取指定账号的笔记列表
     *
     * @param accountId 账号ID
     * @param status    状态筛选（可选）
     * @param pageNo    页码
     * @param pageSize  每页大小
     * @return 笔记列表
     */
    List<ContentNoteVO> getNoteListByAccountId(Long accountId, Integer status, Integer pageNo, Integer pageSize);

    /**
     * 设置/取消笔记置顶
     *
     * @param id        笔记ID
     * @param isTop     是否置顶
     * @param accountId 当前账号ID
     */
    void topNote(Long id, Boolean isTop, Long accountId);

    /**
     * 增加笔记浏览数
     *
     * @param id 笔记ID
     */
    void incrementViewCount(Long id);

    /**
     * 审核笔记
     *
     * @param reqVO 审核请求
     */
    void auditNote(NoteAuditReqVO reqVO);

    /**
     * 单笔记浏览量更新
     *
     * @param reqVO 更新请求
     */
    void updateNoteViews(ContentNoteUpdateViewsReqVO reqVO);

    /**
     * 批量更新笔记浏览量
     *
     * @param reqVO 批量更新请求
     */
    void batchUpdateNoteViews(ContentNoteBatchUpdateViewsReqVO reqVO);

    // ==================== App端（C端）方法 ====================

    /**
     * 创建App端笔记
     *
     * @param reqVO            创建请求
     * @param accountId        当前账号ID
     * @param selectedAccountId 选中的账号ID
     * @return 笔记ID
     */
    Long createAppNote(AppContentNoteCreateReqVO reqVO, Long accountId, Long selectedAccountId);

    /**
     * App端笔记流分页查询
     *
     * @param pageReqVO 分页查询条件
     * @return 笔记分页列表
     */
    PageResult<AppContentNoteVO> getFeedPage(AppContentNotePageReqVO pageReqVO);

    /**
     * App端发现页笔记分页查询
     *
     * @param pageReqVO 分页查询条件
     * @return 笔记分页列表
     */
    PageResult<AppContentNoteVO> getDiscoverPage(AppContentNotePageReqVO pageReqVO);

    /**
     * App端关注流笔记分页查询
     *
     * @param accountId 当前账号ID
     * @param pageReqVO 分页查询条件
     * @return 笔记分页列表
     */
    PageResult<AppContentNoteVO> getFollowNotes(Long accountId, AppContentNotePageReqVO pageReqVO);

    /**
     * App端话题关联笔记分页查询
     *
     * @param topicId   话题ID
     * @param pageReqVO 分页查询条件
     * @return 笔记分页列表
     */
    PageResult<AppContentNoteVO> getNotesByTopicId(Long topicId, AppContentNotePageReqVO pageReqVO);

    /**
     * App端标签关联笔记分页查询
     *
     * @param tagName   标签名称
     * @param pageReqVO 分页查询条件
     * @return 笔记分页列表
     */
    PageResult<AppContentNoteVO> getNotesByTagName(String tagName, AppContentNotePageReqVO pageReqVO);

    /**
     * App端笔记详情
     *
     * @param noteId          笔记ID
     * @param currentAccountId 当前账号ID
     * @return C端笔记详情VO
     */
    AppContentNoteDetailVO getAppNoteDetail(Long noteId, Long currentAccountId);

    /**
     * App端获取指定账号的笔记列表
     *
     * @param accountId 账号ID
     * @param status    状态筛选（可选）
     * @param pageNo    页码
     * @param pageSize  每页大小
     * @return 笔记列表
     */
    List<AppContentNoteVO> getAppNoteListByAccountId(Long accountId, Integer status, Integer pageNo, Integer pageSize);

    /**
     * App端用户笔记分页查询
     *
     * @param accountId 账号ID
     * @param pageReqVO  分页查询条件
     * @return 笔记分页列表
     */
    PageResult<AppContentNoteVO> getUserNotes(Long accountId, AppUserNotePageReqVO pageReqVO);

    /**
     * App端用户点赞笔记分页查询
     *
     * @param accountId 账号ID
     * @param pageReqVO  分页查询条件
     * @return 笔记分页列表
     */
    PageResult<AppContentNoteVO> getLikedNotes(Long accountId, AppUserNotePageReqVO pageReqVO);

    /**
     * App端用户收藏笔记分页查询
     *
     * @param accountId 账号ID
     * @param pageReqVO  分页查询条件
     * @return 笔记分页列表
     */
    PageResult<AppContentNoteVO> getCollectedNotes(Long accountId, AppUserNotePageReqVO pageReqVO);

    /**
     * 获取分类下笔记分页
     *
     * @param categoryId 分类ID
     * @param pageReqVO 分页查询条件
     * @return 笔记分页结果
     */
    PageResult<AppContentNoteVO> getNotesByCategory(Long categoryId, AppContentNotePageReqVO pageReqVO);

    /**
     * 获取商品关联笔记列表
     *
     * @param productId 商品ID
     * @param pageNo 页码
     * @param pageSize 每页条数
     * @return 笔记分页结果
     */
    PageResult<AppContentNoteVO> getNotesByProductId(Long productId, Integer pageNo, Integer pageSize);

    /**
     * App端发现页笔记分页查询（使用专属VO）
     *
     * @param reqVO 发现页请求VO
     * @return 笔记分页列表
     */
    default PageResult<AppContentNoteVO> getDiscoverPage(AppDiscoverFeedReqVO reqVO) {
        // 转换为通用VO后调用原方法
        AppContentNotePageReqVO pageReqVO = new AppContentNotePageReqVO();
        pageReqVO.setPageNo(reqVO.getPageNo());
        pageReqVO.setPageSize(reqVO.getPageSize());
        pageReqVO.setSortBy(reqVO.getSortBy());
        pageReqVO.setCategoryId(reqVO.getCategoryId());
        return getDiscoverPage(pageReqVO);
    }

    /**
     * App端关注流笔记分页查询（使用专属VO）
     *
     * @param accountId 当前账号ID
     * @param reqVO     关注页请求VO
     * @return 笔记分页列表
     */
    default PageResult<AppContentNoteVO> getFollowNotes(Long accountId, AppFollowFeedReqVO reqVO) {
        // 转换为通用VO后调用原方法
        AppContentNotePageReqVO pageReqVO = new AppContentNotePageReqVO();
        pageReqVO.setPageNo(reqVO.getPageNo());
        pageReqVO.setPageSize(reqVO.getPageSize());
        pageReqVO.setSortBy(reqVO.getSortBy());
        return getFollowNotes(accountId, pageReqVO);
    }

    /**
     * 获取关联了商品的笔记分页列表
     */
    PageResult<AppContentNoteVO> getProductRelatedNotes(Integer pageNo, Integer pageSize);

    /**
     * 获取有关联任务的笔记列表
     */
    PageResult<AppContentNoteVO> getNotesWithRelatedTask(Long accountId, Integer pageNo, Integer pageSize, String sortBy);

    /**
     * 获取推荐笔记列表（未绑定商品）
     */
    PageResult<AppContentNoteVO> getRecommendNotesWithoutProduct(Integer pageNo, Integer pageSize);

}
