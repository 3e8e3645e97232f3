package cn.ixmevo.yudao.module.member.service.topic;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicSimpleRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.topic.vo.SuperTopicVO;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppSuperTopicCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppSuperTopicPageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppSuperTopicVO;

import javax.validation.Valid;

import java.util.List;

/**
 * 超级话题服务接口
 */
public interface SuperTopicService {

    /**
     * 创建话题
     */
    Long createTopic(@Valid SuperTopicCreateReqVO createReqVO, Long creatorId, Long creatorUserId);

    /**
     * 更新话题
     */
    void updateTopic(@Valid SuperTopicUpdateReqVO updateReqVO, Long operatorUserId);

    /**
     * 删除话题
     */
    void deleteTopic(Long topicId, Long operatorUserId);

    /**
     * 审核话题
     */
    void auditTopic(Long topicId, Integer status, String reason, Long auditUserId);

    /**
     * 获取话题详情
     */
    SuperTopicRespVO getTopicDetail(Long topicId);

    /**
     * 分页查询话题
     */
    PageResult<SuperTopicRespVO> getTopicPage(SuperTopicPageReqVO pageReqVO);

    /**
     * 关注/取消关注话题
     */
    void followTopic(Long topicId, Long accountId, Boolean follow);

    /**
     * 获取用户关注的话题列表
     */
    List<SuperTopicVO> getMyTopics(Long accountId);

    /**
     * 获取推荐话题列表
     */
    List<SuperTopicRespVO> getRecommendTopics(Integer limit);

    /**
     * 更新话题笔记数量
     */
    void incrementNoteCount(Long topicId);

    /**
     * 获取推荐话题列表
     */
    List<AppSuperTopicVO> getAppRecommendTopics(Integer limit);

    /**
     * 获取热门话题列表
     */
    List<SuperTopicRespVO> getHotTopics(Integer limit);

    /**
     * 获取App端热门话题列表
     */
    List<AppSuperTopicVO> getAppHotTopics(Integer limit);

    /**
     * App端分页查询话题
     */
    PageResult<AppSuperTopicVO> getAppTopicPage(AppSuperTopicPageReqVO pageReqVO);

    /**
     * App端获取话题详情
     */
    AppSuperTopicVO getAppTopicDetail(Long topicId);

    /**
     * App端获取用户关注的话题列表
     */
    List<AppSuperTopicVO> getAppMyTopics(Long accountId);

    /**
     * 获取话题简单列表
     */
    List<SuperTopicSimpleRespVO> getSimpleTopicList();

    /**
     * App端创建话题
     */
    Long createAppTopic(AppSuperTopicCreateReqVO createReqVO, Long creatorId, Long creatorUserId);
}
