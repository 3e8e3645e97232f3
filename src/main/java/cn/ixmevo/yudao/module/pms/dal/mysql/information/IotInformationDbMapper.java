/*
 * Runs paged lookups over fault knowledge-base rows for the admin side. The one default method
 * turns a page request into a MyBatis-Plus lambda query and passes it, with the request's paging
 * fields, to the inherited selectPage.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.information;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.information.vo.IotInformationDbPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.information.IotInformationDbDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 故障知识库 Mapper
 *
 */
@Mapper
public interface IotInformationDbMapper extends BaseMapperX<IotInformationDbDO> {

    /**
     * Every filter except createTime is an exact match added only when the request carries a
     * value, so an empty request returns every row. createTime is a range. Results come newest id
     * first, e.g. ids 9, 8, 7.
     */
    default PageResult<IotInformationDbDO> selectPage(IotInformationDbPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotInformationDbDO>()
                .eqIfPresent(IotInformationDbDO::getDeviceType, reqVO.getDeviceType())
                .eqIfPresent(IotInformationDbDO::getFailureInfluence, reqVO.getFailureInfluence())
                .eqIfPresent(IotInformationDbDO::getFailureSystem, reqVO.getFailureSystem())
                .eqIfPresent(IotInformationDbDO::getDescription, reqVO.getDescription())
                .eqIfPresent(IotInformationDbDO::getSolutions, reqVO.getSolutions())
                .eqIfPresent(IotInformationDbDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotInformationDbDO::getCreateTime, reqVO.getCreateTime())
                .eqIfPresent(IotInformationDbDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                .eqIfPresent(IotInformationDbDO::getAuditStatus, reqVO.getAuditStatus())
                .orderByDesc(IotInformationDbDO::getId));
    }

}
