/*
 * Queries project records for listing and selection. Two paged searches and one unpaged search
 * share the same optional filters: name-like text is matched with LIKE, while codes, figures and
 * ids must match exactly. selectPage scopes by the request's dept id. selectPage1 scopes instead
 * by a company dept id together with a set of dept ids passed in by the caller. selectList adds a
 * filter on project ids and returns every match without paging. projectList carries no SQL
 * annotation or default body, so MyBatis must bind it to a mapped statement by name.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotprojectinfo;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo.IotProjectInfoPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectinfo.IotProjectInfoDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 项目信息 Mapper
 *
 */
@Mapper
public interface IotProjectInfoMapper extends BaseMapperX<IotProjectInfoDO> {

	/**
	 * Manufacturer name, dept name, contract name, user name and remark use LIKE, so partial text
	 * matches. Contract code, workload figures, location, technique, payment and the ids must
	 * match exactly. Filters left empty in the request add no condition.
	 */
	default PageResult<IotProjectInfoDO> selectPage(IotProjectInfoPageReqVO reqVO) {
		// Rows come back highest id first, which gives a fixed order across pages.
		return selectPage(reqVO,new LambdaQueryWrapperX<IotProjectInfoDO>()
				.eqIfPresent(IotProjectInfoDO::getDeptId,reqVO.getDeptId())
				.likeIfPresent(IotProjectInfoDO::getManufactureName, reqVO.getManufactureName())
				.likeIfPresent(IotProjectInfoDO::getDeptName, reqVO.getDeptName())
				.likeIfPresent(IotProjectInfoDO::getContractName, reqVO.getContractName())
				.eqIfPresent(IotProjectInfoDO::getContractCode, reqVO.getContractCode())
				.eqIfPresent(IotProjectInfoDO::getWorkloadTotal, reqVO.getWorkloadTotal())
				.eqIfPresent(IotProjectInfoDO::getWorkloadFinish, reqVO.getWorkloadFinish())
				.betweenIfPresent(IotProjectInfoDO::getStartTime, reqVO.getStartTime())
				.betweenIfPresent(IotProjectInfoDO::getEndTime, reqVO.getEndTime())
				.eqIfPresent(IotProjectInfoDO::getLocation, reqVO.getLocation())
				.eqIfPresent(IotProjectInfoDO::getTechnique, reqVO.getTechnique())
				.eqIfPresent(IotProjectInfoDO::getPayment, reqVO.getPayment())
				.betweenIfPresent(IotProjectInfoDO::getCreateTime, reqVO.getCreateTime())
				.likeIfPresent(IotProjectInfoDO::getUserName,reqVO.getUserName())
				.eqIfPresent(IotProjectInfoDO::getManufacturerId,reqVO.getManufacturerId())
				.eqIfPresent(IotProjectInfoDO::getUserId,reqVO.getUserId())
				.likeIfPresent(IotProjectInfoDO::getRemark,reqVO.getRemark())

				.orderByDesc(IotProjectInfoDO::getId));
	}

	/**
	 * The request's deptId is not read here. Both dept conditions can apply at once and are ANDed:
	 * with companyDeptId 7 and deptIds {7, 9}, only dept 7 rows match, and with companyDeptId 7
	 * and deptIds {9}, nothing matches. An empty deptIds collection adds no IN clause.
	 */
	default PageResult<IotProjectInfoDO> selectPage1(IotProjectInfoPageReqVO reqVO, Collection<Long> deptIds) {
		// Apart from the two dept conditions, the filters and the id-descending order are the same
		// as in selectPage, so a change to one method's filters usually belongs in the other as
		// well.
		return selectPage(reqVO,new LambdaQueryWrapperX<IotProjectInfoDO>()
				.eqIfPresent(IotProjectInfoDO::getDeptId,reqVO.getCompanyDeptId())
				.inIfPresent(IotProjectInfoDO::getDeptId, deptIds)
				.likeIfPresent(IotProjectInfoDO::getManufactureName, reqVO.getManufactureName())
				.likeIfPresent(IotProjectInfoDO::getDeptName, reqVO.getDeptName())
				.likeIfPresent(IotProjectInfoDO::getContractName, reqVO.getContractName())
				.eqIfPresent(IotProjectInfoDO::getContractCode, reqVO.getContractCode())
				.eqIfPresent(IotProjectInfoDO::getWorkloadTotal, reqVO.getWorkloadTotal())
				.eqIfPresent(IotProjectInfoDO::getWorkloadFinish, reqVO.getWorkloadFinish())
				.betweenIfPresent(IotProjectInfoDO::getStartTime, reqVO.getStartTime())
				.betweenIfPresent(IotProjectInfoDO::getEndTime, reqVO.getEndTime())
				.eqIfPresent(IotProjectInfoDO::getLocation, reqVO.getLocation())
				.eqIfPresent(IotProjectInfoDO::getTechnique, reqVO.getTechnique())
				.eqIfPresent(IotProjectInfoDO::getPayment, reqVO.getPayment())
				.betweenIfPresent(IotProjectInfoDO::getCreateTime, reqVO.getCreateTime())
				.likeIfPresent(IotProjectInfoDO::getUserName,reqVO.getUserName())
				.eqIfPresent(IotProjectInfoDO::getManufacturerId,reqVO.getManufacturerId())
				.eqIfPresent(IotProjectInfoDO::getUserId,reqVO.getUserId())
				.likeIfPresent(IotProjectInfoDO::getRemark,reqVO.getRemark())

				.orderByDesc(IotProjectInfoDO::getId));
	}
	
	/**
	 * Returns all matching rows at once with no paging and no explicit order, so a request with no
	 * filters loads the whole table.
	 */
	default List<IotProjectInfoDO> selectList(IotProjectInfoPageReqVO reqVO) {
		// projectIds limits the result to those primary keys and is skipped when empty. The
		// remaining clauses match selectPage, including the plain deptId scope.
		return selectList(new LambdaQueryWrapperX<IotProjectInfoDO>()
				.inIfPresent(IotProjectInfoDO::getId,reqVO.getProjectIds())
				.eqIfPresent(IotProjectInfoDO::getDeptId,reqVO.getDeptId())
                .likeIfPresent(IotProjectInfoDO::getManufactureName, reqVO.getManufactureName())
                .likeIfPresent(IotProjectInfoDO::getDeptName, reqVO.getDeptName())
                .likeIfPresent(IotProjectInfoDO::getContractName, reqVO.getContractName())
                .eqIfPresent(IotProjectInfoDO::getContractCode, reqVO.getContractCode())
                .eqIfPresent(IotProjectInfoDO::getWorkloadTotal, reqVO.getWorkloadTotal())
                .eqIfPresent(IotProjectInfoDO::getWorkloadFinish, reqVO.getWorkloadFinish())
                .betweenIfPresent(IotProjectInfoDO::getStartTime, reqVO.getStartTime())
                .betweenIfPresent(IotProjectInfoDO::getEndTime, reqVO.getEndTime())
                .eqIfPresent(IotProjectInfoDO::getLocation, reqVO.getLocation())
                .eqIfPresent(IotProjectInfoDO::getTechnique, reqVO.getTechnique())
                .eqIfPresent(IotProjectInfoDO::getPayment, reqVO.getPayment())
                .betweenIfPresent(IotProjectInfoDO::getCreateTime, reqVO.getCreateTime())
                .likeIfPresent(IotProjectInfoDO::getUserName,reqVO.getUserName())
                .eqIfPresent(IotProjectInfoDO::getManufacturerId,reqVO.getManufacturerId())
                .eqIfPresent(IotProjectInfoDO::getUserId,reqVO.getUserId())
                .likeIfPresent(IotProjectInfoDO::getRemark,reqVO.getRemark())
                );
    }
	
	/**
	 * Takes no parameters, so whatever filtering it applies lives in its mapped SQL.
	 */
	List<IotProjectInfoDO> projectList();
}
