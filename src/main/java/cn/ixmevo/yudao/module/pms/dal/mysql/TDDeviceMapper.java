/*
 * Reads and writes device log rows in TDengine: the @DS annotation sends every statement to the
 * "tdengine" data source, and each device has its own table iot_log.device_<name> under the
 * iot_log.device_log super table. The device name goes into the table name as raw text through
 * ${}, while times, identities and values are bound as parameters through #{}. Most queries return
 * DeviceVO rows that carry raw readings, latest values, first and last values, or one-minute
 * averages. tableIfExist lets a caller check that a device's table exists before querying it.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.DeviceVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.TDDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotZHBD.TDLogDO;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.baomidou.mybatisplus.annotation.InterceptorIgnore;

import java.sql.Timestamp;
import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 设备日志操作 Mapper
 */
@Mapper
public interface TDDeviceMapper extends BaseMapperX<TDDeviceDO> {

    /**
     * BETWEEN includes both ends, so rows stamped exactly at ts or ts1 are returned.
     */
    @Select("SELECT * FROM iot_log.device_${deviceName} WHERE ts between #{ts} and #{ts1}")
    @DS("tdengine")
    @TenantIgnore()
    List<DeviceVO> selectBySpan(@Param("deviceName") String deviceName, @Param("ts") Timestamp ts, @Param("ts1") Timestamp ts1);

    /**
     * Sorts by read_time, not by the ts key, and LIMIT 1 makes the list hold at most one row; it
     * is empty when the table has no rows.
     */
    @Select("SELECT * FROM iot_log.device_${deviceName}  ORDER BY read_time  DESC LIMIT 1;")
    @DS("tdengine")
    @TenantIgnore()
    List<DeviceVO> selectNew(@Param("deviceName") String deviceName);

    /**
     * LAST(ts) returns only the newest timestamp, so only the ts field of the returned DeviceVO is
     * filled.
     */
    @Select("SELECT LAST(ts) as ts FROM iot_log.device_${deviceName} ")
    @DS("tdengine")
    @TenantIgnore()
    List<DeviceVO> selectLastTime(@Param("deviceName") String deviceName);


    /**
     * Reads the super table instead of one device table, matching the device through the
     * serial_number tag. The foreach expands params into a bound list, so ["temp","press"] becomes
     * IN (?, ?). GROUP BY then gives one row per identity, holding its most recent log_value.
     */
    @Select("""
        <script>
        SELECT 
          identity, 
          LAST(log_value) AS logValue 
        FROM iot_log.device_log 
        WHERE serial_number = #{deviceName} and identity IN 
        <foreach collection='params' item='value' open='(' close=')' separator=','>
           #{value}
        </foreach>
        group BY identity
        </script>
    """)
    @DS("tdengine")
    @TenantIgnore()
    List<DeviceVO> selectLastParam(@Param("deviceName") String deviceName, @Param("params")List<String> params);

    //返回值大于零时， 表存在
    @Select("SELECT COUNT(*) FROM information_schema.ins_tables WHERE table_name = 'device_${deviceName}';")
    @DS("tdengine")
    @TenantIgnore()
    Integer tableIfExist(@Param("deviceName") String deviceName);

    /**
     * Matches one exact timestamp, so it returns the rows written at that instant.
     */
    @Select("SELECT * FROM iot_log.device_${deviceName} WHERE ts = #{ts}")
    @DS("tdengine")
    @TenantIgnore()
    List<DeviceVO> selectByTs(@Param("deviceName") String deviceName, @Param("ts") Timestamp ts);

    //  查询时间段内参数的首个值与最新值
    @Select("SELECT\n" +
            "  FIRST(log_value  ) AS earliest_data,\n" +
            "  LAST(log_value ) AS latest_data\n" +
            "FROM iot_log.device_${deviceName} \n" +
            "WHERE\n" +
            "  ts BETWEEN #{ts}  and #{ts1}  and identity = #{colName}\n" +
            "  and log_value != 0.0  AND _c0 IS NOT NULL")
    @DS("tdengine")
    @TenantIgnore()
    DeviceVO getYesInfo(@Param("deviceName") String deviceName, @Param("colName") String colName
            , @Param("ts") Timestamp ts, @Param("ts1") Timestamp ts1);

    /**
     * INTERVAL(1m) splits the range into one-minute windows, and _WSTART labels each window by its
     * start. For example, readings from 10:00:00 to 10:00:59 are averaged into a single row
     * stamped 10:00:00. log_value is cast to FLOAT before AVG.
     */
    @Select("SELECT   _WSTART AS ts, AVG(CAST(log_value AS FLOAT)) as log_value   FROM iot_log.device_${deviceName} WHERE ts between #{start} and #{end} and identity = #{identifier}  INTERVAL(1m) ")
    @DS("tdengine")
    @TenantIgnore
    @InterceptorIgnore(tenantLine = "true")
    List<DeviceVO> selectAllBtTimeAndIdentifier(@Param("deviceName") String deviceName, @Param("identifier") String identifier, @Param("start") Timestamp start, @Param("end") Timestamp end);

    /**
     * INSERT ... USING creates the device table from the super table, with serialNumber as its
     * tag, if that table does not exist yet. Each row gets the timestamp now + i milliseconds, so
     * a three-item list is stamped now, now+1a and now+2a, and rows in one batch never share a
     * timestamp. The return value is the number of rows written.
     */
    @InterceptorIgnore(tenantLine = "true")
    @DS("tdengine")
    @Insert({
            "<script>",
            "INSERT INTO iot_log.device_${data.tableName} USING iot_log.device_log\n" +
                    "        TAGS (${data.serialNumber}) VALUES ",
            "<foreach collection='data.list' item='device' index='i' separator=','>",
            "(now + ${i}a, #{device.logValue},#{device.isMonitor},#{device.logType},#{device.identity},#{device.mode},now,#{device.remark},#{device.batchId})" +
                    "</foreach>",
            "</script>"
    })
    int batchInsert(@Param("data")TDLogDO  dataMap );

    /**
     * Counts the readings of one identity whose value lies within [min, max], both ends included.
     * The bounds arrive as strings, with max declared before min.
     */
    @Select("SELECT count(*) FROM iot_log.device_${deviceName} WHERE ts between #{start} and #{end} and identity = #{identifier} and log_value between #{min} and #{max}")
    @DS("tdengine")
    @TenantIgnore
    @InterceptorIgnore(tenantLine = "true")
    Integer selectRangeCount(@Param("deviceName") String deviceName, @Param("identifier") String identifier, @Param("start") Timestamp start, @Param("end") Timestamp end,@Param("max")String max, @Param("min")String min);
}
