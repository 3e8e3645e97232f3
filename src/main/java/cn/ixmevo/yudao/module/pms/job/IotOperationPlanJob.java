/*
 * Scheduled job that turns each plan from planMapper.getPlanList into fill orders once its cycle
 * has elapsed. For every plan, execute picks a base time, extractedOrder collects the devices and
 * duty persons of the plan's department tree, and deal compares now with base plus cycle. When the
 * cycle has elapsed, extracted persists orders, device fill rows or report rows, queues messages
 * and saves the plan's new last create time. A plan whose tree has no devices goes instead to
 * unNormalTeamInPlan, which may create zero-valued daily reports with no cycle check.
 */
package cn.ixmevo.yudao.module.pms.job;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.ixmevo.yudao.framework.common.util.date.DateUtils;
import cn.ixmevo.yudao.framework.quartz.core.handler.JobHandler;
import cn.ixmevo.yudao.framework.tenant.core.context.TenantContextHolder;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicerunlog.IotDeviceRunLogDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoperationplan.IotOperationPlanDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationfill.IotOpeationFillMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationfill.IotOpeationFillOrderMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotoperationplan.IotOperationPlanMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotoperationplandev.IotOperationPlanDevMapper;
import cn.ixmevo.yudao.module.pms.message.PmsMessage;
import cn.ixmevo.yudao.module.pms.service.iotopeationfill.IotOpeationFillService;
import cn.ixmevo.yudao.module.pms.service.iotrhdailyreport.IotRhDailyReportService;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * Holds no per-run state; every field is an injected collaborator, and plan progress is stored
 * only through planMapper.updateById.
 */
@Component
@Slf4j
public class IotOperationPlanJob implements JobHandler {

    @Autowired
    private IotOpeationFillMapper iotOpeationFillMapper;

    @Autowired
    private IotOpeationFillOrderMapper iotOpeationFillOrderMapper;

    @Resource
    private PmsMessage pmsMessage;

    /**
     * Message sending runs on this pool, so the job thread does not wait for it.
     */
    @Resource(name = "PMS_THREAD_POOL_TASK_EXECUTOR")
    private ThreadPoolTaskExecutor pmsThreadPoolTaskExecutor;

    @Resource
    private IotOperationPlanMapper planMapper;

    @Resource
    private IotOperationPlanDevMapper planDevMapper;

    @Resource
    private DeptService deptService;

    @Resource
    private IotOpeationFillService opeationFillService;

    @Resource
    private IotRhDailyReportService iotRhDailyReportService;

    /**
     * The param argument is not read; every plan returned by the mapper is processed in turn.
     */
    @Override
    public String execute(String param) throws Exception {
        // Lets the mapper and service calls in this run work across tenants instead of one
        // tenant's rows.
        TenantContextHolder.setIgnore(true);
        //获取所有启用的计划，获取所有部门下所有无父级部门的设备，多设备创建一个工单，下发给任务内的接收人，生成规则：计划对象为计划，任务执行人姓名/现在时间运行记录填报
        List<IotOperationPlanDO> planList = planMapper.getPlanList();
        // An empty plan list does nothing and still returns the success text.
        if (planList.size() > 0) {
            for (IotOperationPlanDO planDO : planList) {

                //没有生成时间：有开始日期时以开始日期为基准，计算上次的时间
                if (planDO.getLastCreateTime()==null) {
                        // A plan that has never run uses its begin time as the base. A begin time
                        // still in the future, or none, means nothing is generated yet.
                        if (Objects.nonNull(planDO.getBeginCreateTime()) && planDO.getBeginCreateTime().isBefore(LocalDateTime.now())) {
                            // The conversion uses the JVM default zone, the same one used for the
                            // last create time below.
                            Date date = Date.from(planDO.getBeginCreateTime().atZone(ZoneId.systemDefault()).toInstant());
                            extractedOrder(planDO, date);
                        }
                    // Never-run plans stop here, so the last-create-time path below only sees
                    // plans that have run before.
                    continue;
                }

                //有生成时间，时间已经在本次之前，生成本次
                Date lastdate = Date.from(planDO.getLastCreateTime().atZone(ZoneId.systemDefault()).toInstant());
                // The base is the last create time; deal decides whether a full cycle has passed
                // since it.
                extractedOrder(planDO, lastdate);

            }
        }

        // The same text is returned whether or not any order was created.
        return "创建成功";
    }

    /**
     * Builds the candidate orders for a plan, one per duty row from pdList, then hands them to
     * deal. With a null plan department the set stays empty and the device query gets an empty
     * set.
     */
    private void extractedOrder(IotOperationPlanDO planDO, Date date) {
        //@date是上次执行计划时间
        Set<Long> idList=new HashSet<>();
        if (Objects.nonNull(planDO.getDeptId())) {
            idList=deptService.getChildDeptIdListFromCache(planDO.getDeptId());
            idList.add(planDO.getDeptId());
        }
        //获取团队下的最下级部门
        List<IotDeviceRespVO> devList = iotOpeationFillMapper.getFillDevices2(idList);
        // No devices means no orders; the plan goes to the daily-report fallback and its last
        // create time is not changed.
        if (devList.size() > 0) {
            List<Long> devIdList = devList.stream().map(IotDeviceRespVO::getId).collect(Collectors.toList());
            List<IotOpeationFillOrderDO> orderList = new ArrayList<>();
            //找到部门每个排班的人，创建工单
            List<IotOpeationFillDO> pdList = iotOpeationFillMapper.pdList(devIdList);
            for (IotOpeationFillDO pd : pdList) {
                IotOpeationFillOrderDO fillDO = new IotOpeationFillOrderDO();
                // The name is the org name, a slash, today's ISO date and the fixed suffix.
                fillDO.setOrderName(pd.getOrgName() + "/" + LocalDate.now() + "运行记录填报");
                fillDO.setDeptId(pd.getDeptId()) ;

                // New orders start with status 0.
                fillDO.setOrderStatus(0);
                fillDO.setCreateTime(LocalDateTime.now());

                fillDO.setUserName(pd.getUserName());
                fillDO.setUserId(pd.getUserId());
                fillDO.setMobile(pd.getMobile());
                orderList.add(fillDO);
            }

            // The orders are only built in memory here; nothing is saved unless deal finds the
            // cycle elapsed.
            deal(planDO, date, devIdList, orderList);


        } else {
            unNormalTeamInPlan(planDO);

        }
    }

    /**
     * Compares now with base date plus the plan cycle and creates orders only when now is strictly
     * later. Any unit other than hour, day or month creates nothing.
     */
    private void deal(IotOperationPlanDO plan, Date date, List<Long> devIdList, List<IotOpeationFillOrderDO> orderList) {
        Date date1 = new Date();
        if ("hour".equals(plan.getPlanUnit())) {
            // The cycle is read as a number of hours, fractions included, and applied in seconds,
            // so 1.5 becomes 5400 seconds.
            DateTime dateTime = DateUtil.offsetSecond(date, (int) Math.round(Double.parseDouble(String.valueOf(plan.getPlanCycle())) * 3600));
            // Equal times do not count; now must be past the due time.
            if (date1.compareTo(dateTime) > 0) {
                extracted(devIdList, orderList, plan);
            }
        } else if ("day".equals(plan.getPlanUnit())) {
            // The cycle's text is cut before its last dot, so "3.0" gives 3 days and "1.5" gives
            // 1; text without a dot, such as "3", is used whole.
            DateTime dateTime = DateUtil.offsetDay(date, Integer.parseInt(StringUtils.substringBeforeLast(String.valueOf(plan.getPlanCycle()), ".")));
            if (date1.compareTo(dateTime) > 0) {
                extracted(devIdList, orderList, plan);
            }
        } else if ("month".equals(plan.getPlanUnit())) {
            // Months use the same cut, so fractional months are dropped.
            DateTime dateTime = DateUtil.offsetMonth(date, Integer.parseInt(StringUtils.substringBeforeLast(String.valueOf(plan.getPlanCycle()), ".")));
            if (date1.compareTo(dateTime) > 0) {
                extracted(devIdList, orderList, plan);
            }
        }
    }

    /**
     * Sets the plan's next base time, keeps only orders whose person is on duty for a device, then
     * takes the report branch or the ordinary branch, and finally saves the plan.
     */
    private void extracted(List<Long> devIdList, List<IotOpeationFillOrderDO> orderList, IotOperationPlanDO plan) {
        //单独处理小时的lastcreatetime
        if ("hour".equals(plan.getPlanUnit())) {
            LocalDateTime now = LocalDateTime.now();
            int minute = now.getMinute();
            LocalDateTime localDateTime;
            // Rounds now to the nearest hour with 30 minutes rounding down: 10:30 gives 10:00,
            // 10:31 gives 11:00.
            if (minute<=30){
                localDateTime = now.truncatedTo(ChronoUnit.HOURS);
            }else {
                localDateTime = now.truncatedTo(ChronoUnit.HOURS).plusHours(1);
            }

            plan.setLastCreateTime(localDateTime);

        } else {
            // Day and month plans take their new base from the begin create time through
            // DateUtils.contactTime, not from now.
            LocalDateTime localDateTime = DateUtils.contactTime(plan.getBeginCreateTime());

            plan.setLastCreateTime(localDateTime);
        }

        //一个工单仅对应一个设备，根据部门获取当前值班人员，相同部门下是相同班次一个人
        List<IotOpeationFillDO> deviceList = iotOpeationFillMapper.getFillDevices(devIdList);
        //获得设备的值班人员
        List<Integer> idList = deviceList.stream().map(IotOpeationFillDO::getUserId).collect(Collectors.toList());
        //筛选出值班人员在orderlist内的元素
        List<IotOpeationFillOrderDO> orderList1 = orderList.stream().filter(obj -> idList.contains(obj.getUserId())).collect(Collectors.toList());


        //判断是否中心计划
        Set<Long> ryIdList=new HashSet<>();
        // Value 1 selects the report branch; any other value selects the ordinary branch.
        if (plan.getIsReport() == 1) {
            //找到部门(158)的下属部门信息，与@plan里面的部门比较，是才生成任务
            ryIdList= deptService.getChildDeptIdListFromCache(158L);
            ryIdList.add(158L);
            //过滤，其他人员更改为用户负责人
            List<IotOpeationFillOrderDO> zxjOrderList=new ArrayList<>();
            for (IotOpeationFillOrderDO orderDO : orderList1) {
                IotDeviceRunLogDO runLogDO = new IotDeviceRunLogDO();
                runLogDO.setDeptId(orderDO.getDeptId());
                //得到5级别部门
                IotDeviceRunLogDO teamType = iotOpeationFillMapper.getTeamType(runLogDO);
                if (teamType != null && teamType.getPointCode().equals("zj")) {
                    AdminUserDO userInfo = iotOpeationFillMapper.getUserInfo(runLogDO);
                    if (userInfo != null) {
                        orderDO.setUserName(userInfo.getUsername());
                        // The user id is converted to int through BigDecimal.
                        orderDO.setUserId(new BigDecimal(userInfo.getId()).intValue());
                        orderDO.setMobile(userInfo.getMobile());
                    }
                    zxjOrderList.add(orderDO);
                } else if (teamType!=null&&teamType.getPointCode().equals("xj")) {
                    zxjOrderList.add(orderDO);
                }
            }


            // Keeps one order per department, the first met, and clears ids so each is inserted as
            // a new row. Three orders for two departments give two orders; the result follows the
            // map's order, not the input's.
            List<IotOpeationFillOrderDO> distinctOrderList = zxjOrderList.stream()
                    .collect(Collectors.toMap(IotOpeationFillOrderDO::getDeptId, order -> {
                        order.setId(null);
                        return order;
                    }, (existing, replacement) -> existing)) // 如果有重复的键，则保留已存在的值
                    .values()
                    .stream()
                    .collect(Collectors.toList());
            // Messages are queued only after the batch insert.
            iotOpeationFillOrderMapper.insertBatch(distinctOrderList);
            sendDingMessage(distinctOrderList);
            //是否是指定部门(158)下的运行记录
            boolean RyContain = ryIdList.contains(plan.getDeptId());
            ryReportInsert(plan, distinctOrderList, RyContain);
        } else {

            //保存任务
            iotOpeationFillOrderMapper.insertBatch(orderList1);
            //判断是否是部门(163)下的计划
            ryIdList = deptService.getChildDeptIdListFromCache(163L);
            ryIdList.add(163L);

            //判断是否是部门(157)下的计划
            Set<Long> rhIdList = new HashSet<>();
            rhIdList = deptService.getChildDeptIdListFromCache(157L);
            rhIdList.add(157L);
            boolean exist = ryIdList.contains(plan.getDeptId());
            // Only plans outside the 163 tree reach rhReportInsert, which acts only when the plan
            // is also in the 157 tree.
            if (!exist) {
                boolean rhContain = rhIdList.contains(plan.getDeptId());
                rhReportInsert(plan, orderList1, rhContain);
            }

            // Unlike the report branch, these orders are not deduplicated by department.
            sendDingMessage(orderList1);

            //保存任务明细
            for (IotOpeationFillDO device : deviceList) {
                // Links each device row to the order of its duty user. If several orders share
                // that user, the last match wins; int values are compared, not Integer references.
                for (IotOpeationFillOrderDO order : orderList1) {
                    if (device.getUserId().intValue() == order.getUserId().intValue()) {
                        device.setOrderId(order.getId());
                    }
                }
            }
            for (IotOpeationFillDO re : deviceList) {
                // Each row's id is copied into deviceId before the insert.
                re.setDeviceId(re.getId());
            }
            // Every device row is inserted, including rows whose user matched no order and so have
            // no order id set.
            iotOpeationFillMapper.insertFill(deviceList);

        }
        // The new last create time is saved only after the orders and reports are inserted, so a
        // failure before this point leaves the plan on the current cycle.
        planMapper.updateById(plan);
    }



    /**
     * The loop runs later on the pool thread. Each send has its own catch, so one failure is
     * logged and the rest still go out.
     */
    private void sendDingMessage(List<IotOpeationFillOrderDO> orderList1) {
        //发钉钉通信息
        pmsThreadPoolTaskExecutor.execute(() -> {
            for (IotOpeationFillOrderDO order : orderList1) {
                try {
                    // The int user id is widened to long for the message call.
                    pmsMessage.sendMessage(order.getId(), order.getOrderName(), "generateOperation",
                            (long) order.getUserId().intValue(), order.getMobile());
                } catch (Exception e) {
                    log.error("发送钉钉消息失败, orderId={}", order.getId(), e);
                }
            }

        });
    }


    /**
     * Fallback for plans without devices: when the plan department is in department 157 or its
     * children, one zero-valued daily report is created for each child department. The plan
     * department itself gets none.
     */
    private void unNormalTeamInPlan(IotOperationPlanDO planDO) {
        //判断计划部门是否属于部门(157)，是则为其子部门生成日报
        Set<Long> rhIdList = new HashSet<>();
        rhIdList = deptService.getChildDeptIdListFromCache(157L);
        rhIdList.add(157L);
        boolean inRhDept = rhIdList.contains(planDO.getDeptId());
        if (inRhDept) {
            //获取子部门日报生成
            Set<Long> deptIdList = new HashSet<>();
            deptIdList = deptService.getChildDeptIdListFromCache(planDO.getDeptId());
            //根据部门生成日报
            if (deptIdList.size() > 0) {
                for (Long vir : deptIdList) {
                    IotRhDailyReportSaveReqVO saveReqVO = new IotRhDailyReportSaveReqVO();
                    IotDeviceDO virDev = new IotDeviceDO();
                    virDev.setDeptId(vir);
                    //获取设备状态
                    IotDeviceDO devStatus = iotOpeationFillMapper.devStatus(virDev);
                    if (devStatus != null) {
                        saveReqVO.setConstructionStatus(devStatus.getDeviceStatus());
                    }
                    // Every daily metric starts at zero.
                    saveReqVO.setDailyGasInjection(BigDecimal.valueOf(0.00));
                    saveReqVO.setDailyWaterInjection(BigDecimal.valueOf(0.00));
                    saveReqVO.setDailyInjectGasTime(BigDecimal.valueOf(0.00));
                    saveReqVO.setDailyInjectWaterTime(BigDecimal.valueOf(0.00));
                    saveReqVO.setDailyPowerUsage(BigDecimal.valueOf(0.00));
                    saveReqVO.setNonProductionTime(BigDecimal.valueOf(0.00));
                    saveReqVO.setDeptId(vir);
                    saveReqVO.setFillOrderCreateTime(LocalDateTime.now());
                    iotRhDailyReportService.createIotRhDailyReport(saveReqVO);
                }
            }
        }

    }

    /**
     * With the flag false nothing happens; otherwise opeationFillService.reportMethod builds fill
     * rows from the orders and they are inserted.
     */
    private void ryReportInsert(IotOperationPlanDO plan, List<IotOpeationFillOrderDO> orderList1, boolean RyContain) {
        if (RyContain) {

            List<IotOpeationFillDO> devList = opeationFillService.reportMethod(orderList1);
            iotOpeationFillMapper.insertFill(devList);

        }
    }

    /**
     * With the flag set, inserts fill rows as ryReportInsert does, then adds daily reports for
     * departments in the plan tree that got no order and have no duty person. For example, with
     * orders for A and pdListRh rows for B and C, where B has duty persons, only C gets a report.
     */
    private void rhReportInsert(IotOperationPlanDO plan, List<IotOpeationFillOrderDO> orderList1, boolean rhContain) {
        if (rhContain) {

            //日报补充检测遗漏
            List<IotOpeationFillDO> devList = opeationFillService.reportMethod(orderList1);
            iotOpeationFillMapper.insertFill(devList);
            List<Long> deptIdList = orderList1.stream().map(IotOpeationFillOrderDO::getDeptId).collect(Collectors.toList());
            //生成日报
            Set<Long> pIdList = new HashSet<>();
            pIdList = deptService.getChildDeptIdListFromCache(plan.getDeptId());
            pIdList.add(plan.getDeptId());

            List<IotOpeationFillDO> rhPdList = iotOpeationFillMapper.pdListRh(pIdList);
            //验证部门,找出缺省子部门的部门
            List<IotOpeationFillDO> verRPList = rhPdList.stream()
                    .filter(e -> !deptIdList.contains(e.getDeptId())).collect(Collectors.toList());
            // The iterator allows rows to be removed during the walk without a
            // concurrent-modification error.
            Iterator<IotOpeationFillDO> iterator = verRPList.iterator();
            while (iterator.hasNext()) {
                IotOpeationFillDO rp = iterator.next();
                IotOpeationFillOrderDO rpOrder = new IotOpeationFillOrderDO();
                rpOrder.setDeptId(rp.getDeptId());
                //根据部门找到值班人员
                List<IotOpeationFillOrderDO> childList = iotOpeationFillMapper.childList(rpOrder);
                //有值班人员的从列表移除，剩余部门补生成日报
                if (childList.size() > 0) {
                    // A department with at least one duty person is left out.
                    iterator.remove();
                }
            }

            // Each remaining department gets a zero-valued report like those in
            // unNormalTeamInPlan.
            if (verRPList.size() > 0) {
                for (IotOpeationFillDO vir : verRPList) {
                    IotRhDailyReportSaveReqVO saveReqVO = new IotRhDailyReportSaveReqVO();
                    IotDeviceDO virDev = new IotDeviceDO();
                    virDev.setDeptId(vir.getDeptId());
                    IotDeviceDO devStatus = iotOpeationFillMapper.devStatus(virDev);
                    if (devStatus != null) {
                        saveReqVO.setConstructionStatus(devStatus.getDeviceStatus());
                    }
                    saveReqVO.setDailyGasInjection(BigDecimal.valueOf(0.00));
                    saveReqVO.setDailyWaterInjection(BigDecimal.valueOf(0.00));
                    saveReqVO.setDailyInjectGasTime(BigDecimal.valueOf(0.00));
                    saveReqVO.setDailyInjectWaterTime(BigDecimal.valueOf(0.00));
                    saveReqVO.setDailyPowerUsage(BigDecimal.valueOf(0.00));
                    saveReqVO.setNonProductionTime(BigDecimal.valueOf(0.00));
                    saveReqVO.setDeptId(vir.getDeptId());
                    saveReqVO.setFillOrderCreateTime(LocalDateTime.now());
                    iotRhDailyReportService.createIotRhDailyReport(saveReqVO);
                }
            }


        }
    }

}
