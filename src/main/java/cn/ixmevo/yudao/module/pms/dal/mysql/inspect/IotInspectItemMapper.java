/*
 * Reads inspection items in two ways. A default paged query is built from request fields plus
 * caller-supplied department and device-classification id sets. A statement mapped by method name
 * serves route items.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.inspect;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.item.vo.IotInspectItemPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectItemDO;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 巡检项 Mapper
 *
 */
@Mapper
public interface IotInspectItemMapper extends BaseMapperX<IotInspectItemDO> {

    /**
     * The item name is a LIKE match, so a partial name finds it. deptIds and classifies become IN
     * filters, each skipped when null or empty, so an empty set widens the result rather than
     * emptying it.
     */
    default PageResult<IotInspectItemDO> selectPage(IotInspectItemPageReqVO reqVO, Set<Long> classifies, Set<Long> deptIds) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotInspectItemDO>()
                .likeIfPresent(IotInspectItemDO::getItem, reqVO.getItem())
                .eqIfPresent(IotInspectItemDO::getStandard, reqVO.getStandard())
                .eqIfPresent(IotInspectItemDO::getSort, reqVO.getSort())
                .eqIfPresent(IotInspectItemDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotInspectItemDO::getCreateTime, reqVO.getCreateTime())
                .inIfPresent(IotInspectItemDO::getDeptId, deptIds)
                .inIfPresent(IotInspectItemDO::getDeviceClassify,classifies)
                .eqIfPresent(IotInspectItemDO::getDeviceId,reqVO.getDeviceId())
                .orderByDesc(IotInspectItemDO::getId));
    }

    IPage<IotInspectItemDO> getRouteItem(IPage<IotInspectItemPageReqVO> pageVo, @Param("reqVO") IotInspectItemPageReqVO reqVO);
}
