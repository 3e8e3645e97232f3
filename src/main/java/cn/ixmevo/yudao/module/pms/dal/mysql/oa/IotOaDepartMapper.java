/*
 * Serves paged lookups of IotOaDepartDO rows by turning an IotOaDepartPageReqVO into optional
 * WHERE conditions. It hands them to the inherited selectPage of BaseMapperX, passing the request
 * itself as the page parameter.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.oa;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaDepartPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaDepartDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 部门 Mapper
 *
 */
@Mapper
public interface IotOaDepartMapper extends BaseMapperX<IotOaDepartDO> {

    /**
     * The call below goes to the two-argument selectPage inherited from BaseMapperX, not to this
     * method, so it does not recurse. departmentname is matched partially and the other filters
     * exactly, and rows come back ordered by id descending.
     */
    default PageResult<IotOaDepartDO> selectPage(IotOaDepartPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotOaDepartDO>()
                .eqIfPresent(IotOaDepartDO::getSupdepid, reqVO.getSupdepid())
                .eqIfPresent(IotOaDepartDO::getDepartmentmark, reqVO.getDepartmentmark())
                .likeIfPresent(IotOaDepartDO::getDepartmentname, reqVO.getDepartmentname())
                .eqIfPresent(IotOaDepartDO::getDepartmentcode, reqVO.getDepartmentcode())
                .eqIfPresent(IotOaDepartDO::getOaId, reqVO.getOaId())
                .eqIfPresent(IotOaDepartDO::getSubcompanyid1, reqVO.getSubcompanyid1())
                .eqIfPresent(IotOaDepartDO::getShoworder, reqVO.getShoworder())
                .betweenIfPresent(IotOaDepartDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotOaDepartDO::getId));
    }

}
