/*
 * Data-access mapper for project task rows, turning request filters into MyBatis-Plus lambda
 * queries for paged, plain-list and department-scoped lookups. The two paging methods each build
 * their own filter chain. The list lookup starts from the shared condition builder at the bottom
 * and then adds extra clauses on the returned wrapper. Task listing joined with other data goes
 * through the abstract taskList method, whose SQL is mapped by name rather than written here.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotprojecttask;

import cn.hutool.core.util.ObjUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask.IotProjectTaskDO;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 项目任务 Mapper
 *
 */
@Mapper
public interface IotProjectTaskMapper extends BaseMapperX<IotProjectTaskDO> {

    /**
     * Paged task search where each filter joins the query only when its request value is present,
     * so an empty request pages through all tasks, newest id first.
     */
    default PageResult<IotProjectTaskDO> selectPage(IotProjectTaskPageReqVO reqVO) {
        // Well name and user name use LIKE matching; the create-time filter takes the request's
        // time array as a BETWEEN range.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotProjectTaskDO>()
                .eqIfPresent(IotProjectTaskDO::getProjectId, reqVO.getProjectId())
                .likeIfPresent(IotProjectTaskDO::getWellName, reqVO.getWellName())
                .eqIfPresent(IotProjectTaskDO::getWellType, reqVO.getWellType())
                .eqIfPresent(IotProjectTaskDO::getLocation, reqVO.getLocation())
                .eqIfPresent(IotProjectTaskDO::getTechnique, reqVO.getTechnique())
                .eqIfPresent(IotProjectTaskDO::getWorkloadDesign, reqVO.getWorkloadDesign())
                .betweenIfPresent(IotProjectTaskDO::getCreateTime, reqVO.getCreateTime())
                .likeIfPresent(IotProjectTaskDO::getUserName, reqVO.getUserName())
                .eqIfPresent(IotProjectTaskDO::getUserId, reqVO.getUserId())
                .eqIfPresent(IotProjectTaskDO::getRemark, reqVO.getRemark())
                .orderByDesc(IotProjectTaskDO::getId));

    }

    /**
     * Same search as selectPage plus an exact id filter and a department restriction passed in by
     * the caller instead of read from the request; a null or empty deptIds collection adds no
     * department condition.
     */
    default PageResult<IotProjectTaskDO> selectPage1(IotProjectTaskPageReqVO reqVO, Collection<Long> deptIds) {
        // The deptIds IN filter must stay in this chain, since it is the only place the caller's
        // department scope is enforced for this query.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotProjectTaskDO>()
                .eqIfPresent(IotProjectTaskDO::getId, reqVO.getId())
                .eqIfPresent(IotProjectTaskDO::getProjectId, reqVO.getProjectId())
                .likeIfPresent(IotProjectTaskDO::getWellName, reqVO.getWellName())
                .eqIfPresent(IotProjectTaskDO::getWellType, reqVO.getWellType())
                .eqIfPresent(IotProjectTaskDO::getLocation, reqVO.getLocation())
                .eqIfPresent(IotProjectTaskDO::getTechnique, reqVO.getTechnique())
                .eqIfPresent(IotProjectTaskDO::getWorkloadDesign, reqVO.getWorkloadDesign())
                .betweenIfPresent(IotProjectTaskDO::getCreateTime, reqVO.getCreateTime())
                .likeIfPresent(IotProjectTaskDO::getUserName, reqVO.getUserName())
                .eqIfPresent(IotProjectTaskDO::getUserId, reqVO.getUserId())
                .inIfPresent(IotProjectTaskDO::getDeptId, deptIds)
                .eqIfPresent(IotProjectTaskDO::getRemark, reqVO.getRemark())
                .orderByDesc(IotProjectTaskDO::getId));

    }

    /**
     * Unpaged task list built from buildCommonQuery, narrowed further by task ids, a department
     * id, a free-text key and a job flag.
     */
    default List<IotProjectTaskDO> selectList(IotProjectTaskPageReqVO reqVO) {
        // The descending id ordering set inside buildCommonQuery still ends up after these extra
        // conditions, because MyBatis-Plus places ORDER BY at the end of the SQL.
        LambdaQueryWrapperX<IotProjectTaskDO> wrapper = buildCommonQuery(reqVO)
                .inIfPresent(IotProjectTaskDO::getId, reqVO.getTaskIds());
        // A single department id is matched against the dept_ids text column instead of the deptId
        // field that buildCommonQuery filters on.
        if (ObjUtil.isNotEmpty(reqVO.getDeptId())) {
            // The brackets are stripped so FIND_IN_SET sees a plain comma list; for example,
            // "[101,205]" becomes "101,205", and deptId 205 gives position 2, which is non-zero,
            // so the row matches. The {0} placeholder binds the value as a parameter.
            wrapper.apply("FIND_IN_SET({0}, REPLACE(REPLACE(dept_ids,'[',''),']',''))", reqVO.getDeptId());
        }
        // The search key is tried against both well name and location.
        if (ObjUtil.isNotEmpty(reqVO.getSearchKey())) {
            // Wrapping the OR inside and(...) keeps it in parentheses; a bare or() would combine
            // with every earlier condition and bypass them.
            wrapper.and(wq -> wq.like(IotProjectTaskDO::getWellName, reqVO.getSearchKey()).or().like(IotProjectTaskDO::getLocation, reqVO.getSearchKey()));
        }
        // Any non-empty jobFlag value turns this on; its content is never compared.
        if (ObjUtil.isNotEmpty(reqVO.getJobFlag())) {
            // Excludes tasks whose status equals the literal "wg".
            wrapper.and(wq -> wq.ne(IotProjectTaskDO::getStatus, "wg"));
        }
        // Returns every matching row with no paging, so callers control size through the filters.
        return selectList(wrapper);
    }

    IPage<IotProjectTaskDO> taskList(IPage<?> page, @Param("companyId") Long companyId,@Param("manufactureName") String manufactureName,@Param("contractName") String contractName,@Param("contractCode") String contractCode,
                                   @Param("wellName") String wellName, @Param("createTime") LocalDateTime[] createTime,
                                     @Param("deptIds") Collection<Long> deptIds,@Param("projectIds") Collection<Long> projectIds,@Param("platformFlag") String platformFlag);


    /**
     * 任务条件查询封装
     */
    default LambdaQueryWrapperX<IotProjectTaskDO> buildCommonQuery(IotProjectTaskPageReqVO reqVO) {
        // companyId is compared with the deptId column. The single platformGroup and the
        // platformGroups list both apply when both are given, so a row must satisfy each.
        return new LambdaQueryWrapperX<IotProjectTaskDO>()
                .eqIfPresent(IotProjectTaskDO::getDeptId, reqVO.getCompanyId())
                .eqIfPresent(IotProjectTaskDO::getProjectId, reqVO.getProjectId())
                .likeIfPresent(IotProjectTaskDO::getWellName, reqVO.getWellName())
                .eqIfPresent(IotProjectTaskDO::getWellType, reqVO.getWellType())
                .eqIfPresent(IotProjectTaskDO::getPlatformGroup, reqVO.getPlatformGroup())
                .inIfPresent(IotProjectTaskDO::getPlatformGroup, reqVO.getPlatformGroups())
                .eqIfPresent(IotProjectTaskDO::getLocation, reqVO.getLocation())
                .eqIfPresent(IotProjectTaskDO::getTechnique, reqVO.getTechnique())
                .eqIfPresent(IotProjectTaskDO::getWorkloadDesign, reqVO.getWorkloadDesign())
                .betweenIfPresent(IotProjectTaskDO::getCreateTime, reqVO.getCreateTime())
                .likeIfPresent(IotProjectTaskDO::getUserName, reqVO.getUserName())
                .eqIfPresent(IotProjectTaskDO::getUserId, reqVO.getUserId())
                .eqIfPresent(IotProjectTaskDO::getRemark, reqVO.getRemark())
                .orderByDesc(IotProjectTaskDO::getId);
    }

}
