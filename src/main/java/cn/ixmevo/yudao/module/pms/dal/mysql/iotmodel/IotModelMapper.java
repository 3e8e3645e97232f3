/*
 * Builds the paged, filtered query for IoT model rows on top of the paging support inherited from
 * the generic mapper, with every filter value taken from the page request.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotmodel;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodel.vo.IotModelPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodel.IotModelDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * IoT物模型定义 Mapper
 */
@Mapper
public interface IotModelMapper extends BaseMapperX<IotModelDO> {

    /**
     * Name is matched with LIKE and the other fields by equality, all joined with AND. Each
     * *IfPresent step leaves its condition out when the request value is absent, so an empty
     * request pages through all rows in descending id order.
     */
    default PageResult<IotModelDO> selectPage(IotModelPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotModelDO>()
                .likeIfPresent(IotModelDO::getName, reqVO.getName())
                .eqIfPresent(IotModelDO::getBrand, reqVO.getBrand())
                .eqIfPresent(IotModelDO::getStandard, reqVO.getStandard())
                .eqIfPresent(IotModelDO::getSort, reqVO.getSort())
                .eqIfPresent(IotModelDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotModelDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotModelDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotModelDO::getId));
    }

}
