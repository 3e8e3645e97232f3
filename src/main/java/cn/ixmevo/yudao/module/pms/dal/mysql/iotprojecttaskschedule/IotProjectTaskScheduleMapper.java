/*
 * Reads task schedule rows for the admin layer, filtering on one shared set of request fields in
 * two ways: as a paged query with the highest ids first, and as an unpaged list in timeline order.
 * The framework wrapper adds each filter only when its request value is set, so an empty request
 * matches every row.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotprojecttaskschedule;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskschedule.vo.IotProjectTaskSchedulePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskschedule.IotProjectTaskScheduleDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface IotProjectTaskScheduleMapper extends BaseMapperX<IotProjectTaskScheduleDO> {

    /**
     * Page number and size come from reqVO, which is passed as the first argument to the inherited
     * selectPage. The id-descending sort puts the highest ids at the top of page one.
     */
    default PageResult<IotProjectTaskScheduleDO> selectPage(IotProjectTaskSchedulePageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotProjectTaskScheduleDO>()
                .eqIfPresent(IotProjectTaskScheduleDO::getProjectId, reqVO.getProjectId())
                .eqIfPresent(IotProjectTaskScheduleDO::getTaskId, reqVO.getTaskId())
                .eqIfPresent(IotProjectTaskScheduleDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotProjectTaskScheduleDO::getDescription, reqVO.getDescription())
                .betweenIfPresent(IotProjectTaskScheduleDO::getStartTime, reqVO.getStartTime())
                .betweenIfPresent(IotProjectTaskScheduleDO::getEndTime, reqVO.getEndTime())
                .eqIfPresent(IotProjectTaskScheduleDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotProjectTaskScheduleDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotProjectTaskScheduleDO::getId));
    }
    
    /**
     * Uses the same filters as selectPage but ignores any paging fields and returns every match.
     * Rows sort by start time, and rows that share a start time sort by status, both ascending.
     * Description and remark must match exactly, not by substring.
     */
    default List<IotProjectTaskScheduleDO> selectList(IotProjectTaskSchedulePageReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotProjectTaskScheduleDO>()
                .eqIfPresent(IotProjectTaskScheduleDO::getProjectId, reqVO.getProjectId())
                .eqIfPresent(IotProjectTaskScheduleDO::getTaskId, reqVO.getTaskId())
                .eqIfPresent(IotProjectTaskScheduleDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotProjectTaskScheduleDO::getDescription, reqVO.getDescription())
                .betweenIfPresent(IotProjectTaskScheduleDO::getStartTime, reqVO.getStartTime())
                .betweenIfPresent(IotProjectTaskScheduleDO::getEndTime, reqVO.getEndTime())
                .eqIfPresent(IotProjectTaskScheduleDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotProjectTaskScheduleDO::getCreateTime, reqVO.getCreateTime())
                .orderByAsc(IotProjectTaskScheduleDO::getStartTime,IotProjectTaskScheduleDO::getStatus)

        );
    }

}
