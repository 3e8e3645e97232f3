/*
 * Builds the paged, filtered query for IotOaCompanyDO rows. The page request supplies both the
 * filter values and the paging, and each filter it leaves empty is dropped from the SQL.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.oa;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaCompanyPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaCompanyDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 分部 Mapper
 *
 */
@Mapper
public interface IotOaCompanyMapper extends BaseMapperX<IotOaCompanyDO> {

    /**
     * Joins all supplied filters with AND: subcompanyname is a partial match, the other columns
     * must match exactly, and createTime takes a range. A request with no filters pages through
     * the whole table, highest id first.
     */
    default PageResult<IotOaCompanyDO> selectPage(IotOaCompanyPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotOaCompanyDO>()
                .eqIfPresent(IotOaCompanyDO::getSubcompanydesc, reqVO.getSubcompanydesc())
                .eqIfPresent(IotOaCompanyDO::getSubcompanycode, reqVO.getSubcompanycode())
                .eqIfPresent(IotOaCompanyDO::getSupsubcomid, reqVO.getSupsubcomid())
                .eqIfPresent(IotOaCompanyDO::getOaId, reqVO.getOaId())
                .likeIfPresent(IotOaCompanyDO::getSubcompanyname, reqVO.getSubcompanyname())
                .eqIfPresent(IotOaCompanyDO::getShoworder, reqVO.getShoworder())
                .betweenIfPresent(IotOaCompanyDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotOaCompanyDO::getId));
    }

}
