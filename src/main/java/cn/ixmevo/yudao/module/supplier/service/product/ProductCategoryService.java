package cn.ixmevo.yudao.module.supplier.service.product;

import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ProductCategoryListReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ProductCategorySaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ProductCategoryDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 产品分类 Service 接口
 *
 */
public interface ProductCategoryService {

    /**
     * 获得产品分类列表
     *
     * @param listReqVO 查询条件
     * @return 产品分类列表
     */
    List<ProductCategoryDO> getCategoryList(ProductCategoryListReqVO listReqVO);

    /**
     * 创建产品分类
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createProductCategory(@Valid ProductCategorySaveReqVO createReqVO);

    /**
     * 更新产品分类
     *
     * @param updateReqVO 更新信息
     */
    void updateProductCategory(@Valid ProductCategorySaveReqVO updateReqVO);

    /**
     * 删除产品分类
     *
     * @param id 编号
     */
    void deleteProductCategory(Long id);

    /**
     * 获得产品分类
     *
     * @param id 编号
     * @return 产品分类
     */
    ProductCategoryDO getProductCategory(Long id);

}
