package cn.ixmevo.yudao.module.product.service.platform;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.ProductPlatformListingCreateReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.ProductPlatformListingDetailRespVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.ProductPlatformListingPageReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.ProductPlatformListingRespVO;

/**
 * 商品铺货 Service 接口
 */
public interface ProductPlatformListingService {

    /**
     * 创建铺货任务
     *
     * @param reqVO 创建请求
     * @return 任务ID
     */
    Long createListing(ProductPlatformListingCreateReqVO reqVO);

    /**
     * 查询铺货任务分页
     *
     * @param reqVO 查询条件
     * @return 分页结果
     */
    PageResult<ProductPlatformListingRespVO> getListingPage(ProductPlatformListingPageReqVO reqVO);

    /**
     * 获取铺货任务详情
     *
     * @param id 任务ID
     * @return 详情
     */
    ProductPlatformListingDetailRespVO getListingDetail(Long id);

    /**
     * 删除铺货任务
     *
     * @param id 任务ID
     */
    void deleteListing(Long id);

    /**
     * 失败任务重试
     *
     * @param id 任务ID
     */
    void retryListing(Long id);

}
