/*
 * Serves the paged admin query over listing tasks by turning the request's filters into one
 * MyBatis-Plus condition chain.
 */
package cn.ixmevo.yudao.module.product.dal.mysql.platform;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.ProductPlatformListingPageReqVO;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformListingDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProductPlatformListingMapper extends BaseMapperX<ProductPlatformListingDO> {

    /**
     * Task number is matched as a substring, platform and status exactly, and creation time as a
     * range, with each filter added only when its request value is present. Results are sorted by
     * descending id, so tasks 12, 11 and 10 come back in that order.
     */
    default PageResult<ProductPlatformListingDO> selectPage(ProductPlatformListingPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<ProductPlatformListingDO>()
                .likeIfPresent(ProductPlatformListingDO::getTaskNo, reqVO.getTaskNo())
                .eqIfPresent(ProductPlatformListingDO::getPlatform, reqVO.getPlatform())
                .eqIfPresent(ProductPlatformListingDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(ProductPlatformListingDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(ProductPlatformListingDO::getId));
    }

}
