/*
 * Reads and writes run-fill records through MyBatis-Plus. The default methods build their queries
 * in Java with LambdaQueryWrapperX, and MyBatis binds each bodiless method to a mapped statement
 * with the same id. The default queries page fill records by request filters, find the newest
 * submitted report for a department on one calendar day, and list a department's submitted reports
 * in one year. The other methods cover fill records, orders, device run logs, count data, vehicle
 * locations and user lookups. Nearly all of them carry TenantIgnore; getAttrsById and deviceList
 * are the exceptions.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationfill;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotZHBD.DeviceZHBDDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcountdata.IotCountDataDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecountdata.IotDeviceCountData;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicerunlog.IotDeviceRunLogDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotModelTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillOrderDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 运行填报 Mapper
 *
 */
@Mapper
public interface IotOpeationFillMapper extends BaseMapperX<IotOpeationFillDO> {

    /**
     * Pages fill records using the paging fields of reqVO. Each IfPresent condition is added only
     * when its request value is given, so an empty request returns every row, with the highest id
     * first. Device, org, project, team and duty names are matched with LIKE, the ids, codes and
     * creDate exactly, and createTime as a range.
     */
    default PageResult<IotOpeationFillDO> selectPage(IotOpeationFillPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotOpeationFillDO>()
                .eqIfPresent(IotOpeationFillDO::getDeviceCode, reqVO.getDeviceCode())
                .likeIfPresent(IotOpeationFillDO::getDeviceName, reqVO.getDeviceName())
                .eqIfPresent(IotOpeationFillDO::getDeviceComponent, reqVO.getDeviceComponent())
                .eqIfPresent(IotOpeationFillDO::getDeptId, reqVO.getDeptId())
                .likeIfPresent(IotOpeationFillDO::getOrgName, reqVO.getOrgName())
                .eqIfPresent(IotOpeationFillDO::getProId, reqVO.getProId())
                .likeIfPresent(IotOpeationFillDO::getProName, reqVO.getProName())
                .eqIfPresent(IotOpeationFillDO::getTeamId, reqVO.getTeamId())
                .likeIfPresent(IotOpeationFillDO::getTeamName, reqVO.getTeamName())
                .likeIfPresent(IotOpeationFillDO::getDutyName, reqVO.getDutyName())
                .eqIfPresent(IotOpeationFillDO::getCreDate, reqVO.getCreDate())
                .betweenIfPresent(IotOpeationFillDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotOpeationFillDO::getId));
    }

    // 根据部门 ID 和日期（yyyy-MM-dd）判断是否已存在提交成功的上报
    default IotOpeationFillDO selectExistReport(Long deptId, LocalDateTime date) {
        // Only the calendar day of date counts here. A time late in the evening and a time just
        // after midnight of that same day both format to the same string, and that string is
        // compared against DATE(create_time). A null date throws at this point, before any query
        // runs.
        String d = date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        // With a null deptId the department filter is dropped, so a submitted report from any
        // department matches. Only rows with isReport 1 count. Ordering by id descending with
        // LIMIT 1 hands selectOne at most one row, the one with the highest id. The {0}
        // placeholder passes the day as a bound parameter rather than as text in the SQL.
        return selectOne(new LambdaQueryWrapperX<IotOpeationFillDO>()
                .eqIfPresent(IotOpeationFillDO::getDeptId, deptId)
                .eq(IotOpeationFillDO::getIsReport, 1)
                .apply("DATE(create_time) = {0}", d)
                .orderByDesc(IotOpeationFillDO::getId)
                .last("LIMIT 1"));
    }

    // 根据部门 ID 和日期的年份获取当年已提交的上报列表
    default List<IotOpeationFillDO> currentYearReports(Long deptId, LocalDateTime date) {
        // Only the year of date is used, so every time within one year selects the same set of
        // rows. A null date throws here.
        int year = date.getYear();
        // Returns every submitted report (isReport 1) whose create_time falls in that year, in no
        // set order. A null deptId drops the department filter and returns reports from all
        // departments.
        return selectList(new LambdaQueryWrapperX<IotOpeationFillDO>()
                .eqIfPresent(IotOpeationFillDO::getDeptId, deptId)
                .eq(IotOpeationFillDO::getIsReport, 1)
                .apply("YEAR(create_time) = {0}", year));
    }

    @TenantIgnore
    List<IotOpeationFillDO> selectReportsByYear(@Param("deptId") Long deptId, @Param("year") int year);

    @TenantIgnore
    List<IotOpeationFillOrderDO> selectListByCreateTime(IotOpeationFillPageReqVO reqVO);

    /**
     * The id list is bound under the name deviceIds, and the mapped statement must use that name
     * to iterate it.
     */
    @TenantIgnore
    List<IotOpeationFillDO> getFillDevices(@Param("deviceIds") List<Long> deviceIds);

    List<IotModelTemplateAttrsDO> getAttrsById(IotModelTemplateAttrsRespVO reqVO);

    @TenantIgnore
    int insertFill(List<IotOpeationFillDO> fillDOList);

    @TenantIgnore
    List<IotOpeationFillDO> fillList(IotOpeationFillPageReqVO reqVO);

    @TenantIgnore
    List<IotOpeationFillDO> fills(@Param("deviceIds") List<Long> deviceIds);

    @TenantIgnore
    int upFill(@Param("deptId") Long deptId, @Param("deviceIds") List<Long> deviceIds);

    @TenantIgnore
    int upFill1(IotOpeationFillSaveReqVO reqVO);

    @TenantIgnore
    int upFill2(IotOpeationFillSaveReqVO reqVO);

    @TenantIgnore
    List<IotOpeationFillDO> fillListByUserId(IotOpeationFillRespVO reqVO);

    /**
     * 根据工单类型、部门获取工单ids
     */
    @TenantIgnore
    List<IotOpeationFillDO> getOrderIds(IotOpeationFillRespVO reqVO);

    @TenantIgnore
    List<IotOpeationFillDO> fillListByDeptId(IotOpeationFillRespVO reqVO);

    @TenantIgnore
    IotOpeationFillDO devListByOrderId(IotOpeationFillRespVO reqVO);

    @TenantIgnore
    List<IotOpeationFillDO> rdList();

    @TenantIgnore
    List<IotOpeationFillDO> ryList();

    @TenantIgnore
    List<IotOpeationFillDO> rhList();

    @TenantIgnore
    List<IotOpeationFillDO> pdList1(IotOpeationFillDO iotOpeationFillDO);

    @TenantIgnore
    List<IotOpeationFillDO> flList(IotOpeationFillDO iotOpeationFillDO);

    /**
     * Accepts any Collection, not only a List, bound as deviceIds. pdListRh and pdList2 take their
     * ids the same way.
     */
    @TenantIgnore
    List<IotOpeationFillDO> pdList(@Param("deviceIds") Collection<Long> deviceIds);

    @TenantIgnore
    List<IotOpeationFillDO> pdListRh(@Param("deviceIds") Collection<Long> deviceIds);

    @TenantIgnore
    List<IotOpeationFillDO> pdList2(@Param("deviceIds") Collection<Long> deviceIds);

    /**
     * The date is bound under the name localDateTime, not date, and the user names are bound as
     * userNames. The statement must use exactly these names.
     */
    @TenantIgnore
    List<IotOpeationFillOrderDO> allOrder(@Param("localDateTime") LocalDateTime date, @Param("userNames") Collection<String> userNames);

    List<IotOpeationFillDO> deviceList(IotOpeationFillRespVO reqVO);

    @TenantIgnore
    PageResult<IotOpeationFillDO> fillList1(IotOpeationFillPageReqVO reqVO);

    @TenantIgnore
    int insertLog(List<IotDeviceRunLogDO> iotDeviceRunLogDOs);

    @TenantIgnore
    int insertLog1(IotDeviceRunLogDO iotDeviceRunLogDO);

    @TenantIgnore
    int updateLog(IotDeviceRunLogDO iotDeviceRunLogDO);

    @TenantIgnore
    int updateSumLog(IotDeviceRunLogDO iotDeviceRunLogDO);

    @TenantIgnore
    int updateFill(IotOpeationFillSaveReqVO iotDeviceRunLogDO);

    /**
     * Unlike most queries here, this one maps its rows straight into response objects rather than
     * data objects.
     */
    @TenantIgnore
    List<IotOpeationFillRespVO> getFillList(IotOpeationFillRespVO pageReqVO);

    @TenantIgnore
    List<IotDeviceRunLogDO> getDeivceFillInfo(IotDeviceRunLogDO iotDeviceRunLogDO);

    @TenantIgnore
    IotDeviceRunLogDO getLogInfo(IotDeviceRunLogDO iotDeviceRunLogDO);

    @TenantIgnore
    IotDeviceRunLogDO getMaxFillInfo(IotDeviceRunLogDO iotDeviceRunLogDO);

    @TenantIgnore
    List<IotOpeationFillDO> devList(IotOpeationFillDO iotDeviceRunLogDO);

    @TenantIgnore
    List<IotOpeationFillDO> orderList(IotOpeationFillDO iotOpeationFillDO);

    @TenantIgnore
    List<IotOpeationFillDO> delList(IotOpeationFillDO iotOpeationFillDO);

    @TenantIgnore
    int delRepeat(IotOpeationFillDO iotOpeationFillDO);

    @TenantIgnore
    int delRepeatOrder(IotOpeationFillDO iotOpeationFillDO);

    @TenantIgnore
    int updateFillOrder(IotDeviceRunLogDO iotDeviceRunLogDO);

    @TenantIgnore
    int updateFillOrder1(IotDeviceRunLogDO iotDeviceRunLogDO);

    @TenantIgnore
    int updateFillOrder2(IotDeviceRunLogDO iotDeviceRunLogDO);

    /**
     * Passing an IPage as the first argument lets the MyBatis-Plus pagination interceptor page the
     * statement and fill the returned page with its records and total. The type argument reaches
     * the statement under the name orderStatus.
     */
    @TenantIgnore
    IPage<IotOpeationFillOrderDO> fillRecords(IPage<IotOpeationFillPageReqVO> page,@Param("deviceId")Long devId,@Param("orderName") String orderName,@Param("orderStatus") Integer type);

    /**
     * Paged the same way as fillRecords, with the device ids bound as deviceIds. The returned rows
     * are device response objects.
     */
    @TenantIgnore
    IPage<IotDeviceRespVO> getFillDevices1(IPage<IotOpeationFillPageReqVO> page,@Param("deviceIds")Collection<Long> deviceIds);

    @TenantIgnore
    List<IotDeviceRespVO> getFillDevices2(@Param("deptIds") Collection<Long> deptIds);

    @TenantIgnore
    List<DeviceZHBDDO> carList();

    @TenantIgnore
    int upLocation(DeviceZHBDDO iotDeviceDO);

    @TenantIgnore
    IotOpeationFillDO getFillById(IotOpeationFillDO iotOpeationFillDO);

    @TenantIgnore
    List<IotCountDataDO> countList(IotCountDataDO iotCountDataDO);


    @TenantIgnore
    List<IotCountDataDO> countDeviceList(IotCountDataDO iotCountDataDO);

    /**
     * Paged like fillRecords. The createTime range arrives as an array under that name, alongside
     * deptId, isFill and orderName.
     */
    @TenantIgnore
    IPage<IotDeviceCountData> deviceCountList(IPage<IotOpeationFillPageReqVO> page, @Param("deptId") Long deptId, @Param("createTime") LocalDateTime[] createTime, @Param("isFill") Integer isFill, @Param("orderName") String orderName);

    @TenantIgnore
    List<IotOpeationFillOrderDO> childList(IotOpeationFillOrderDO iotOpeationFillOrderDO);

    @TenantIgnore
    IotDeviceDO devStatus(IotDeviceDO iotDeviceDO);

    @TenantIgnore
    IotOpeationFillDO isReport(IotOpeationFillDO reqVO);

    @TenantIgnore
    IotOpeationFillDO orderDO(IotOpeationFillDO reqVO);

    @TenantIgnore
    IotOpeationFillDO orderDO1(IotOpeationFillDO reqVO);

    @TenantIgnore
    List<IotOpeationFillDO> reportList(IotOpeationFillDO reqVO);

    @TenantIgnore
    List<IotOpeationFillDO> reportList1(IotOpeationFillDO reqVO);

    @TenantIgnore
    IotDeviceRunLogDO reportData(IotDeviceRunLogDO reqVO);

    @TenantIgnore
    IotDeviceRunLogDO reportData1(IotDeviceRunLogDO reqVO);

    @TenantIgnore
    IotDeviceRunLogDO getDesc(IotDeviceRunLogDO reqVO);

    @TenantIgnore
    IotDeviceRunLogDO getTeamType(IotDeviceRunLogDO reqVO);

    /**
     * Reads a system-module user record, keyed by fields of a run-log object.
     */
    @TenantIgnore
    AdminUserDO getUserInfo(IotDeviceRunLogDO reqVO);

}
