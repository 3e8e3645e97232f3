/*
 * Builds MyBatis-Plus lambda queries over the classification table: a paged search driven by a
 * page request, and an unpaged list filtered by name and status for a product classification list
 * request. Both rely on the inherited BaseMapperX helpers, and each filter is added only when its
 * request value is present.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.yfclass;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo.IotYfClassifyPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.yfclass.IotYfClassifyDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 【分类】Mapper
 *
 */
@Mapper
public interface IotYfClassifyMapper extends BaseMapperX<IotYfClassifyDO> {

    /**
     * Each IfPresent condition is skipped when its value is absent, so an empty request pages over
     * every row; name is a fuzzy match, createTime a range, and results come newest id first.
     */
    default PageResult<IotYfClassifyDO> selectPage(IotYfClassifyPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotYfClassifyDO>()
                .eqIfPresent(IotYfClassifyDO::getParentId, reqVO.getParentId())
                .likeIfPresent(IotYfClassifyDO::getName, reqVO.getName())
                .eqIfPresent(IotYfClassifyDO::getCode, reqVO.getCode())
                .eqIfPresent(IotYfClassifyDO::getSort, reqVO.getSort())
                .eqIfPresent(IotYfClassifyDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotYfClassifyDO::getCreateTime, reqVO.getCreateTime())
                .eqIfPresent(IotYfClassifyDO::getRemark, reqVO.getRemark())
                .orderByDesc(IotYfClassifyDO::getId));
    }

    default List<IotYfClassifyDO> selectList(IotProductClassifyListReqVO reqVO) {
        List<IotYfClassifyDO> iotYfClassifyDOS = this.selectList(new LambdaQueryWrapperX<IotYfClassifyDO>()
                .likeIfPresent(IotYfClassifyDO::getName, reqVO.getName())
                .eqIfPresent(IotYfClassifyDO::getStatus, reqVO.getStatus()));

        return iotYfClassifyDOS;
    }
}
