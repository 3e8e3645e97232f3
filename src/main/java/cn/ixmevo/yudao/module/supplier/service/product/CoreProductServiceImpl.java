/*
 * Manages core product rows through CoreProductMapper: insert, update, delete, single lookup,
 * paged query, and an unpaged load of all rows. Requests are copied onto CoreProductDO with
 * BeanUtils. Update and delete verify existence first, so unknown ids raise a service exception.
 */
package cn.ixmevo.yudao.module.supplier.service.product;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CoreProductPageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CoreProductSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.CoreProductDO;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.CoreProductMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 核心产品 Service 实现类
 *
 */
@Service
@Validated
public class CoreProductServiceImpl implements CoreProductService {

    @Resource
    private CoreProductMapper coreProductMapper;

    @Override
    public Long createCoreProduct(CoreProductSaveReqVO createReqVO) {
        // 插入
        CoreProductDO coreProduct = BeanUtils.toBean(createReqVO, CoreProductDO.class);
        // Insert writes the generated key back into the object, which is why the id is read from
        // it afterwards.
        coreProductMapper.insert(coreProduct);
        // 返回
        return coreProduct.getId();
    }

    @Override
    public void updateCoreProduct(CoreProductSaveReqVO updateReqVO) {
        // 校验存在
        validateCoreProductExists(updateReqVO.getId());
        // 更新
        CoreProductDO updateObj = BeanUtils.toBean(updateReqVO, CoreProductDO.class);
        coreProductMapper.updateById(updateObj);
    }

    @Override
    public void deleteCoreProduct(Long id) {
        // 校验存在
        validateCoreProductExists(id);
        // 删除
        coreProductMapper.deleteById(id);
    }

    private void validateCoreProductExists(Long id) {
        // Used by update and delete only. A missing id raises the shared NOT_EXISTS error code.
        if (coreProductMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.NOT_EXISTS);
        }
    }

    @Override
    public CoreProductDO getCoreProduct(Long id) {
        // Returns null for an unknown id instead of throwing.
        return coreProductMapper.selectById(id);
    }

    @Override
    public PageResult<CoreProductDO> getCoreProductPage(CoreProductPageReqVO pageReqVO) {
        return coreProductMapper.selectPage(pageReqVO);
    }

    @Override
    public List<CoreProductDO> getAllCoreProduct() {
        // No conditions are applied, so every core product row is loaded in one call without
        // paging. The result grows with the table.
        return coreProductMapper.selectList();
    }
}
