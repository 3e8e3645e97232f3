/*
 * Exposes the member app's super-topic endpoints under /member-app/topic, each a thin pass-through
 * to SuperTopicService whose result is wrapped in a CommonResult success. The recommend, hot, page
 * and detail reads are marked @PermitAll. Following, listing followed topics and creating have no
 * such mark and use the current account id from the base controller. Creation passes that account
 * id together with the logged-in member user id to the service, then builds its own pending-review
 * reply.
 */
package cn.ixmevo.yudao.module.member.controller.app.topic;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.app.base.BaseAppController;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppSuperTopicCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppSuperTopicCreateRespVO;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppSuperTopicPageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppSuperTopicVO;
import cn.ixmevo.yudao.module.member.service.topic.SuperTopicService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.validation.Valid;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * 用户 APP - 超话管理
 */
@Tag(name = "用户 APP - 超话管理")
@RestController
@RequestMapping("/member-app/topic")
@Slf4j
public class AppSuperTopicController extends BaseAppController {

    /**
     * All topic logic lives in this service; the controller adds no checks or mapping of its own.
     */
    @Resource
    private SuperTopicService superTopicService;

    /**
     * 获取推荐超话
     *
     * @param limit 数量限制
     * @return 推荐超话列表
     */
    @GetMapping("/recommend")
    @Operation(summary = "获取推荐超话")
    @PermitAll
    public CommonResult<List<AppSuperTopicVO>> getRecommendTopics(
            @RequestParam(defaultValue = "10") Integer limit) {
        // When the client omits limit, Spring binds 10. No upper bound is applied in this method,
        // so any range check lies in the service.
        return success(superTopicService.getAppRecommendTopics(limit));
    }

    /**
     * 获取热门超话
     *
     * @param limit 数量限制
     * @return 热门超话列表
     */
    @GetMapping("/hot")
    @Operation(summary = "获取热门超话")
    @PermitAll
    public CommonResult<List<AppSuperTopicVO>> getHotTopics(
            @RequestParam(defaultValue = "10") Integer limit) {
        // Uses the same default of 10 as the recommend endpoint, with no bound applied here.
        return success(superTopicService.getAppHotTopics(limit));
    }

    /**
     * 分页查询超话
     *
     * @param reqVO 分页查询条件
     * @return 分页结果
     */
    @GetMapping("/page")
    @Operation(summary = "分页查询超话")
    @PermitAll
    public CommonResult<PageResult<AppSuperTopicVO>> getTopicPage(@Valid AppSuperTopicPageReqVO reqVO) {
        // @Valid runs the bean constraints on the query parameters bound into reqVO before the
        // service is called.
        return success(superTopicService.getAppTopicPage(reqVO));
    }

    /**
     * 获取超话详情
     *
     * @param id 超话ID
     * @return 超话详情
     */
    @GetMapping("/detail")
    @Operation(summary = "获取超话详情")
    @PermitAll
    public CommonResult<AppSuperTopicVO> getTopicDetail(@RequestParam("id") Long id) {
        return success(superTopicService.getAppTopicDetail(id));
    }

    /**
     * 关注/取消关注超话
     *
     * @param topicId 超话ID
     * @param followed 是否关注
     * @return 操作成功时为 true
     */
    @PostMapping("/follow")
    @Operation(summary = "关注/取消关注超话")
    public CommonResult<Boolean> followTopic(
            @RequestParam("topicId") Long topicId,
            @RequestParam("followed") Boolean followed) {
        Long userId = getCurrentAccountId();
        // One service call covers both following and unfollowing, chosen by the followed flag.
        superTopicService.followTopic(topicId, userId, followed);
        // Returns true whenever the service call returns without throwing; it does not report
        // whether the follow state actually changed.
        return success(true);
    }

    /**
     * 获取我关注的超话
     *
     * @return 我关注的超话列表
     */
    @GetMapping("/my-topics")
    @Operation(summary = "获取我关注的超话")
    public CommonResult<List<AppSuperTopicVO>> getMyTopics() {
        Long userId = getCurrentAccountId();
        return success(superTopicService.getAppMyTopics(userId));
    }

    /**
     * 创建超话
     *
     * @param reqVO 创建请求
     * @return 创建结果
     */
    @PostMapping("/create")
    @Operation(summary = "创建超话")
    public CommonResult<AppSuperTopicCreateRespVO> createTopic(@Valid @RequestBody AppSuperTopicCreateReqVO reqVO) {
        Long userId = getCurrentAccountId();
        // A second id, the logged-in member user id from the security context, is passed to the
        // service separately alongside the account id.
        Long loginMemberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        Long topicId = superTopicService.createAppTopic(reqVO, userId, loginMemberUserId);
        // The audit status 0, its pending-review name and the message are fixed here rather than
        // read back from the saved topic, so the reply is the same whatever state the service
        // stored.
        return success(AppSuperTopicCreateRespVO.builder()
                .id(topicId)
                .auditStatus(0)
                .auditStatusName("待审核")
                .message("超话创建成功，等待审核")
                .build());
    }

}
