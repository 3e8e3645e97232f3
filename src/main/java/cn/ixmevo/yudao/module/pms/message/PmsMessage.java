/*
 * Sends one business notification to a user through two channels: always an in-app message whose
 * template code is the business type, then, if a mobile number is given, a DingTalk message whose
 * text and link depend on that type. For "generateOperation" the operation fill record supplies
 * the department, order status, user name, order name and create time for both the template and
 * the link. For "alarmMessage" the name must hold two comma-separated parts. The system URL comes
 * from configuration and prefixes every link.
 */
package cn.ixmevo.yudao.module.pms.message;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.URLUtil;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillDO;
import cn.ixmevo.yudao.module.pms.service.iotopeationfill.IotOpeationFillService;
import cn.ixmevo.yudao.module.system.api.dingtalk.DingtalkSendApi;
import cn.ixmevo.yudao.module.system.api.notify.NotifyMessageSendApi;
import cn.ixmevo.yudao.module.system.api.notify.dto.NotifySendSingleToUserReqDTO;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 系统消息
 */
@Component
public class PmsMessage {

    @Autowired
    private NotifyMessageSendApi notifyMessageSendApi;

    @Resource
    private DingtalkSendApi dingtalkSendApi;

    @Resource
    private IotOpeationFillService iotOpeationFillService;

    /**
     * Prepended to "dingding" with no separator, so the configured value must end with any slash
     * the link needs.
     */
    @Value("${system.url}")
    private String systemUrl;

    public void sendMessage(Long businessId,String name,String businessType,Long userId,String mobile) {
        // 使用站内信
        IotOpeationFillDO fill = new IotOpeationFillDO();
        fill.setId(businessId);
        // Loaded for every type but read only by the "generateOperation" branches, which require
        // the record to exist with a non-null create time.
        IotOpeationFillDO fillDO = iotOpeationFillService.getFillById(fill);
        Map<String, Object> templateParams = new HashMap<>();
        if("generateOperation".equals(businessType)){
            templateParams.put("name", name);
            templateParams.put("businessType", businessType);
            templateParams.put("businessId", businessId);
            templateParams.put("deptId",fillDO.getDeptId());
            templateParams.put("userId",userId);
            templateParams.put("orderStatus",fillDO.getOrderStatus());
            // 指定LocalDateTime对象表示的时间的时区
            ZoneId zoneId = ZoneId.of("UTC");
            // The stored local create time is read as UTC and sent as epoch milliseconds, so the
            // template receives a zone-free number.
            ZonedDateTime zonedDateTime = fillDO.getCreateTime().atZone(zoneId);
            // 将ZonedDateTime对象转换为Instant对象
            Instant instant = zonedDateTime.toInstant();
            // 获取Instant对象表示的时间的时间戳
            long timestamp = instant.toEpochMilli();
            templateParams.put("createTime",timestamp);
            templateParams.put("userName",fillDO.getUserName());
            templateParams.put("orderName",fillDO.getOrderName());
        }else{
            templateParams.put("name", name);
            templateParams.put("businessType", businessType);
            templateParams.put("businessId", businessId);
            // For alarms the name holds two comma-separated parts: "A,B" puts "A" under name,
            // replacing the earlier value, and "B" under identifier. A name without a comma throws
            // ArrayIndexOutOfBoundsException.
            if("alarmMessage".equals(businessType)){
                String [] split  = name.split(",");
                templateParams.put("name", split[0]);
                templateParams.put("identifier", split[1]);
            }
        }
        // The in-app message is sent before the DingTalk step and regardless of it, with
        // businessType doubling as the template code.
        notifyMessageSendApi.sendSingleMessageToAdmin(new NotifySendSingleToUserReqDTO()
                .setUserId(userId).setTemplateCode(businessType)  // 模板
                .setTemplateParams(templateParams));
        // 使用钉钉
        if(StrUtil.isNotBlank(mobile)){
            // The default text covers any type not matched below, and the checks compare against
            // distinct literals, so at most one of them overrides it.
            String msg = "您有新的巡检工单待处理，请处理。[" + DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss") + "]";
            if("material-requisition".equals(businessType)){
                msg = "物料领用单 "+name+" 已生成，请知悉。[" + DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss") + "]";
            }
            if("generateMaintain".equals(businessType)){
                msg = "您有新的维修工单 "+name+"，请处理。[" + DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss") + "]";
            }
            if("generateMaintenance".equals(businessType)){
                msg = "您有新的保养工单 "+name+"，请处理。[" + DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss") + "]";
            }
            if("rdDailyReport".equals(businessType)){
                msg = "您有新的生产日报 "+name+"，请处理。[" + DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss") + "]";
            }
            if("rdReportApproval".equals(businessType)){
                msg = "您有新的生产日报 "+name+"需要审批，请处理。[" + DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss") + "]";
            }
            if("generateOperation".equals(businessType)){
                msg = "您有新的运行记录工单 "+name+"，请处理。[" + DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss") + "]";
            }
            // The failure and alarm texts carry no timestamp, unlike the others.
            if("failureNoPass".equals(businessType)){
                msg = name+"故障上报流程审批完成，没有生成维修工单，将设备的状态调整为观察使用。";
            }
            if("alarmMessage".equals(businessType)){
                String [] split  = name.split(",");
                msg = split[0] +"的"+split[1]+"数采的数值近十分钟内不在设定区间内，请前往系统查看。";
            }
            String url = "";
            if("generateOperation".equals(businessType)){
                // 指定LocalDateTime对象表示的时间的时区
                ZoneId zoneId = ZoneId.of("UTC");
                // Repeats the UTC epoch-millisecond conversion used for the template, so the link
                // and the in-app message share the same createTime.
                ZonedDateTime zonedDateTime = fillDO.getCreateTime().atZone(zoneId);
                // 将ZonedDateTime对象转换为Instant对象
                Instant instant = zonedDateTime.toInstant();
                // 获取Instant对象表示的时间的时间戳
                long timestamp = instant.toEpochMilli();
                // The user and order names are URL encoded, so names with & or spaces keep the
                // query intact.
                url = systemUrl +"dingding?deptId="+fillDO.getDeptId()
                        +"&userId="+userId+"&createTime="+timestamp+"&id="+businessId
                        +"&orderStatus="+fillDO.getOrderStatus()+"&type="+businessType
                        +"&userName="+URLUtil.encodeAll(fillDO.getUserName())
                        +"&orderName="+URLUtil.encodeAll(fillDO.getOrderName());
            }else{
                // Other types pass only the id, type and user id, none of which are encoded here.
                url = systemUrl +"dingding?id="+businessId+"&type="+businessType+"&userId="+userId;
            }
            // Only the failure and alarm notices go out as "text"; every other type is sent as
            // "link" with the URL built above.
            if("failureNoPass".equals(businessType) || "alarmMessage".equals(businessType)){
                dingtalkSendApi.send(mobile,msg,"text",url);
            }else{
                dingtalkSendApi.send(mobile,msg,"link",url);
            }
        }
    }
}
