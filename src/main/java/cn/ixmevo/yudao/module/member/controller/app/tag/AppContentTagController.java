/*
 * Public read-only REST endpoints under /member-app/tag expose content tags to the app. Each
 * handler holds no state and only passes its request parameters to the injected ContentTagService.
 * It then wraps the returned list in a CommonResult success. All five endpoints carry @PermitAll.
 */
package cn.ixmevo.yudao.module.member.controller.app.tag;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagVO;
import cn.ixmevo.yudao.module.member.controller.app.tag.vo.CategoryTagGroupVO;
import cn.ixmevo.yudao.module.member.service.tag.ContentTagService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "用户 APP - 标签管理")
@RestController
@RequestMapping("/member-app/tag")
@Slf4j
public class AppContentTagController {

    @Resource
    private ContentTagService contentTagService;

    @GetMapping("/recommend")
    @Operation(summary = "获取推荐标签")
    @PermitAll
    public CommonResult<List<ContentTagVO>> getRecommendTags(
            @RequestParam(defaultValue = "10") Integer limit) {
        return CommonResult.success(contentTagService.getRecommendTags(limit));
    }

    @GetMapping("/hot")
    @Operation(summary = "获取热门标签")
    @PermitAll
    public CommonResult<List<ContentTagVO>> getHotTags(
            @RequestParam(defaultValue = "10") Integer limit) {
        return CommonResult.success(contentTagService.getHotTags(limit));
    }

    @GetMapping("/list")
    @Operation(summary = "获取全部标签")
    @PermitAll
    public CommonResult<List<ContentTagVO>> getTagList() {
        // No parameter is taken. The result is whatever getHotTags returns for a fixed limit of
        // 100, so it matches /hot?limit=100.
        return CommonResult.success(contentTagService.getHotTags(100));
    }

    @GetMapping("/category")
    @Operation(summary = "根据分类获取标签列表")
    @PermitAll
    public CommonResult<List<ContentTagVO>> getTagsByCategory(
            @RequestParam("categoryId") Long categoryId,
            @RequestParam(required = false, defaultValue = "20") Integer limit) {
        return CommonResult.success(contentTagService.getTagsByCategory(categoryId, limit));
    }

    @GetMapping("/groups")
    @Operation(summary = "获取分类标签分组")
    @PermitAll
    public CommonResult<List<CategoryTagGroupVO>> getCategoryTagGroups() {
        return CommonResult.success(contentTagService.getCategoryTagGroups());
    }
}
