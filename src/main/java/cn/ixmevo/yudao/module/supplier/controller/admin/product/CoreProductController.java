/*
 * Provides admin endpoints for a supplier's core products: create, update, delete, single read,
 * paged read and Excel export all delegate to CoreProductService and wrap results with success. A
 * further GET endpoint links core products to the product catalogue. It loads every product
 * through ProductServiceImpl and every core product, then writes a matched product id back through
 * the normal update path. That backfill holds both full lists in memory and issues one update per
 * matched core product.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CoreProductPageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CoreProductRespVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CoreProductSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.CoreProductDO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ProductDO;
import cn.ixmevo.yudao.module.supplier.service.product.CoreProductService;
import cn.ixmevo.yudao.module.supplier.service.product.ProductServiceImpl;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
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

@Tag(name = "管理后台 - 供应商核心产品")
@RestController
@RequestMapping("/supplier/core-product")
@Validated
public class CoreProductController {

    @Resource
    private CoreProductService coreProductService;
    /**
     * Injected as the concrete ProductServiceImpl class rather than an interface, and in this
     * controller used only for the getAll lookup in the backfill endpoint.
     */
    @Resource
    private ProductServiceImpl productService;

    @PostMapping("/create")
    @Operation(summary = "创建供应商核心产品")
    @PreAuthorize("@ss.hasPermission('supplier:core-product:create')")
    public CommonResult<Long> createCoreProduct(@Valid @RequestBody CoreProductSaveReqVO createReqVO) {
        // The new core product's id is returned as the result data.
        return success(coreProductService.createCoreProduct(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新供应商核心产品")
    @PreAuthorize("@ss.hasPermission('supplier:core-product:update')")
    public CommonResult<Boolean> updateCoreProduct(@Valid @RequestBody CoreProductSaveReqVO updateReqVO) {
        // Same save VO as create; the response is true once the service returns without throwing.
        coreProductService.updateCoreProduct(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除供应商核心产品")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('supplier:core-product:delete')")
    public CommonResult<Boolean> deleteCoreProduct(@RequestParam("id") Long id) {
        coreProductService.deleteCoreProduct(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得供应商核心产品")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('supplier:core-product:query')")
    public CommonResult<CoreProductRespVO> getCoreProduct(@RequestParam("id") Long id) {
        CoreProductDO coreProduct = coreProductService.getCoreProduct(id);
        return success(BeanUtils.toBean(coreProduct, CoreProductRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得供应商核心产品分页")
    @PreAuthorize("@ss.hasPermission('supplier:core-product:query')")
    public CommonResult<PageResult<CoreProductRespVO>> getCoreProductPage(@Valid CoreProductPageReqVO pageReqVO) {
        PageResult<CoreProductDO> pageResult = coreProductService.getCoreProductPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, CoreProductRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出供应商核心产品 Excel")
    @PreAuthorize("@ss.hasPermission('supplier:core-product:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportCoreProductExcel(@Valid CoreProductPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Paging is switched off on the bound request so the export writes every core product that
        // matches the filter, not just one page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<CoreProductDO> list = coreProductService.getCoreProductPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "供应商核心产品.xls", "数据", CoreProductRespVO.class,
                        BeanUtils.toBean(list, CoreProductRespVO.class));
    }

    /**
     * 按产品名称匹配产品，回填核心产品的产品编号
     */
    @GetMapping("/init")
    @PreAuthorize("@ss.hasPermission('supplier:core-product:update')")
    public void productAll() {
        // The whole product list is loaded once and then searched in memory for each core product.
        List<ProductDO> all = productService.getAll();
        List<CoreProductDO> allCoreProduct = coreProductService.getAllCoreProduct();
        // Core products are processed one by one, and each match is saved with its own update
        // call, so updates made before a failing one have already been issued.
        allCoreProduct.forEach(productDO -> {
            // Core products with a null, empty or whitespace-only name are skipped and keep their
            // current product id.
            if (StringUtils.isNotBlank(productDO.getProductName())) {
                // Names must be exactly equal (case-sensitive, no trimming); when several products
                // share the name, the first in the loaded list wins, e.g. products [{id 5,
                // "Pump"}, {id 9, "Pump"}] give productId 5.
                ProductDO productDO1 = all.stream().filter(e -> e.getName().equals(productDO.getProductName())).findFirst().orElse(null);
                // Core products with no matching product are left unchanged, and no update is
                // issued for them.
                if (Objects.nonNull(productDO1)) {
                    // The id is set on the loaded object first so that the property copy below
                    // carries it into the save VO.
                    productDO.setProductId(productDO1.getId());
                    CoreProductSaveReqVO reqVO = new CoreProductSaveReqVO();
                    BeanUtils.copyProperties(productDO,reqVO);
                    // Saving goes through the regular update method, so the row is written with
                    // all properties copied from the loaded core product, not just the product id.
                    coreProductService.updateCoreProduct(reqVO);
                }
            }
        });
    }

}
