/*
 * Pages product property definitions and looks them up by name.
 */
package cn.ixmevo.yudao.module.product.dal.mysql.property;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.product.controller.admin.property.vo.property.ProductPropertyPageReqVO;
import cn.ixmevo.yudao.module.product.dal.dataobject.property.ProductPropertyDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProductPropertyMapper extends BaseMapperX<ProductPropertyDO> {

    /**
     * Name is a substring match and creation time a range, each applied only when given; results
     * are sorted by highest id first.
     */
    default PageResult<ProductPropertyDO> selectPage(ProductPropertyPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<ProductPropertyDO>()
                .likeIfPresent(ProductPropertyDO::getName, reqVO.getName())
                .betweenIfPresent(ProductPropertyDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(ProductPropertyDO::getId));
    }

    /**
     * Uses exact name equality, unlike the substring match in the page query; returns null when no
     * property has that name.
     */
    default ProductPropertyDO selectByName(String name) {
        return selectOne(ProductPropertyDO::getName, name);
    }

}
