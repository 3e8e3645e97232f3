/*
 * Tests alarm settings and AlarmJob. Settings are created through the API at device level or
 * classification level. The range lookup for a device and identifier prefers the device-level
 * setting, falls back to the class setting of the device's assetClass, and returns no id when
 * neither exists. The job tests do several things before running the job: mark devices online with
 * ifInline 3, register a td param per identifier, and write readings through
 * TDDeviceMapper.batchInsert. They then check each param's ifAlarm and the alarmMessage sent to
 * the responsible person.
 */
package cn.ixmevo.yudao.module.pms.maint;

import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotZHBD.DeviceLogDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotZHBD.TDLogDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.tdparams.IotTdParamsDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.TDDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.tdparams.IotTdParamsMapper;
import cn.ixmevo.yudao.module.pms.job.alarm.AlarmJob;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 告警设置（设备级与分类级）与告警任务 alarmJob：近十分钟没有落在区间内的采集值即告警并通知设备第一责任人
 */
class AlarmTest extends MaintTestSupport {

    @Autowired
    private AlarmJob alarmJob;
    @Autowired
    private IotTdParamsMapper tdParamsMapper;
    @Autowired
    private TDDeviceMapper tdDeviceMapper;

    /**
     * Creates one alarm setting and returns the new id, parsed from the string form of the
     * response data. A null classifyId or device is left out of the body, so one call makes a
     * class-level setting and another a device-level one. The Map.of result is copied into a
     * HashMap because Map.of cannot take put.
     */
    private Long setting(String token, Long classifyId, IotDeviceDO device, String code, String min, String max) throws Exception {
        Map<String, Object> body = new java.util.HashMap<>(Map.of("propertyCode", code, "alarmProperty", "属性" + code,
                "minValue", min, "maxValue", max));
        if (classifyId != null) {
            body.put("classifyId", classifyId);
        }
        if (device != null) {
            body.put("deviceId", device.getId());
        }
        return Long.valueOf(ok(postJson("/admin-api/rq/iot-alarm-setting/create", body, token)).toString());
    }

    /**
     * Asks which range applies to the device (looked up by device code) for one identifier. The
     * tests read its id and maxValue.
     */
    private JSONObject range(String token, IotDeviceDO device, String code) throws Exception {
        return (JSONObject) ok(getJson("/admin-api/rq/iot-alarm-setting/get-device-range", token, "deviceName", device.getDeviceCode(), "identifier", code));
    }

    @Test
    void deviceSettingsComeBeforeClassSettings() throws Exception {
        String token = adminToken();
        long classify = uidNumber();
        Long team = dept(100L, "数采队" + uid());
        IotDeviceDO device = device(team, "zy");
        // Gives the device an asset class so that the class-level settings below apply to it.
        iotDeviceMapper.updateById(new IotDeviceDO().setId(device.getId()).setAssetClass(classify));
        Long byClass = setting(token, classify, null, "pressure", "0", "120");
        Long byDevice = setting(token, null, device, "pressure", "0", "100");
        Long tempByClass = setting(token, classify, null, "temp", "0", "90");

        // Pressure has both a device setting (max 100) and a class setting (max 120), and the
        // device one is returned. Temp has only the class setting, so its max of 90 comes back.
        // Speed has neither, so the id is null.
        assertEquals(byDevice, range(token, device, "pressure").getLong("id"));
        assertEquals("90", range(token, device, "temp").getStr("maxValue"));
        assertNull(range(token, device, "speed").getLong("id"));
        // page/1 filters class settings by classifyId and page/0 filters device settings by
        // deviceId. The class list comes back in reverse creation order here: temp before
        // pressure.
        assertEquals(List.of(tempByClass.intValue(), byClass.intValue()), pageList(getJson("/admin-api/rq/iot-alarm-setting/page/1", token,
                "classifyId", classify, "pageNo", 1, "pageSize", 10)).stream().map(o -> ((JSONObject) o).getInt("id")).toList());
        assertEquals(List.of(byDevice.intValue()), pageList(getJson("/admin-api/rq/iot-alarm-setting/page/0", token,
                "deviceId", device.getId(), "pageNo", 1, "pageSize", 10)).stream().map(o -> ((JSONObject) o).getInt("id")).toList());
        // The batch update changes the device-level pressure max from 100 to 110, and the range
        // lookup shows the new value right away.
        ok(postJson("/admin-api/rq/iot-alarm-setting/batch/update", List.of(Map.of("id", byDevice, "maxValue", "110",
                "propertyCode", "pressure", "alarmProperty", "泵压")), token));
        assertEquals("110", range(token, device, "pressure").getStr("maxValue"));
    }

    /**
     * Builds a device whose responsible person is personId and sets ifInline to 3. It registers a
     * td param for code with model name 泵压 and writes one reading with the given value.
     */
    private IotDeviceDO onlineDevice(Long team, Long personId, String code, String value) {
        IotDeviceDO device = device(team, "zy", personId);
        iotDeviceMapper.updateById(new IotDeviceDO().setId(device.getId()).setIfInline(3));
        tdParamsMapper.insert(new IotTdParamsDO().setDeviceId(device.getId()).setDeviceCode(device.getDeviceCode())
                .setIdentifier(code).setModelName("泵压"));
        insertLogs(device, log(code, value));
        return device;
    }

    /**
     * Builds one reading row. Only the value and the identifier vary; type, monitor flag, mode and
     * batch id are fixed.
     */
    private static DeviceLogDO log(String code, String value) {
        DeviceLogDO log = new DeviceLogDO();
        log.setLogValue(value);
        log.setIdentity(code);
        log.setLogType(1);
        log.setIsMonitor(0);
        log.setMode(0);
        log.setBatchId(1);
        return log;
    }

    /** 一次 batchInsert 写入设备的若干行 */
    private void insertLogs(IotDeviceDO device, DeviceLogDO... logs) {
        TDLogDO data = new TDLogDO();
        data.setTableName(device.getDeviceCode());
        // The serial number carries the device code wrapped in single quotes, while the table name
        // takes it bare.
        data.setSerialNumber("'" + device.getDeviceCode() + "'");
        data.setList(List.of(logs));
        tdDeviceMapper.batchInsert(data);
    }

    @Test
    void alarmJobFlagsParametersWithNoValueInRange() throws Exception {
        String token = adminToken();
        Long team = dept(100L, "数采队" + uid());
        AdminUserDO person = user(team);
        // 时序库里的值是文本，区间比较按文本进行：取位数相同的值
        IotDeviceDO normal = onlineDevice(team, person.getId(), "pressure", "50");
        IotDeviceDO abnormal = onlineDevice(team, person.getId(), "pressure", "95");
        setting(token, null, normal, "pressure", "10", "90");
        setting(token, null, abnormal, "pressure", "10", "90");
        // This class-level setting is for a fresh classification id that neither device has as its
        // asset class.
        setting(token, uidNumber(), null, "pressure", "10", "90");

        // 任务的时间窗口截到秒：数据要早于任务运行的那一秒
        Thread.sleep(1100);
        // Sleeping 1100 ms, a little over one second, makes sure the clock has moved past the
        // second in which the readings were written.
        alarmJob.execute(null);
        // The in-range device's ifAlarm stays null, while the out-of-range one becomes "alarm".
        assertNull(tdParamsMapper.selectList("device_id", normal.getId()).get(0).getIfAlarm());
        assertEquals("alarm", tdParamsMapper.selectList("device_id", abnormal.getId()).get(0).getIfAlarm());
        // Both devices share the same person, but only the flagged device sends a message. The
        // template params name the parameter by its model name 泵压, not by the code "pressure".
        assertEquals(1, messages(person.getId(), "alarmMessage").size());
        assertTrue(messages(person.getId(), "alarmMessage").get(0).getTemplateParams().contains("\"identifier\":\"泵压\""));
    }

    @Test
    void oneBatchInsertKeepsEveryRowForTheAlarmJob() throws Exception {
        String token = adminToken();
        Long team = dept(100L, "数采队" + uid());
        IotDeviceDO device = device(team, "zy", user(team).getId());
        iotDeviceMapper.updateById(new IotDeviceDO().setId(device.getId()).setIfInline(3));
        for (String code : List.of("pressure", "temperature")) {
            tdParamsMapper.insert(new IotTdParamsDO().setDeviceId(device.getId()).setDeviceCode(device.getDeviceCode())
                    .setIdentifier(code).setModelName(code));
        }
        // 同一批的两行（同一设备、同一语句）都要留下，不能按相同时间戳互相覆盖
        insertLogs(device, log("pressure", "50"), log("temperature", "95"));
        // Pressure 50 is in range and temperature 95 is not. Pressure can stay unflagged only if
        // its row survived next to the temperature row from the same batch.
        setting(token, null, device, "pressure", "10", "90");
        setting(token, null, device, "temperature", "10", "90");

        Thread.sleep(1100);
        alarmJob.execute(null);
        // Each device and identifier pair has exactly one param row, so selectOne fits here.
        assertNull(tdParamsMapper.selectOne("device_id", device.getId(), "identifier", "pressure").getIfAlarm());
        assertEquals("alarm", tdParamsMapper.selectOne("device_id", device.getId(), "identifier", "temperature").getIfAlarm());
    }

}
