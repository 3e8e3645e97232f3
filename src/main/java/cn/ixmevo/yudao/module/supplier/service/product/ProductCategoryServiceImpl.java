/*
 * Manages product categories through ProductCategoryMapper. Unlike the other services here,
 * listing returns a filtered list rather than a page. Create and update copy the request onto
 * ProductCategoryDO with BeanUtils. Update and delete check existence first.
 */
package cn.ixmevo.yudao.module.supplier.service.product;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ProductCategoryListReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ProductCategorySaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ProductCategoryDO;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.ProductCategoryMapper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 产品分类 Service 实现类
 *
 */
@Service
@Validated
public class ProductCategoryServiceImpl implements ProductCategoryService {

    @Resource
    private ProductCategoryMapper productCategoryMapper;

    @Override
    public List<ProductCategoryDO> getCategoryList(ProductCategoryListReqVO listReqVO) {
        // The whole filtered result is returned in one list. The conditions built from listReqVO
        // live in the mapper.
        return productCategoryMapper.selectList(listReqVO);
    }

    @Override
    public Long createProductCategory(ProductCategorySaveReqVO createReqVO) {
        // 插入
        ProductCategoryDO productCategory = BeanUtils.toBean(createReqVO, ProductCategoryDO.class);
        // The generated id is written into productCategory by insert and returned from there.
        productCategoryMapper.insert(productCategory);
        // 返回
        return productCategory.getId();
    }

    @Override
    public void updateProductCategory(ProductCategorySaveReqVO updateReqVO) {
        // 校验存在
        validateProductCategoryExists(updateReqVO.getId());
        // 更新
        ProductCategoryDO updateObj = BeanUtils.toBean(updateReqVO, ProductCategoryDO.class);
        // The row is matched by the request's id after the existence check above.
        productCategoryMapper.updateById(updateObj);
    }

    @Override
    public void deleteProductCategory(Long id) {
        // 校验存在
        validateProductCategoryExists(id);
        // 删除
        productCategoryMapper.deleteById(id);
    }

    private void validateProductCategoryExists(Long id) {
        if (productCategoryMapper.selectById(id) == null) {
            // This error code is built inline with its own numeric code and message, not the
            // shared NOT_EXISTS constant. Callers therefore get a different code for a missing
            // category than for the other entities.
            throw ServiceExceptionUtil.exception(new ErrorCode(1020009000, "\u4ea7\u54c1\u5206\u7c7b\u4e0d\u5b58\u5728"));
        }
    }

    @Override
    public ProductCategoryDO getProductCategory(Long id) {
        // Returns null when no category has this id.
        return productCategoryMapper.selectById(id);
    }

}
