/*
 * Scheduled job that raises alarms on device parameters from recent log data. It loads every alarm
 * setting and the full device list once, keeps devices whose ifInline equals 3, and walks each
 * device's parameters. For every alarm setting tied to that device and parameter, it counts the
 * device's logged values for that property in the last ten minutes, passing the setting's max and
 * min. A zero count marks the parameter as "alarm" and messages the device's first assigned
 * person.
 */
package cn.ixmevo.yudao.module.pms.job.alarm;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.util.date.DateUtils;
import cn.ixmevo.yudao.framework.quartz.core.handler.JobHandler;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.alarm.IotAlarmSettingDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceperson.IotDevicePersonDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.tdparams.IotTdParamsDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.TDDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.alarm.IotAlarmSettingMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.tdparams.IotTdParamsMapper;
import cn.ixmevo.yudao.module.pms.message.PmsMessage;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotdeviceperson.IotDevicePersonService;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import com.google.common.collect.ImmutableList;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class AlarmJob implements JobHandler {

    @Resource
    private IotAlarmSettingMapper alarmSettingMapper;

    @Autowired
    private IotDeviceService iotDeviceService;

    @Resource
    private TDDeviceMapper tdDeviceMapper;

    @Resource
    private PmsMessage pmsMessage;
    @Autowired
    private IotDevicePersonService iotDevicePersonService;
    @Autowired
    private AdminUserApi adminUserApi;
    @Autowired
    private IotTdParamsMapper iotTdParamsMapper;

    @TenantIgnore
    @Override
    public String execute(String param) throws Exception {
        // step1：查询所有预警设置列表
        List<IotAlarmSettingDO> alarmSettingDOS = alarmSettingMapper.selectList();
        // step2：查询所有的设备列表
        IotDevicePageReqVO reqVO = new IotDevicePageReqVO();
        // PAGE_SIZE_NONE is passed as the page size, and every later step works on this one
        // in-memory list.
        reqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotDeviceDO> list = iotDeviceService.getIotDeviceTdPage(reqVO, null).getList();
        // step3：获取十分钟之前的时间
        DateTime tenMinute = DateUtil.offsetMinute(new Date(), -10);
        // Formatting to "yyyy-MM-dd HH:mm:ss" drops milliseconds, e.g. a run at 10:30:15.480 gives
        // a window start of 10:20:15.
        String tenMinuteString = tenMinute.toString(DatePattern.NORM_DATETIME_FORMAT);
        // step4：获取当前时间
        String now = DateUtil.now();
        // step5：转换成时间类型
        Timestamp start = DateUtils.generateTimestamp(tenMinuteString);
        // The end bound is now at second precision, so the window for that run spans 10:20:15 to
        // 10:30:15.
        Timestamp end = DateUtils.generateTimestamp(now);
        // step6：过滤ifInline为3的设备
        List<IotDeviceDO> collect = list.stream().filter(e -> Objects.equals(e.getIfInline(), 3)).collect(Collectors.toList());
        // step7：遍历所有设备列表
        collect.forEach(f -> {
            // step8：查询设备的参数
            List<IotTdParamsDO> tdParams = iotTdParamsMapper.selectList("device_id", f.getId());
            // step9：遍历所有参数
            tdParams.forEach(model -> {
                // step10：与预警设置表进行比对
                alarmSettingDOS.stream().filter(g -> f.getId().equals(g.getDeviceId()) && g.getPropertyCode().equals(model.getIdentifier()))
                        .forEach(t -> {
                            // step11：从日志数据库获取十分钟内的数据
                            String maxValue = t.getMaxValue();
                            String minValue = t.getMinValue();
                            // Each matching setting is queried separately, so two settings on one
                            // parameter can each mark the alarm and send a message.
                            Integer count = tdDeviceMapper.selectRangeCount(f.getDeviceCode(), t.getPropertyCode(), start, end, maxValue, minValue);
                            // step12：判断是否需要预警
                            if (count == 0) {
                                // step13：修改参数的预警状态为alarm
                                model.setIfAlarm("alarm");

                                // This job only ever sets "alarm" and never clears it, even when
                                // later windows have data.
                                iotTdParamsMapper.updateById(model);

                                // step14：获取当前的设备负责人发送消息提醒
                                IotDevicePersonPageReqVO pageReqVO = new IotDevicePersonPageReqVO();
                                pageReqVO.setDeviceIds(ImmutableList.of(f.getId()));
                                // Persons are looked up by a one-element device id list, so only
                                // this device's assignees come back.
                                List<IotDevicePersonDO> persons = iotDevicePersonService.getPersonsByDeviceIds(pageReqVO);
                                if (CollUtil.isNotEmpty(persons)) {
                                    // Only the first returned person is notified; an empty result
                                    // or an unknown user sends nothing.
                                    AdminUserRespDTO user = adminUserApi.getUser(persons.get(0).getPersonId());
                                    if (Objects.nonNull(user)) {
                                        // The message text is the device code, the device name, a
                                        // comma and the parameter's model name, e.g.
                                        // "D01Pump,Pressure", sent to the user's id and mobile.
                                        pmsMessage.sendMessage(f.getId(), f.getDeviceCode() + f.getDeviceName() + "," + model.getModelName(), "alarmMessage", user.getId(), user.getMobile());
                                    }
                                }
                            }
                        });
            });
        });


        // Always returns an empty result string.
        return "";
    }
}
