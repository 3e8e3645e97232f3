/*
 * Queries device run report rows through a filtered page built in Java, several list queries kept
 * in mapped statements bound by @Param name, and a yearly sum written inline. The inline sum
 * converts a text column to decimals and adds them up for one department and a set of devices. Its
 * two-argument overload takes the time window from the system clock and delegates to the
 * four-argument form.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicerunlog;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.stat.vo.YearTotalGas;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicerunlog.IotDeviceRunLogDO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Year;
import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 设备运行报表信息 Mapper
 *
 */
@Mapper
public interface IotDeviceRunLogMapper extends BaseMapperX<IotDeviceRunLogDO> {

    /**
     * Nearly every request field filters only when present, and point name is a partial match.
     * Time, daily run time, total run time and creation time are ranges, and the newest ids come
     * first.
     */
    default PageResult<IotDeviceRunLogDO> selectPage(IotDeviceRunLogPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDeviceRunLogDO>()
                .eqIfPresent(IotDeviceRunLogDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotDeviceRunLogDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotDeviceRunLogDO::getDeviceCode, reqVO.getDeviceCode())
                .eqIfPresent(IotDeviceRunLogDO::getDeviceComp, reqVO.getDeviceComp())
                .eqIfPresent(IotDeviceRunLogDO::getPointCode, reqVO.getPointCode())
                .likeIfPresent(IotDeviceRunLogDO::getPointName, reqVO.getPointName())
                .eqIfPresent(IotDeviceRunLogDO::getType, reqVO.getType())
                .eqIfPresent(IotDeviceRunLogDO::getValue, reqVO.getValue())
                .eqIfPresent(IotDeviceRunLogDO::getFillContent, reqVO.getFillContent())
                .betweenIfPresent(IotDeviceRunLogDO::getTime, reqVO.getTime())
                .betweenIfPresent(IotDeviceRunLogDO::getDailyRunTime, reqVO.getDailyRunTime())
                .betweenIfPresent(IotDeviceRunLogDO::getTotalRunTime, reqVO.getTotalRunTime())
                .eqIfPresent(IotDeviceRunLogDO::getDailyMileage, reqVO.getDailyMileage())
                .eqIfPresent(IotDeviceRunLogDO::getTotalMileage, reqVO.getTotalMileage())
                .eqIfPresent(IotDeviceRunLogDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotDeviceRunLogDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotDeviceRunLogDO::getId));
    }

    /**
     * The start time is passed as a plain string rather than a date type, alongside the device and
     * category id collections.
     */
    List<IotDeviceRunLogRespVO> distinctDevices(@Param("deviceIds") Collection<Long> deviceIds, @Param("deviceCategoryIds")Collection<Long> deviceCategoryIds, @Param("actualStartTime") String actualStartTime);

    List<IotDeviceRunLogRespVO> normalCumulativeAttrs(@Param("deviceCategoryIds")Collection<Long> deviceCategoryIds);

    List<IotDeviceRunLogRespVO> multipleAccumulatedData(@Param("deviceIds") Collection<Long> deviceIds, @Param("attrNames") Collection<String> attrNames,
                                                        @Param("actualStartTime") String actualStartTime);

    /**
     * Marked to skip the framework's tenant condition, so rows are narrowed only by what the
     * request itself carries.
     */
    @TenantIgnore
    List<IotDeviceRunLogRespVO> selectListByCreateTimeAndDeptList(IotDeviceRunLogPageReqVO reqVO);

    @TenantIgnore
    List<YearTotalGas> selectYearTotalGas(IotDeviceRunLogPageReqVO pageReqVO);

    /**
     * Casts each fill_content text to DECIMAL(15,3) before summing. Only rows for one department,
     * the listed devices, one fixed point name and creation times inside the inclusive BETWEEN
     * window count. When no row matches, SUM yields NULL and the method returns null rather than
     * zero.
     */
    @Select("<script>" +
            "SELECT SUM(CAST(fill_content AS DECIMAL(15,3))) " +
            "FROM rq_iot_device_run_log " +
            "WHERE dept_id = #{deptId} " +
            "AND device_id IN " +
            "  <foreach item='id' collection='deviceIds' open='(' separator=',' close=')'>" +
            "    #{id} " +
            " </foreach>" +
            "AND point_name = '当日注气量' " +
            "AND create_time BETWEEN #{startOfYear} AND #{currentTime}" +
            "</script>")
    @TenantIgnore
    BigDecimal selectCurrentYearFillContentSum(@Param("deptId") Long deptId,
                                               @Param("deviceIds") Collection<Long> deviceIds,
                                               @Param("startOfYear") LocalDateTime startOfYear,
                                               @Param("currentTime") LocalDateTime currentTime);
    /**
     * Fills in the window from the clock. Called at any moment in year Y, startOfYear is
     * Y-01-01T00:00 and currentTime is the call instant, so the sum covers the year so far.
     */
    @TenantIgnore
    default BigDecimal selectCurrentYearFillContentSum(Long deptId, Collection<Long> deviceIds) {
        LocalDateTime currentTime = LocalDateTime.now();
        LocalDateTime startOfYear = LocalDate.of(Year.now().getValue(), 1, 1).atStartOfDay();
        return selectCurrentYearFillContentSum(deptId, deviceIds, startOfYear, currentTime);
    }
}
