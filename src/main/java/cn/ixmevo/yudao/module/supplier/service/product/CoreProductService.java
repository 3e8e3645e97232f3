package cn.ixmevo.yudao.module.supplier.service.product;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CoreProductPageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CoreProductSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.CoreProductDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 核心产品 Service 接口
 *
 */
public interface CoreProductService {

    /**
     * 创建核心产品
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createCoreProduct(@Valid CoreProductSaveReqVO createReqVO);

    /**
     * 更新核心产品
     *
     * @param updateReqVO 更新信息
     */
    void updateCoreProduct(@Valid CoreProductSaveReqVO updateReqVO);

    /**
     * 删除核心产品
     *
     * @param id 编号
     */
    void deleteCoreProduct(Long id);

    /**
     * 获得核心产品
     *
     * @param id 编号
     * @return 核心产品
     */
    CoreProductDO getCoreProduct(Long id);

    /**
     * 获得核心产品分页
     *
     * @param pageReqVO 分页查询
     * @return 核心产品分页
     */
    PageResult<CoreProductDO> getCoreProductPage(CoreProductPageReqVO pageReqVO);

    /**
     * Returns every core product with no filter or paging, so the result grows with the table.
     */
    List<CoreProductDO> getAllCoreProduct();
}
