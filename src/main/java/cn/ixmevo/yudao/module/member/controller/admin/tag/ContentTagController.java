/*
 * Serves admin HTTP endpoints under /member/content-tag that create, update, delete, fetch and
 * page content tags, and that return hot or recommended tag lists. Each handler hands its
 * validated request object or query parameter to the injected ContentTagService and wraps the
 * result with success. The create, update, delete, get and page handlers each carry a permission
 * expression that is checked before the method body runs; list, recommend and hot carry none. The
 * service reference is the only state held here.
 */
package cn.ixmevo.yudao.module.member.controller.admin.tag;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagVO;
import cn.ixmevo.yudao.module.member.service.tag.ContentTagService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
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

@Tag(name = "管理后台 - 标签管理")
@RestController
@RequestMapping("/member/content-tag")
@Slf4j
public class ContentTagController {

    /**
     * Injected by the container and shared by every endpoint.
     */
    @Resource
    private ContentTagService contentTagService;

    @PostMapping("/create")
    @Operation(summary = "创建标签")
    @PreAuthorize("@ss.hasPermission('member:tag:create')")
    public CommonResult<Long> createTag(@Valid @RequestBody ContentTagCreateReqVO createReqVO) {
        // @Valid rejects a blank or over-long name, or an over-long alias, before this call runs;
        // the new tag's id becomes the response data.
        Long tagId = contentTagService.createTag(createReqVO);
        return success(tagId);
    }

    @PutMapping("/update")
    @Operation(summary = "更新标签")
    @PreAuthorize("@ss.hasPermission('member:tag:update')")
    public CommonResult<Boolean> updateTag(@Valid @RequestBody ContentTagUpdateReqVO updateReqVO) {
        contentTagService.updateTag(updateReqVO);
        // Answers true whenever the service call returns without throwing, so a failure reaches
        // the client as an exception rather than as false.
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除标签")
    @Parameter(name = "id", description = "标签ID", required = true)
    @PreAuthorize("@ss.hasPermission('member:tag:delete')")
    public CommonResult<Boolean> deleteTag(@RequestParam("id") Long id) {
        contentTagService.deleteTag(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获取标签详情")
    @Parameter(name = "id", description = "标签ID", required = true)
    @PreAuthorize("@ss.hasPermission('member:tag:query')")
    public CommonResult<ContentTagVO> getTag(@RequestParam("id") Long id) {
        ContentTagVO tag = contentTagService.getTagVO(id);
        return success(tag);
    }

    @GetMapping("/page")
    @Operation(summary = "分页查询标签")
    @PreAuthorize("@ss.hasPermission('member:tag:query')")
    public CommonResult<PageResult<ContentTagVO>> getTagPage(@Valid ContentTagPageReqVO pageReqVO) {
        PageResult<ContentTagVO> pageResult = contentTagService.getTagPage(pageReqVO);
        return success(pageResult);
    }

    @GetMapping("/list")
    @Operation(summary = "获取标签列表")
    public CommonResult<List<ContentTagVO>> getTagList() {
        // Uses the hot-tag lookup with a fixed limit of 100, so /list makes the same service call
        // as /hot?limit=100.
        List<ContentTagVO> tags = contentTagService.getHotTags(100);
        return success(tags);
    }

    @GetMapping("/recommend")
    @Operation(summary = "获取推荐标签")
    public CommonResult<List<ContentTagVO>> getRecommendTags(@RequestParam(defaultValue = "10") Integer limit) {
        // limit falls back to 10 when the parameter is absent and is passed on as given otherwise.
        List<ContentTagVO> tags = contentTagService.getRecommendTags(limit);
        return success(tags);
    }

    @GetMapping("/hot")
    @Operation(summary = "获取热门标签")
    public CommonResult<List<ContentTagVO>> getHotTags(@RequestParam(defaultValue = "10") Integer limit) {
        List<ContentTagVO> tags = contentTagService.getHotTags(limit);
        return success(tags);
    }
}
