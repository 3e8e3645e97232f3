/*
 * Implements product create, update, delete and reads on top of ProductMapper. Request VOs are
 * copied into ProductDO with BeanUtils and written through with no checks beyond existence.
 * updateProduct and deleteProduct first call validateProductExists, which loads the row and throws
 * NOT_EXISTS when it is missing, so an unknown id fails before any write. Reads return the
 * mapper's result unchanged.
 */
package cn.ixmevo.yudao.module.supplier.service.product;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ProductPageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ProductSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ProductDO;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.ProductMapper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 产品信息 Service 实现类
 */
@Service
@Validated
public class ProductServiceImpl implements ProductService {

    @Resource
    private ProductMapper productMapper;

    @Override
    public Long createProduct(ProductSaveReqVO createReqVO) {
        ProductDO product = BeanUtils.toBean(createReqVO, ProductDO.class);
        productMapper.insert(product);
        // MyBatis-Plus fills the generated key into the same object during insert, so getId here
        // returns the new row's id.
        return product.getId();
    }

    @Override
    public void updateProduct(ProductSaveReqVO updateReqVO) {
        // The existence check must run first, so that an unknown id raises NOT_EXISTS instead of
        // passing through as an update that changes nothing.
        validateProductExists(updateReqVO.getId());
        productMapper.updateById(BeanUtils.toBean(updateReqVO, ProductDO.class));
    }

    @Override
    public void deleteProduct(Long id) {
        validateProductExists(id);
        productMapper.deleteById(id);
    }

    /**
     * Shared by update and delete; it costs one extra select per call, and its result is used only
     * for the null test.
     */
    private void validateProductExists(Long id) {
        if (productMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.NOT_EXISTS);
        }
    }

    @Override
    public ProductDO getProduct(Long id) {
        // Returns null when the id is unknown rather than throwing, unlike update and delete.
        return productMapper.selectById(id);
    }

    @Override
    public PageResult<ProductDO> getProductPage(ProductPageReqVO pageReqVO) {
        // Filtering and paging from the VO happen inside the mapper's selectPage.
        return productMapper.selectPage(pageReqVO);
    }

    @Override
    public List<ProductDO> getAll() {
        // Loads every product row with no filter or paging.
        return productMapper.selectList();
    }

}
