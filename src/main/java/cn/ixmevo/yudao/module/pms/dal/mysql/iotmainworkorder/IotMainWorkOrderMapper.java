/*
 * Reads work-order records through MyBatis-Plus for paging, listing, counting and finding the
 * highest id. The default methods build LambdaQueryWrapperX filters from one request object, and
 * each *IfPresent condition is added only when its request value is given, so an empty request
 * widens the query rather than narrowing it. The other methods have no Java body and pass named
 * parameters (@Param) to the statements MyBatis binds to them. The highest-id lookup has two
 * forms: one loads whole rows sorted by id, and the other uses a SQL aggregate.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorder;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorder.IotMainWorkOrderDO;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 工单主 Mapper
 *
 */
@Mapper
public interface IotMainWorkOrderMapper extends BaseMapperX<IotMainWorkOrderDO> {

    /**
     * 分页查询数据方法
     * @param reqVO 分页参数
     * @return 结果
     */
    default PageResult<IotMainWorkOrderDO> selectPage(IotMainWorkOrderPageReqVO reqVO) {
        // Single-page query. It matches department by equality on one deptId, while selectList
        // uses a set of deptIds. It also ignores workOrderIds and orderGroupId. Name and
        // responsiblePersonName use LIKE matching, and the time fields take from/to ranges. Rows
        // come back newest id first, so a newly inserted order appears at the top of page one.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMainWorkOrderDO>()
                .eqIfPresent(IotMainWorkOrderDO::getPlanId, reqVO.getPlanId())
                .eqIfPresent(IotMainWorkOrderDO::getPlanSerialNumber, reqVO.getPlanSerialNumber())
                .eqIfPresent(IotMainWorkOrderDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotMainWorkOrderDO::getOrderNumber, reqVO.getOrderNumber())
                .likeIfPresent(IotMainWorkOrderDO::getName, reqVO.getName())
                .eqIfPresent(IotMainWorkOrderDO::getType, reqVO.getType())
                .eqIfPresent(IotMainWorkOrderDO::getResponsiblePerson, reqVO.getResponsiblePerson())
                .likeIfPresent(IotMainWorkOrderDO::getResponsiblePersonName, reqVO.getResponsiblePersonName())
                .eqIfPresent(IotMainWorkOrderDO::getCost, reqVO.getCost())
                .eqIfPresent(IotMainWorkOrderDO::getResult, reqVO.getResult())
                .eqIfPresent(IotMainWorkOrderDO::getOtherCost, reqVO.getOtherCost())
                .eqIfPresent(IotMainWorkOrderDO::getLaborCost, reqVO.getLaborCost())
                .eqIfPresent(IotMainWorkOrderDO::getOutsourcingFlag, reqVO.getOutsourcingFlag())
                .betweenIfPresent(IotMainWorkOrderDO::getActualStartTime, reqVO.getActualStartTime())
                .betweenIfPresent(IotMainWorkOrderDO::getActualEndTime, reqVO.getActualEndTime())
                .eqIfPresent(IotMainWorkOrderDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotMainWorkOrderDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMainWorkOrderDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                .eqIfPresent(IotMainWorkOrderDO::getAuditStatus, reqVO.getAuditStatus())
                .betweenIfPresent(IotMainWorkOrderDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMainWorkOrderDO::getId)
        );
    }

    /**
     * 查询数据方法
     * @param reqVO 查询参数
     * @return 结果
     */
    default List<IotMainWorkOrderDO> selectList(IotMainWorkOrderPageReqVO reqVO) {
        // Unpaged variant of selectPage that returns every match at once. It accepts id and
        // department collections (IN filters) and adds an orderGroupId filter. For example,
        // workOrderIds {4, 9} with no other fields returns only orders 4 and 9. No ORDER BY is
        // set, so result order is left to the database. A request with every field empty returns
        // the whole table.
        return selectList(new LambdaQueryWrapperX<IotMainWorkOrderDO>()
                .inIfPresent(IotMainWorkOrderDO::getId, reqVO.getWorkOrderIds())
                .eqIfPresent(IotMainWorkOrderDO::getPlanId, reqVO.getPlanId())
                .eqIfPresent(IotMainWorkOrderDO::getPlanSerialNumber, reqVO.getPlanSerialNumber())
                .inIfPresent(IotMainWorkOrderDO::getDeptId, reqVO.getDeptIds())
                .eqIfPresent(IotMainWorkOrderDO::getOrderNumber, reqVO.getOrderNumber())
                .likeIfPresent(IotMainWorkOrderDO::getName, reqVO.getName())
                .eqIfPresent(IotMainWorkOrderDO::getType, reqVO.getType())
                .eqIfPresent(IotMainWorkOrderDO::getOrderGroupId, reqVO.getOrderGroupId())
                .eqIfPresent(IotMainWorkOrderDO::getResponsiblePerson, reqVO.getResponsiblePerson())
                .likeIfPresent(IotMainWorkOrderDO::getResponsiblePersonName, reqVO.getResponsiblePersonName())
                .eqIfPresent(IotMainWorkOrderDO::getCost, reqVO.getCost())
                .eqIfPresent(IotMainWorkOrderDO::getResult, reqVO.getResult())
                .eqIfPresent(IotMainWorkOrderDO::getOtherCost, reqVO.getOtherCost())
                .eqIfPresent(IotMainWorkOrderDO::getLaborCost, reqVO.getLaborCost())
                .eqIfPresent(IotMainWorkOrderDO::getOutsourcingFlag, reqVO.getOutsourcingFlag())
                .betweenIfPresent(IotMainWorkOrderDO::getActualStartTime, reqVO.getActualStartTime())
                .betweenIfPresent(IotMainWorkOrderDO::getActualEndTime, reqVO.getActualEndTime())
                .eqIfPresent(IotMainWorkOrderDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotMainWorkOrderDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMainWorkOrderDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                .eqIfPresent(IotMainWorkOrderDO::getAuditStatus, reqVO.getAuditStatus())
                .betweenIfPresent(IotMainWorkOrderDO::getCreateTime, reqVO.getCreateTime())
        );
    }

    /**
     * 按id倒序查询全部工单，第一条即id最大的工单
     * @return 结果
     */
    default List<IotMainWorkOrderDO> theMaxOne(){
        // Loads every row, sorted by id descending, so the caller reads index 0 as the largest id.
        // For ids 3, 7 and 5, the list is 7, 5, 3. An empty table yields an empty list, and
        // calling get(0) on it would throw.
        return selectList(new LambdaQueryWrapperX<IotMainWorkOrderDO>().orderByDesc(IotMainWorkOrderDO::getId));
    }

    /**
     * 根据创建时间和结果统计工单数量
     * @param reqVO 查询参数
     * @return 结果
     */
    default Long selectCountByTimeAndStatus(IotMainWorkOrderPageReqVO reqVO) {
        // Counts rows matching an exact result value and a createTime range. Either filter is
        // dropped when absent, so a request with neither set counts all rows. Other request fields
        // such as status or deptId are not used here.
        return selectCount(new LambdaQueryWrapperX<IotMainWorkOrderDO>()
                .eqIfPresent(IotMainWorkOrderDO::getResult, reqVO.getResult())
                .betweenIfPresent(IotMainWorkOrderDO::getCreateTime, reqVO.getCreateTime()));
    }

    /**
     * 查询创建时间范围内、指定部门下的工单，按创建时间升序
     * @param reqVO 查询条件
     * @param deptId 部门ID集合
     * @return 结果
     */
    default List<IotMainWorkOrderDO> selectListByCreateTime(IotMainWorkOrderPageReqVO reqVO,Set<Long> deptId) {
        // Returns orders created in the requested range, oldest first, limited to the given
        // departments. When deptId is null or empty, the IN filter is skipped and orders from all
        // departments are returned rather than none. The range comes from reqVO, while departments
        // come from the separate set argument.
        return selectList(new LambdaQueryWrapperX<IotMainWorkOrderDO>()
                .betweenIfPresent(IotMainWorkOrderDO::getCreateTime, reqVO.getCreateTime())
                .inIfPresent(IotMainWorkOrderDO::getDeptId,deptId)
                .orderByAsc(IotMainWorkOrderDO::getCreateTime));
    }

    /**
     * Returns the largest id using an aggregate instead of loading rows. IFNULL turns the NULL
     * that MAX gives on an empty table into 0, so callers get a number, never null. For example,
     * ids 3 and 7 give 7, and no rows gives 0.
     */
    @Select("SELECT IFNULL(MAX(mwo.id), 0) maxId FROM rq_iot_main_work_order mwo")
    Long theMaxWorkOrderId();

    /**
     * 按维修结果统计工单数量
     * @return 以结果为键的统计数据
     */
    @MapKey("result")
    List<Map<String,Integer>> allWorkOrderCountByResult();

    /**
     * 根据设备id，查询设备对应的工单信息
     * @param mpPage 分页参数
     * @param deviceId 设备id
     * @return 分页结果
     */
    IPage<IotMainWorkOrderRespVO> deviceOrderPage(IPage<IotMainWorkOrderRespVO> mpPage, @Param("deviceId") Long deviceId);

    /**
     * 排序后分页查询维修工单
     *
     * @param mpPage                 分页参数
     * @param reqVO                  分页参数
     * @param alarmWorkOrderIds      报警工单ids
     * @param deptIds                部门ids
     * @param eligibleWorkOrderIds   符合条件的工单ids
     * @return 分页结果
     */
    IPage<IotMainWorkOrderRespVO> sortedMainWorkOrders(IPage<IotMainWorkOrderDO> mpPage,
                                                       @Param("reqVO") IotMainWorkOrderPageReqVO reqVO,
                                                       @Param("alarmWorkOrderIds") Collection<Long> alarmWorkOrderIds,
                                                       @Param("deptIds")Collection<Long> deptIds,
                                                       @Param("eligibleWorkOrderIds") Collection<Long> eligibleWorkOrderIds);
}
