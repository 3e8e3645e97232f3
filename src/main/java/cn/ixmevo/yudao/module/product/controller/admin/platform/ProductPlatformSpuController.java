/*
 * Serves the product-centred admin view of platform listings under /product/platform-spu: paging
 * SPUs already listed on platforms, showing one SPU's per-platform detail, taking items offline
 * and changing platform SKU prices. Each handler is gated by a product:platform-spu permission
 * checked through the ss bean, validates its input, delegates to ProductPlatformSpuService and
 * wraps the result with success. Reads use GET with query parameters, while both writes use PUT
 * with JSON bodies.
 */
package cn.ixmevo.yudao.module.product.controller.admin.platform;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSkuUpdatePriceReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSpuDetailRespVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSpuOfflineReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSpuPageReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSpuPageRespVO;
import cn.ixmevo.yudao.module.product.service.platform.ProductPlatformSpuService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 平台商品（商品维度）")
@RestController
@RequestMapping("/product/platform-spu")
@Validated
public class ProductPlatformSpuController {

    /**
     * This is the only collaborator, and each handler makes exactly one call on it.
     */
    @Resource
    private ProductPlatformSpuService platformSpuService;

    @GetMapping("/page")
    @Operation(summary = "商品维度：分页查询已上架平台的商品")
    @PreAuthorize("@ss.hasPermission('product:platform-spu:query')")
    public CommonResult<PageResult<PlatformSpuPageRespVO>> getPage(@Valid PlatformSpuPageReqVO reqVO) {
        return success(platformSpuService.getPage(reqVO));
    }

    @GetMapping("/get-detail")
    @Operation(summary = "商品维度：查询某商品在各平台的明细")
    @Parameter(name = "spuId", required = true, example = "651")
    @PreAuthorize("@ss.hasPermission('product:platform-spu:query')")
    public CommonResult<PlatformSpuDetailRespVO> getDetail(@RequestParam("spuId") Long spuId) {
        return success(platformSpuService.getDetail(spuId));
    }

    @PutMapping("/offline")
    @Operation(summary = "平台商品下架")
    @PreAuthorize("@ss.hasPermission('product:platform-spu:offline')")
    public CommonResult<Boolean> offline(@Valid @RequestBody PlatformSpuOfflineReqVO reqVO) {
        platformSpuService.offline(reqVO);
        return success(true);
    }

    @PutMapping("/update-sku-price")
    @Operation(summary = "平台 SKU 改价")
    @PreAuthorize("@ss.hasPermission('product:platform-spu:update')")
    public CommonResult<Boolean> updateSkuPrice(@Valid @RequestBody PlatformSkuUpdatePriceReqVO reqVO) {
        platformSpuService.updateSkuPrice(reqVO);
        return success(true);
    }
}
