/*
 * Exposes the app-side note endpoints under /member-app/note, and each one passes its input to the
 * note service and wraps the result in a success response. Feed, discovery, filter, detail and
 * task queries carry @PermitAll, and most of them need no caller identity. The follow, create,
 * delete and my-notes endpoints first resolve the caller's account through the inherited
 * getCurrentAccountId, which may create a default account on first use. Where the controller binds
 * paging itself, an omitted page number becomes 1 and an omitted page size becomes 10.
 */
package cn.ixmevo.yudao.module.member.controller.app.content;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.app.base.BaseAppController;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteDetailVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNotePageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteVO;
import cn.ixmevo.yudao.module.member.service.content.ContentNoteService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.validation.Valid;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * 笔记 APP 端 Controller
 * 前台用户可访问
 */
@Tag(name = "用户 APP - 笔记管理")
@RestController
@RequestMapping("/member-app/note")
@Slf4j
public class AppContentNoteController extends BaseAppController {

    @Resource
    private ContentNoteService contentNoteService;

    @GetMapping("/feed")
    @Operation(summary = "获取推荐 Feed 流")
    @PermitAll
    public CommonResult<PageResult<AppContentNoteVO>> getFeed(@Valid AppContentNotePageReqVO reqVO) {
        // Paging, sorting and filters come from query parameters bound into the request object and
        // checked by @Valid. Unlike discover, the caller's sort choice is kept.
        return success(contentNoteService.getFeedPage(reqVO));
    }

    /**
     * 查询不关联商品的推荐笔记
     *
     * @param pageNo 页码
     * @param pageSize 每页数量
     * @return 笔记列表
     */
    @GetMapping("/recommend/no-product")
    @Operation(summary = "查询不关联商品的推荐笔记")
    @PermitAll
    public CommonResult<PageResult<AppContentNoteVO>> getRecommendNotesWithoutProduct(
            @RequestParam(defaultValue = "1") Integer pageNo,
            @RequestParam(defaultValue = "10") Integer pageSize) {
        // Page number and size go to the service without further checks here, and omitted values
        // become 1 and 10.
        return success(contentNoteService.getRecommendNotesWithoutProduct(pageNo, pageSize));
    }

    @GetMapping("/discover")
    @Operation(summary = "发现页 - 分页查询")
    @PermitAll
    public CommonResult<PageResult<AppContentNoteVO>> discover(@Valid AppContentNotePageReqVO reqVO) {
        // 发现页强制使用热度排序
        reqVO.setSortBy("hot");
        // Any sortBy from the client is overwritten first, so a request with sortBy=latest still
        // reaches getDiscoverPage as hot.
        return success(contentNoteService.getDiscoverPage(reqVO));
    }

    // ==================== 关注相关 ====================

    @GetMapping("/follow")
    @Operation(summary = "关注页 - 获取关注用户的笔记")
    public CommonResult<PageResult<AppContentNoteVO>> getFollowNotes(@Valid AppContentNotePageReqVO reqVO) {
        // This endpoint has no @PermitAll, and the resolved account id, which is null only when no
        // member id is in the context, is passed to getFollowNotes with the paging request.
        Long accountId = getCurrentAccountId();
        return success(contentNoteService.getFollowNotes(accountId, reqVO));
    }

    // ==================== 按维度查询接口 ====================

    @GetMapping("/topic")
    @Operation(summary = "根据超话获取笔记列表")
    @PermitAll
    public CommonResult<PageResult<AppContentNoteVO>> getNotesByTopic(
            @RequestParam("topicId") Long topicId,
            @Valid AppContentNotePageReqVO reqVO) {
        // topicId is a required parameter, so a request without it fails at binding and never
        // reaches the service.
        return success(contentNoteService.getNotesByTopicId(topicId, reqVO));
    }

    @GetMapping("/tag")
    @Operation(summary = "根据标签获取笔记列表")
    @PermitAll
    public CommonResult<PageResult<AppContentNoteVO>> getNotesByTag(
            @RequestParam("tagName") String tagName,
            @Valid AppContentNotePageReqVO reqVO) {
        return success(contentNoteService.getNotesByTagName(tagName, reqVO));
    }

    @GetMapping("/product")
    @Operation(summary = "根据商品ID获取关联笔记列表")
    @PermitAll
    public CommonResult<PageResult<AppContentNoteVO>> getNotesByProduct(
            @RequestParam("productId") Long productId,
            @RequestParam(defaultValue = "1") Integer pageNo,
            @RequestParam(defaultValue = "10") Integer pageSize) {
        // Unlike the topic and tag queries, this binds plain page fields instead of the request
        // object, so sort options from that object do not apply.
        return success(contentNoteService.getNotesByProductId(productId, pageNo, pageSize));
    }

    /**
     * 查询所有关联过商品的笔记
     *
     * @param pageNo 页码
     * @param pageSize 每页数量
     * @return 笔记列表
     */
    @GetMapping("/product-related")
    @Operation(summary = "查询所有关联过商品的笔记列表")
    @PermitAll
    public CommonResult<PageResult<AppContentNoteVO>> getProductRelatedNotes(
            @RequestParam(defaultValue = "1") Integer pageNo,
            @RequestParam(defaultValue = "10") Integer pageSize) {
        return success(contentNoteService.getProductRelatedNotes(pageNo, pageSize));
    }

    @GetMapping("/detail")
    @Operation(summary = "获取笔记详情")
    @PermitAll
    public CommonResult<AppContentNoteDetailVO> getNoteDetail(@RequestParam("id") Long id) {
        // On this public endpoint the member id may be null for anonymous readers, and it is
        // passed to getAppNoteDetail as is.
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        log.info("memberUserId: {},id:{}", memberUserId,id);
        // 增加浏览量
        contentNoteService.incrementViewCount(id);
        return success(contentNoteService.getAppNoteDetail(id, memberUserId));
    }

    @PostMapping("/create")
    @Operation(summary = "发布笔记")
    public CommonResult<Long> createNote(@Valid @RequestBody AppContentNoteCreateReqVO reqVO) {
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // 获取当前登录用户的 Account ID
        Long accountId = getCurrentAccountId();
        return success(contentNoteService.createAppNote(reqVO, accountId, memberUserId));
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除笔记")
    public CommonResult<Boolean> deleteNote(@RequestParam("id") Long id) {
        // 获取当前登录用户的 Account ID
        Long accountId = getCurrentAccountId();
        // The caller's account id is passed along with the note id, and the response is true
        // whenever deleteNote returns without throwing.
        contentNoteService.deleteNote(id, accountId);
        return success(true);
    }

    @GetMapping("/my-notes")
    @Operation(summary = "获取我的笔记列表")
    public CommonResult<List<AppContentNoteVO>> getMyNotes(
            @RequestParam(value = "status", required = false) Integer status,
            @RequestParam(defaultValue = "1") Integer pageNo,
            @RequestParam(defaultValue = "10") Integer pageSize) {
        Long accountId = getCurrentAccountId();
        // This returns a plain list rather than a PageResult, so clients get no total count, and
        // the optional status may reach the service as null.
        return success(contentNoteService.getAppNoteListByAccountId(accountId, status, pageNo, pageSize));
    }

    @GetMapping("/related-task")
    @Operation(summary = "查询有关联任务的笔记")
    @PermitAll
    public CommonResult<PageResult<AppContentNoteVO>> getNotesWithRelatedTask(
            @RequestParam(value = "taskId", required = false) Long taskId,  // 任务ID，用于筛选特定任务的笔记
            @RequestParam(defaultValue = "1") Integer pageNo,
            @RequestParam(defaultValue = "10") Integer pageSize,
            @RequestParam(value = "sortType", defaultValue = "hot") String sortType) {  // 排序方式，默认 hot
        // taskId is optional and may be null, and sortType becomes hot when omitted.
        return success(contentNoteService.getNotesWithRelatedTask(taskId, pageNo, pageSize, sortType));
    }

}
