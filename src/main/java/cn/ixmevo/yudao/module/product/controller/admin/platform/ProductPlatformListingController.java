/*
 * Provides the admin REST endpoints under /product/platform-listing for listing tasks that put
 * products onto platforms: batch create, paged query, detail, delete and retry. Each handler first
 * passes a permission check made through the ss bean's hasPermission. It then validates its input
 * where annotated, hands the request straight to ProductPlatformListingService and wraps whatever
 * comes back with success. The controller holds no state of its own beyond the injected service.
 */
package cn.ixmevo.yudao.module.product.controller.admin.platform;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.ProductPlatformListingCreateReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.ProductPlatformListingDetailRespVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.ProductPlatformListingPageReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.ProductPlatformListingRespVO;
import cn.ixmevo.yudao.module.product.service.platform.ProductPlatformListingService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 商品平台上架")
@RestController
@RequestMapping("/product/platform-listing")
@Validated
public class ProductPlatformListingController {

    /**
     * Every endpoint delegates to this service, so this class itself adds only binding, validation
     * and permission checks.
     */
    @Resource
    private ProductPlatformListingService listingService;

    @PostMapping("/create")
    @Operation(summary = "批量上架商品到平台")
    @PreAuthorize("@ss.hasPermission('product:platform-listing:create')")
    public CommonResult<Long> createListing(@Valid @RequestBody ProductPlatformListingCreateReqVO reqVO) {
        return success(listingService.createListing(reqVO));
    }

    @GetMapping("/page")
    @Operation(summary = "获得上架任务分页")
    @PreAuthorize("@ss.hasPermission('product:platform-listing:query')")
    public CommonResult<PageResult<ProductPlatformListingRespVO>> getListingPage(
            @Valid ProductPlatformListingPageReqVO reqVO) {
        return success(listingService.getListingPage(reqVO));
    }

    @GetMapping("/get-detail")
    @Operation(summary = "获得上架任务详情（含 SPU/SKU 明细）")
    @Parameter(name = "id", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('product:platform-listing:query')")
    public CommonResult<ProductPlatformListingDetailRespVO> getListingDetail(@RequestParam("id") Long id) {
        return success(listingService.getListingDetail(id));
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除上架记录")
    @Parameter(name = "id", required = true)
    @PreAuthorize("@ss.hasPermission('product:platform-listing:delete')")
    public CommonResult<Boolean> deleteListing(@RequestParam("id") Long id) {
        listingService.deleteListing(id);
        return success(true);
    }

    @PutMapping("/retry")
    @Operation(summary = "重试失败的上架任务")
    @PreAuthorize("@ss.hasPermission('product:platform-listing:create')")
    public CommonResult<Boolean> retryListing(@RequestParam("id") Long id) {
        listingService.retryListing(id);
        return success(true);
    }

}
