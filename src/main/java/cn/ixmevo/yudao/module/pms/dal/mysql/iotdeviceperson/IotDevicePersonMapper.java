/*
 * Reads and deletes the rows that link devices to persons, using MyBatis mapper methods inherited
 * from BaseMapperX plus three of its own. The paged search and the list lookup build lambda query
 * conditions in Java. The bulk delete by device ids is a mapped statement that receives its ids
 * under the bound name deviceIds.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotdeviceperson;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceperson.IotDevicePersonDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 人员加关联设备人员 Mapper
 *
 */
@Mapper
public interface IotDevicePersonMapper extends BaseMapperX<IotDevicePersonDO> {

    /**
     * Each filter from the request applies only when a value is supplied, and creation time is
     * matched as a range. Results run from the newest id to the oldest.
     */
    default PageResult<IotDevicePersonDO> selectPage(IotDevicePersonPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDevicePersonDO>()
                .eqIfPresent(IotDevicePersonDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotDevicePersonDO::getPersonId, reqVO.getPersonId())
                .eqIfPresent(IotDevicePersonDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotDevicePersonDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotDevicePersonDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotDevicePersonDO::getId));
    }


    /**
     * Each collection adds an IN condition only when supplied, so passing neither adds no
     * condition and returns every link row.
     */
    default List<IotDevicePersonDO> selectDevicePersonList(Collection<Long> ids, Collection<Long> userIds) {
        return selectList(new LambdaQueryWrapperX<IotDevicePersonDO>()
                .inIfPresent(IotDevicePersonDO::getDeviceId, ids)
                .inIfPresent(IotDevicePersonDO::getPersonId, userIds));
    }

    void deleteByDeviceIds(@Param("deviceIds") Collection<Long> deviceIds);


}
