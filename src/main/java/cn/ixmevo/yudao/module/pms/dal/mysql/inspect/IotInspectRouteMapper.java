/*
 * MyBatis-Plus mapper for inspection routes. A built-in paged query adds each route filter only
 * when its value is present, and a second paged query is carried out by a mapped statement bound
 * to its method name.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.inspect;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.route.vo.IotInspectRoutePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectRouteDO;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 巡检路线 Mapper
 */
@Mapper
public interface IotInspectRouteMapper extends BaseMapperX<IotInspectRouteDO> {

    /**
     * The device classification and department sets come from the caller rather than from reqVO,
     * so the caller decides the scope of the search. Name fields match by substring, the other
     * fields match exactly, and create time matches a range. Results are sorted by id in
     * descending order, which puts the newest routes first.
     */
    default PageResult<IotInspectRouteDO> selectPage(IotInspectRoutePageReqVO reqVO,
            Set<Long> classifies, Set<Long> deptIds) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotInspectRouteDO>()
                .likeIfPresent(IotInspectRouteDO::getRouteName, reqVO.getRouteName())
                .inIfPresent(IotInspectRouteDO::getDeviceClassify, classifies)
                .eqIfPresent(IotInspectRouteDO::getDeviceId, reqVO.getDeviceId())
                .likeIfPresent(IotInspectRouteDO::getDeviceClassifyName, reqVO.getDeviceClassifyName())
                .likeIfPresent(IotInspectRouteDO::getDeviceName, reqVO.getDeviceName())
                .eqIfPresent(IotInspectRouteDO::getItemJson, reqVO.getItemJson())
                .eqIfPresent(IotInspectRouteDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(BaseDO::getCreateTime, reqVO.getCreateTime())
                .inIfPresent(IotInspectRouteDO::getDeptId, deptIds)
                .orderByDesc(IotInspectRouteDO::getId));
    }

    /**
     * This method has no body. MyBatis runs the mapped statement bound to its name, the statement
     * sees the request as reqVO, and page supplies the MyBatis-Plus paging bounds.
     */
    IPage<IotInspectRouteDO> getRoute(IPage<IotInspectRoutePageReqVO> page,@Param("reqVO") IotInspectRoutePageReqVO reqVO);

}
