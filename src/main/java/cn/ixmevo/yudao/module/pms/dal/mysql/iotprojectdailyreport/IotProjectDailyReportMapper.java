/*
 * Builds the filtered, paged query for daily report rows. A single default method turns the fields
 * of a page request into optional conditions on the report table. It hands them, with the
 * request's paging, to the selectPage inherited from BaseMapperX.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotprojectdailyreport;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectdailyreport.vo.IotProjectDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectdailyreport.IotProjectDailyReportDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 任务日报 Mapper
 *
 */
@Mapper
public interface IotProjectDailyReportMapper extends BaseMapperX<IotProjectDailyReportDO> {

	/**
	 * Each IfPresent clause adds its condition only when the request carries a value, so a request
	 * with no filters returns all rows page by page. The conditions that are added are combined
	 * with AND.
	 */
	default PageResult<IotProjectDailyReportDO> selectPage(IotProjectDailyReportPageReqVO reqVO) {
		// Free-text fields such as next plan, personnel and remark are matched exactly here, not
		// with LIKE. The two construction dates and create time take a range from the request.
		// Ordering by id descending puts the highest id first and gives paging a fixed order.
		return selectPage(reqVO, new LambdaQueryWrapperX<IotProjectDailyReportDO>()
				.eqIfPresent(IotProjectDailyReportDO::getDeptId, reqVO.getDeptId())
				.eqIfPresent(IotProjectDailyReportDO::getProjectId, reqVO.getProjectId())
				.eqIfPresent(IotProjectDailyReportDO::getTaskId, reqVO.getTaskId())
				.eqIfPresent(IotProjectDailyReportDO::getProjectClassification, reqVO.getProjectClassification())
				.betweenIfPresent(IotProjectDailyReportDO::getConstructionStartDate,
						reqVO.getConstructionStartDate())
				.betweenIfPresent(IotProjectDailyReportDO::getConstructionEndDate,
						reqVO.getConstructionEndDate())
				.eqIfPresent(IotProjectDailyReportDO::getNextPlan, reqVO.getNextPlan())
				.eqIfPresent(IotProjectDailyReportDO::getProductionStatus, reqVO.getProductionStatus())
				.eqIfPresent(IotProjectDailyReportDO::getConstructionStatus, reqVO.getConstructionStatus())
				.eqIfPresent(IotProjectDailyReportDO::getPersonnel, reqVO.getPersonnel())
				.eqIfPresent(IotProjectDailyReportDO::getExtProperty, reqVO.getExtProperty())
				.eqIfPresent(IotProjectDailyReportDO::getSort, reqVO.getSort())
				.eqIfPresent(IotProjectDailyReportDO::getRemark, reqVO.getRemark())
        .eqIfPresent(IotProjectDailyReportDO::getStatus, reqVO.getStatus())
        .eqIfPresent(IotProjectDailyReportDO::getProcessInstanceId, reqVO.getProcessInstanceId())
        .eqIfPresent(IotProjectDailyReportDO::getAuditStatus, reqVO.getAuditStatus())
        .betweenIfPresent(IotProjectDailyReportDO::getCreateTime, reqVO.getCreateTime())
				.orderByDesc(IotProjectDailyReportDO::getId));
	}

}
