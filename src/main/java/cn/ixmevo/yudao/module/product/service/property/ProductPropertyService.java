package cn.ixmevo.yudao.module.product.service.property;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.product.controller.admin.property.vo.property.ProductPropertyPageReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.property.vo.property.ProductPropertySaveReqVO;
import cn.ixmevo.yudao.module.product.dal.dataobject.property.ProductPropertyDO;

import javax.validation.Valid;

import java.util.Collection;
import java.util.List;

/**
 * 商品属性项 Service 接口
 *
 */
public interface ProductPropertyService {

    /**
     * 创建商品属性项
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createProperty(@Valid ProductPropertySaveReqVO createReqVO);

    /**
     * 更新商品属性项
     *
     * @param updateReqVO 更新信息
     */
    void updateProperty(@Valid ProductPropertySaveReqVO updateReqVO);

    /**
     * 删除商品属性项
     *
     * @param id  编号
     */
    void deleteProperty(Long id);

    /**
     * 获得商品属性项分页
     *
     * @param pageReqVO 分页查询
     * @return 商品属性项分页
     */
    PageResult<ProductPropertyDO> getPropertyPage(ProductPropertyPageReqVO pageReqVO);

    /**
     * 获得商品属性项
     *
     * @param id 编号
     */
    ProductPropertyDO getProperty(Long id);

    /**
     * 获得商品属性项列表
     *
     * @param ids 编号
     * @return 商品属性项列表
     */
    List<ProductPropertyDO> getPropertyList(Collection<Long> ids);

    /**
     * 获得商品属性项列表
     *
     * @return 商品属性项列表
     */
    List<ProductPropertyDO> getPropertyList();

}
