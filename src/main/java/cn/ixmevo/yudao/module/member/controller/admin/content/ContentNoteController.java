/*
 * Exposes the admin REST endpoints under /member/note for notes: create, update, delete, publish,
 * pin, view-count edits, audit, detail and paged listing, plus tag categories and note comments.
 * Each handler takes its request data, resolves the caller's account id (and, for create and
 * update, a member user id) where needed, delegates to one of three injected services, and wraps
 * the result in CommonResult.success. The controller holds no state of its own. Calls that act on
 * the caller's notes pass the current account id to the service, while view-count, detail, page,
 * category and comment calls pass only the request data.
 */
package cn.ixmevo.yudao.module.member.controller.admin.content;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.base.BaseController;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.CommentRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteBatchUpdateViewsReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteDetailVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNotePageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteUpdateViewsReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentNoteVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.NoteAuditReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.CategoryVO;
import cn.ixmevo.yudao.module.member.service.content.ContentNoteService;
import cn.ixmevo.yudao.module.member.service.interaction.SocialCommentService;
import cn.ixmevo.yudao.module.member.service.tag.ContentTagService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.validation.Valid;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * 管理后台 - 笔记管理
 */
@Tag(name = "管理后台 - 笔记管理")
@RestController
@RequestMapping("/member/note")
@Slf4j
public class ContentNoteController extends BaseController {

    /**
     * Handles every note write, read, pin and audit in this controller; each note endpoint
     * delegates to it.
     */
    @Resource
    private ContentNoteService contentNoteService;

    /**
     * Used only by the two comment-listing endpoints at the end of the class.
     */
    @Resource
    private SocialCommentService socialCommentService;

    /**
     * Used only by the category listing endpoint.
     */
    @Resource
    private ContentTagService contentTagService;

    @PostMapping("/create")
    @Operation(summary = "创建笔记")
    public CommonResult<Long> createNote(@Valid @RequestBody ContentNoteCreateReqVO reqVO) {
        // 后台笔记归系统会员账号，会员编号取该账号的会员
        Long memberUserId = getCurrentAccount().getMemberUserId();
        // The account id goes to the service together with that account's member user id, so the
        // note is created with both.
        Long accountId = this.getCurrentAccountId();
        // The id returned by the service becomes the response body.
        return success(contentNoteService.createNote(reqVO, accountId, memberUserId));
    }

    @PutMapping("/update")
    @Operation(summary = "更新笔记")
    public CommonResult<Boolean> updateNote(@Valid @RequestBody ContentNoteUpdateReqVO reqVO) {
        // Unlike create, the member user id here comes from the logged-in member in the security
        // context, not from the current account.
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        Long accountId = this.getCurrentAccountId();
        // The service call returns nothing, so success(true) is sent whenever it completes without
        // throwing.
        contentNoteService.updateNote(reqVO, accountId, memberUserId);
        return success(true);
    }

    @PutMapping("/views/update")
    @Operation(summary = "修改笔记浏览量")
    public CommonResult<Boolean> updateNoteViews(@Valid @RequestBody ContentNoteUpdateViewsReqVO reqVO) {
        // No caller identity is passed; the request body alone decides which note is changed and
        // to what count.
        contentNoteService.updateNoteViews(reqVO);
        return success(true);
    }

    @PutMapping("/views/batch-update")
    @Operation(summary = "批量修改笔记浏览量")
    public CommonResult<Boolean> batchUpdateNoteViews(@Valid @RequestBody ContentNoteBatchUpdateViewsReqVO reqVO) {
        // Same as the single update, but one request body carries several entries.
        contentNoteService.batchUpdateNoteViews(reqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除笔记")
    public CommonResult<Boolean> deleteNote(@RequestParam("id") Long id) {
        Long accountId = this.getCurrentAccountId();
        // The caller's account id is passed with the note id; the controller does no check of its
        // own on the id.
        contentNoteService.deleteNote(id, accountId);
        return success(true);
    }

    @PostMapping("/publish")
    @Operation(summary = "发布笔记")
    public CommonResult<Boolean> publishNote(@RequestParam("id") Long id) {
        Long accountId = this.getCurrentAccountId();
        // As with delete, the current account id is handed to the service along with the note id.
        contentNoteService.publishNote(id, accountId);
        return success(true);
    }

    @GetMapping("/detail")
    @Operation(summary = "获取笔记详情")
    public CommonResult<ContentNoteDetailVO> getNoteDetail(@RequestParam("id") Long id) {
        // Detail lookup takes only the id, with no account context.
        return success(contentNoteService.getNoteDetail(id));
    }

    @GetMapping("/page")
    @Operation(summary = "分页查询笔记列表")
    public CommonResult<PageResult<ContentNoteVO>> getNotePage(@Valid ContentNotePageReqVO reqVO) {
        // Paging and filter fields are bound from query parameters into the VO and validated by
        // @Valid before the service runs.
        return success(contentNoteService.getNotePage(reqVO));
    }

    @GetMapping("/categories")
    @Operation(summary = "获取所有标签分类列表")
    public CommonResult<List<CategoryVO>> getCategoryList() {
        // The category list is served by the tag service rather than the note service.
        return success(contentTagService.getCategoryList());
    }

    @GetMapping("/my-list")
    @Operation(summary = "获取我的笔记列表")
    public CommonResult<List<ContentNoteVO>> getMyNotes(
            @RequestParam(value = "status", required = false) Integer status,
            @RequestParam(defaultValue = "1") Integer pageNo,
            @RequestParam(defaultValue = "10") Integer pageSize) {
        // Status is optional and arrives as null when omitted; pageNo defaults to 1 and pageSize
        // to 10, and the result is a plain list with no total count, unlike getNotePage.
        Long accountId = this.getCurrentAccountId();
        return success(contentNoteService.getNoteListByAccountId(accountId, status, pageNo, pageSize));
    }

    @PostMapping("/top")
    @Operation(summary = "置顶/取消置顶")
    public CommonResult<Boolean> topNote(@RequestParam("id") Long id, @RequestParam("isTop") Boolean isTop) {
        Long accountId = this.getCurrentAccountId();
        // Following the endpoint summary, isTop true pins the note and false unpins it; the
        // caller's account id is passed along.
        contentNoteService.topNote(id, isTop, accountId);
        return success(true);
    }

    // ========== 审核相关接口（仅管理后台） ==========

    @PostMapping("/audit")
    @Operation(summary = "审核笔记")
    @PreAuthorize("@ss.hasPermission('member:note:audit')")
    public CommonResult<Boolean> auditNote(@Valid @RequestBody NoteAuditReqVO reqVO) {
        // This is the only handler in the class with a method-level check, requiring the
        // member:note:audit permission through @PreAuthorize.
        contentNoteService.auditNote(reqVO);
        return success(true);
    }

    // ========== 评论相关接口 ==========

    @GetMapping("/comments")
    @Operation(summary = "获取笔记评论列表")
    public CommonResult<PageResult<CommentRespVO>> getNoteComments(
            @RequestParam("noteId") Long noteId,
            @RequestParam(defaultValue = "1") Integer pageNo,
            @RequestParam(defaultValue = "10") Integer pageSize) {
        // Returns the note's comments as a page from the comment service, with page 1 and size 10
        // when not given.
        return success(socialCommentService.getNoteComments(noteId, pageNo, pageSize));
    }

    @GetMapping("/comment/replies")
    @Operation(summary = "获取评论回复列表")
    public CommonResult<PageResult<CommentRespVO>> getCommentReplies(
            @RequestParam("commentId") Long commentId,
            @RequestParam(defaultValue = "1") Integer pageNo,
            @RequestParam(defaultValue = "10") Integer pageSize) {
        // Pages the replies under one comment, using the same 1 and 10 defaults.
        return success(socialCommentService.getCommentReplies(commentId, pageNo, pageSize));
    }
}
