/*
 * Serves the member app's discover page through GET endpoints, each marked @PermitAll. The three
 * feed endpoints bind query parameters into one AppDiscoverFeedReqVO and validate it. Each then
 * fixes its sort key and calls the same ContentNoteService.getDiscoverPage. The hot-topics
 * endpoint hands a count to SuperTopicService. Every result is wrapped in CommonResult via
 * success.
 */
package cn.ixmevo.yudao.module.member.controller.app.discover;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteVO;
import cn.ixmevo.yudao.module.member.controller.app.discover.vo.AppDiscoverFeedReqVO;
import cn.ixmevo.yudao.module.member.controller.app.topic.vo.AppSuperTopicVO;
import cn.ixmevo.yudao.module.member.service.content.ContentNoteService;
import cn.ixmevo.yudao.module.member.service.topic.SuperTopicService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.validation.Valid;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * APP 发现页
 */
@Tag(name = "用户 APP - 发现页")
@RestController
@RequestMapping("/member-app/discover")
@Slf4j
public class AppDiscoverController {

    /**
     * Shared by the recommend, new and hot feeds, which differ only in the sort key they set
     * before calling it.
     */
    @Resource
    private ContentNoteService contentNoteService;

    /**
     * Used only by the hot-topics endpoint.
     */
    @Resource
    private SuperTopicService superTopicService;

    /**
     * Resolves to /member-app/discover/recommend, combined with the class-level mapping.
     */
    @GetMapping("/recommend")
    @Operation(summary = "获取推荐 Feed 流")
    @PermitAll
    public CommonResult<PageResult<AppContentNoteVO>> getRecommendFeed(
            @Valid AppDiscoverFeedReqVO reqVO) {
        // This overwrites any sortBy sent by the client, so the path alone picks the ordering.
        reqVO.setSortBy("recommend");
        // Paging and filter fields bound from the query string reach the service unchanged; only
        // sortBy is altered.
        return success(contentNoteService.getDiscoverPage(reqVO));
    }

    @GetMapping("/new")
    @Operation(summary = "获取最新内容")
    @PermitAll
    public CommonResult<PageResult<AppContentNoteVO>> getNewFeed(
            @Valid AppDiscoverFeedReqVO reqVO) {
        // The "time" value gives newest-first ordering, whatever sortBy the client sent.
        reqVO.setSortBy("time");
        // This is the same service call as the recommend feed, so newest-first order depends
        // entirely on the service honouring "time".
        return success(contentNoteService.getDiscoverPage(reqVO));
    }

    @GetMapping("/hot")
    @Operation(summary = "获取热门内容")
    @PermitAll
    public CommonResult<PageResult<AppContentNoteVO>> getHotFeed(
            @Valid AppDiscoverFeedReqVO reqVO) {
        // The "hot" value forces popularity ordering, whatever sortBy the client sent.
        reqVO.setSortBy("hot");
        // The hot feed shares getDiscoverPage with the other feeds.
        return success(contentNoteService.getDiscoverPage(reqVO));
    }

    /**
     * The limit reaches the service as received; for example, ?limit=10 asks for up to ten topics.
     */
    @GetMapping("/hot-topics")
    @Operation(summary = "获取热门超话")
    @PermitAll
    public CommonResult<List<AppSuperTopicVO>> getHotTopics(@RequestParam(value = "limit", defaultValue = "5") Integer limit) {
        // When the limit parameter is absent, Spring supplies 5.
        return success(superTopicService.getAppHotTopics(limit));
    }

}
