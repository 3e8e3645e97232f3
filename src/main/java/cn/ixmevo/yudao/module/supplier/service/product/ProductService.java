package cn.ixmevo.yudao.module.supplier.service.product;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ProductPageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ProductSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ProductDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 产品信息 Service 接口
 *
 */
public interface ProductService {

    /**
     * 创建产品信息
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createProduct(@Valid ProductSaveReqVO createReqVO);

    /**
     * 更新产品信息
     *
     * @param updateReqVO 更新信息
     */
    void updateProduct(@Valid ProductSaveReqVO updateReqVO);

    /**
     * 删除产品信息
     *
     * @param id 编号
     */
    void deleteProduct(Long id);

    /**
     * 获得产品信息
     *
     * @param id 编号
     * @return 产品信息
     */
    ProductDO getProduct(Long id);

    /**
     * 获得产品信息分页
     *
     * @param pageReqVO 分页查询
     * @return 产品信息分页
     */
    PageResult<ProductDO> getProductPage(ProductPageReqVO pageReqVO);

    /**
     * Returns every product with no filter or paging.
     */
    List<ProductDO> getAll();
}
