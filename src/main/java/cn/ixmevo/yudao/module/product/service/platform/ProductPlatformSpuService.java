package cn.ixmevo.yudao.module.product.service.platform;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSkuUpdatePriceReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSpuDetailRespVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSpuOfflineReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSpuPageReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSpuPageRespVO;

/**
 * 各平台 SPU 快照 Service 接口
 */
public interface ProductPlatformSpuService {

    /**
     * 已铺货 SPU 列表（按 spu_id 聚合，每个 SPU 一行）。
     */
    PageResult<PlatformSpuPageRespVO> getPage(PlatformSpuPageReqVO reqVO);

    /**
     * 单个 SPU 在所有平台的铺货详情。
     */
    PlatformSpuDetailRespVO getDetail(Long spuId);

    /**
     * 将 SPU 在指定平台下架。
     */
    void offline(PlatformSpuOfflineReqVO reqVO);

    /**
     * 批量修改 SKU 的平台售价（仅本地快照，不回写平台 API）。
     */
    void updateSkuPrice(PlatformSkuUpdatePriceReqVO reqVO);

}
