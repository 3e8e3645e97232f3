/*
 * Scans enabled maintenance plans for maintenance items whose running-time, mileage or calendar
 * threshold has been reached, and turns them into draft work orders with BOM rows, then texts the
 * responsible staff. execute loads the items, devices, departments, device staff and accumulated
 * run data into in-memory maps. It then tests each item against its thresholds and drops items
 * that already sit in an open work-order BOM row for the same device and node. It groups the rest
 * by plan and device, builds one order per responsible person, and saves orders before their BOM
 * rows. Notifications go out asynchronously on the PMS thread pool last.
 */
package cn.ixmevo.yudao.module.pms.job.mainworkorder;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.quartz.core.handler.JobHandler;
import cn.ixmevo.yudao.framework.tenant.core.job.TenantJob;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenancePlanPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceperson.IotDevicePersonDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaintenancebom.IotMaintenanceBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorder.IotMainWorkOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbom.IotMainWorkOrderBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintenance.IotMaintenancePlanDO;
import cn.ixmevo.yudao.module.pms.enums.common.FailureAuditStatusEnum;
import cn.ixmevo.yudao.module.pms.message.PmsMessage;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotdeviceperson.IotDevicePersonService;
import cn.ixmevo.yudao.module.pms.service.iotdevicerunlog.IotDeviceRunLogService;
import cn.ixmevo.yudao.module.pms.service.iotmaintenancebom.IotMaintenanceBomService;
import cn.ixmevo.yudao.module.pms.service.iotmainworkorder.IotMainWorkOrderService;
import cn.ixmevo.yudao.module.pms.service.iotmainworkorderbom.IotMainWorkOrderBomService;
import cn.ixmevo.yudao.module.pms.service.maintenance.IotMaintenancePlanService;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * 生成保养工单，1：保养项目下有哪些设备（拿出所有设备ids）；2：获取所有保养项目下的设备处于停机、运行、校准等状态的数据（当前设备状态），每一个设备；3：获取设备保养对象是否满足条件；4：如果是以运行时间保养，拿出设备当前的总运行时间（累计运行数据）；5：开始比较保养时保存的总运行时间（累计运行数据）和当前设备运行时间的差值和保养周期时间；比较差值是否小于周期时间，
 * 保养方式是这样的，实际维保记录$nextRunningTime$不变，设备的实时总运行时间$totalRunTime$ 减去 历史曾经保养时设备的总运行时间$lastRunningTime$ =$timePeriod$，设备距离当前停机的时间$rT$<更加实时>=$nextRunningTime$-$totalRunTime$+$lastRunningTime$.如果$rTC$ <= 0，说明要生成维保工单了。差不多就是这样的公式除不尽差不多。
 * 如果是以行驶里程保养，第二步和第一步一致，开始比较保养时保存的总运行里程（累计运行数据）和当前设备行驶里程的差值和保养周期时间，更多更详细的计算公式请参照上面的计算通过运行时间保养。算法一致
 * 如果是以自然日期保养，查询设备保养对象当前日期是否大于 上一次保养日期+下次保养距离上一次保养的自然日期
 * 由于数据量大的情况下，程序运行的次数比较多，工单生成逐一循环只需要检查当前该设备下的已生成工单中是否存在，不存在的生成,存在的下次不生成代表已经生成了，如果之前的工单已经闭环，不影响后续生成。
 */

@Component
@Slf4j
public  class CreateMainWorkOrderJob implements JobHandler {

    /**
     * Supplies the device-to-person links that decide who gets a work order; devices with no
     * linked person produce no orders.
     */
    @Resource
    private IotDevicePersonService iotDevicePersonService;

    /**
     * Source of every candidate maintenance item, each tied to a plan, a device and a BOM node.
     */
    @Resource
    private IotMaintenanceBomService iotMaintenanceBomService;

    /**
     * Provides both the per-device totals and the per-point accumulated values used as fallback
     * run time and mileage.
     */
    @Autowired
    private IotDeviceRunLogService iotDeviceRunLogService;

    @Resource
    private IotMaintenancePlanService iotMaintenancePlanService;

    /**
     * Used for the current maximum work-order id, for order numbers and for the batch insert of
     * new orders.
     */
    @Resource
    private IotMainWorkOrderService iotMainWorkOrderService;

    @Resource
    private IotMainWorkOrderBomService iotMainWorkOrderBomService;

    @Resource
    private IotDeviceService iotDeviceService;

    @Resource
    private AdminUserApi adminUserApi;

    /**
     * Named executor bean on which each notification is sent, so message delivery does not run on
     * the job thread.
     */
    @Resource(name = "PMS_THREAD_POOL_TASK_EXECUTOR")
    private ThreadPoolTaskExecutor pmsThreadPoolTaskExecutor;

    @Resource
    private PmsMessage pmsMessage;

    /**
     * Resolves device department ids to departments, whose names feed the generated order titles.
     */
    @Resource
    private DeptService deptService;

    /**
     * Runs the whole generation pass in one call and ignores param; the returned string only
     * reports the outcome, and the early returns for no plans, no items or no devices write
     * nothing.
     */
    @Override
    @TenantJob
    public String execute(String param) throws Exception {
        // An empty request object is passed, so every maintenance item comes back and filtering by
        // plan happens below in memory.
        IotMaintenanceBomPageReqVO reqVO = new IotMaintenanceBomPageReqVO();
        List<IotMaintenanceBomDO> originMainBomList = iotMaintenanceBomService.getIotMainPlanBomList(reqVO);

        //1：保养项目下有哪些设备（拿出所有设备ids）；
        IotMaintenancePlanPageReqVO planReqVO = new IotMaintenancePlanPageReqVO();
        // Only plans with the enabled status count; items of other plans are dropped by the id
        // check that follows.
        planReqVO.setStatus(CommonStatusEnum.ENABLE.getStatus());
        List<IotMaintenancePlanDO> plans = iotMaintenancePlanService.maintenancePlans(planReqVO);
        // Both empty checks return the same message, so a caller cannot tell whether plans or
        // items were missing.
        if(CollUtil.isEmpty(plans)){
            return "没有待保养项";
        }
        if (CollUtil.isEmpty(originMainBomList)) {
            return "没有待保养项";
        }
        // 排除不属于已启用计划的保养项
        List<IotMaintenanceBomDO> mainBomList = new ArrayList<>();
        // The set gives constant-time membership tests while filtering, e.g. plans 1 and 2 enabled
        // keeps an item with planId 2 and drops one with planId 3.
        Set<Long> enabledPlanIds = new HashSet<>();
        plans.forEach(plan -> {
            enabledPlanIds.add(plan.getId());
        });
        originMainBomList.forEach(bom -> {
            if(enabledPlanIds.contains(bom.getPlanId())){
                mainBomList.add(bom);
            }
        });
        // One entry per item, so a device with three items appears three times; the downstream
        // service calls receive these repeats.
        List<Long> deviceIds = new ArrayList<>();//保养对象下的设备对象
        Set<Long> deviceCategoryIds = new HashSet<>();//保养对象设备下的种类
        Map<Long, Long> deviceCategoryPair = new HashMap<>();//保养对象设备下的种类
        // Item code and type are both treated as accumulated-data point names, so they are pooled
        // into one set for a single batch query.
        Set<String> boundedMultiAttrNames = new HashSet<>();
        mainBomList.forEach(bom -> {
            deviceIds.add(bom.getDeviceId());
            if(StrUtil.isNotBlank(bom.getCode())){
                boundedMultiAttrNames.add(bom.getCode());
            }
            if(StrUtil.isNotBlank(bom.getType())){
                boundedMultiAttrNames.add(bom.getType());
            }

        });
        // An empty list here means every loaded item belonged to a disabled plan.
        if(CollUtil.isEmpty(deviceIds)){
            return "没有设备信息";
        }


        //获取设备详情,获取deviceIds对应的设备分类id  deviceCategoryIds
        Map<Long, IotDeviceRespVO> deviceMap = new HashMap<>();
        Map<Long,DeptDO> depts = new HashMap<>();
        if (CollUtil.isNotEmpty(mainBomList)) {
            //获取设备信息
            deviceMap=iotDeviceService.getDeviceMap(CollectionUtils.convertListByFlatMap(
                    mainBomList,item -> Stream.of(item.getDeviceId())
            ));
            if (CollUtil.isNotEmpty(deviceMap)) {
                Set<Long> deptIds = new HashSet<>();
                deviceMap.forEach((k, v) -> {
                    // Each device's asset class becomes its category; the pair map keeps
                    // device-to-category for the run-log query below.
                    deviceCategoryIds.add(v.getAssetClass());
                    deviceCategoryPair.put(k, v.getAssetClass());
                    deptIds.add(v.getDeptId());
                });
                if(CollUtil.isNotEmpty(deptIds)){
                    // Departments are fetched once for all devices and looked up later by a
                    // device's deptId.
                    depts = deptService.getDeptMap(deptIds);
                }
            }
        }
        //获取设备对应人员
        IotDevicePersonPageReqVO devicePersonReqVO = new IotDevicePersonPageReqVO();
        devicePersonReqVO.setDeviceIds(deviceIds);
        // Fetches all staff links for the candidate devices in one query instead of one per
        // device.
        List<IotDevicePersonDO> devicePersons = iotDevicePersonService.getPersonsByDeviceIds(devicePersonReqVO);
        Map<Long,List<Long>> devicePersonPair = new HashMap<>();
        Map<Long, AdminUserRespDTO> userPair = new HashMap<>();
        if(CollUtil.isNotEmpty(devicePersons)){
            //设备运维人员
            devicePersonPair = devicePersons.stream().filter(person->person.getDeviceId()!=null).collect(Collectors.groupingBy(
                    IotDevicePersonDO::getDeviceId,
                    Collectors.mapping(IotDevicePersonDO::getPersonId, Collectors.toList())
            ));
            //人员
            Set<Long> personIds = new HashSet<>();
            devicePersons.forEach(dp->{
                personIds.add(dp.getPersonId());
            });
            // Users are loaded once here to provide nicknames for order titles.
            userPair = adminUserApi.getUserMap(personIds);
        }

        //获取设备各属性的累计数据
        List<IotDeviceRunLogRespVO> multipleAccumulatedData = new ArrayList<>();
        // The query runs only when there are point names to ask for; otherwise the list stays
        // empty and no fallback values exist.
        if(CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(boundedMultiAttrNames)){
            multipleAccumulatedData = iotDeviceRunLogService.multipleAccumulatedData(deviceIds, boundedMultiAttrNames,null);
        }
        Map<String,BigDecimal> tempTotalRunDataPair = new HashMap<>();
        if(CollUtil.isNotEmpty(multipleAccumulatedData)){
            multipleAccumulatedData.forEach(data->{
                // The key joins device id and point name with a hyphen, e.g. device 7 and point P
                // gives "7-P", matching the lookups built from item code and type below.
                String uniqueKey = StrUtil.join("-", data.getDeviceId(), data.getPointName());
                tempTotalRunDataPair.put(uniqueKey,data.getTotalRunTime());
            });
        }
        //获取累计运行时间和累计运行里程
        Map<Long,IotDeviceRunLogRespVO> deviceRunLogMap = iotDeviceRunLogService.getDeviceRunLogMapAlone(CollectionUtils.convertListByFlatMap(
                mainBomList,
                item -> Stream.of(item.getDeviceId())
        ), new ArrayList<>(deviceCategoryIds), deviceCategoryPair,null);
        //最后的结果
        List<IotMaintenanceBomDO> tobeMaintenanceBomList = new ArrayList<>();
        List<Long> tobeMainDeviceIds = new ArrayList<>();
        List<Long> tobeMainBomIds = new ArrayList<>();
        // Each item is judged on its own; every rule that is enabled (value 0) is tested, and any
        // one that is met qualifies the item.
        mainBomList.forEach(bom->{
            boolean runningTimeArrive = false;
            boolean runningKiloArrive = false;
            boolean naturalDateArrive = false;
            BigDecimal totalRunTime = BigDecimal.ZERO;
            BigDecimal totalMileage = BigDecimal.ZERO;
            // Totals default to zero, so an item with no run data at all only qualifies when its
            // own figures already put it at or past the threshold.
            if(deviceRunLogMap.containsKey(bom.getDeviceId())){
                totalRunTime = deviceRunLogMap.get(bom.getDeviceId()).getTotalRunTime();
                totalMileage = deviceRunLogMap.get(bom.getDeviceId()).getTotalMileage();
            }else {
                // Fallback lookup: the item's code selects accumulated run time and its type
                // selects accumulated mileage, each under the same device-hyphen-point key as the
                // map.
                String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getCode());
                if(tempTotalRunDataPair.containsKey(uniqueKey)){
                    totalRunTime = tempTotalRunDataPair.get(uniqueKey);
                }
                String uniqueKeyType = StrUtil.join("-", bom.getDeviceId(), bom.getType());
                if(tempTotalRunDataPair.containsKey(uniqueKeyType)){
                    totalMileage = tempTotalRunDataPair.get(uniqueKeyType);
                }
            }
            //看看有运行时间的有没有达到,是否达到可以使用运行时间公式：也就是说设备的实时总运行时间减去 历史曾经保养时设备的总运行时间=timePeriod，
            // 设备距离当前停机的时间rT=nextRunningTime-timePeriod-提前量,如果rT <= 0，说明要生成设备保养了。
            if(ObjUtil.isNotEmpty(bom.getRunningTimeRule()) && 0==bom.getRunningTimeRule()){
                BigDecimal lastRunningTime = bom.getLastRunningTime();
                BigDecimal runningTimePeriod = bom.getNextRunningTime();
                BigDecimal timePeriodLead = bom.getTimePeriodLead();
                // The three BigDecimal figures come straight from the item with no null check, so
                // a rule set to 0 needs all of them populated.
                if(runningTimePeriod.subtract(totalRunTime.subtract(lastRunningTime)).subtract(timePeriodLead).compareTo(BigDecimal.ZERO) <= 0){
                    runningTimeArrive = true;
                }
            }
            //或者是由行驶里程过来的
            if(ObjUtil.isNotEmpty(bom.getMileageRule()) && 0==bom.getMileageRule()){
                BigDecimal lastRunningKilo = bom.getLastRunningKilometers();
                BigDecimal runningKiloPeriod = bom.getNextRunningKilometers();
                BigDecimal kiloCycleLead = bom.getKiloCycleLead();
                if(runningKiloPeriod.subtract(totalMileage.subtract(lastRunningKilo)).subtract(kiloCycleLead).compareTo(BigDecimal.ZERO) <= 0){
                    runningTimeArrive = true;
                }
            }
            //或者以自然日期
            if(ObjUtil.isNotEmpty(bom.getNaturalDateRule()) && 0==bom.getNaturalDateRule()) {
                LocalDateTime lastNaturalDate = bom.getLastNaturalDate();
                BigDecimal naturalDatePeriod = bom.getNextNaturalDate();
                BigDecimal natualDateLead = bom.getNaturalDatePeriodLead();
                // Unlike the other rules, missing calendar figures simply leave the item not due
                // instead of being used in arithmetic.
                if (ObjUtil.isNotEmpty(lastNaturalDate) && ObjUtil.isNotEmpty(naturalDatePeriod) && ObjUtil.isNotEmpty(natualDateLead)) {
                    // 计算目标日期（上次保养日期 + 保养周期 - 提前量）
                    long days = naturalDatePeriod.subtract(natualDateLead).longValue();
                    LocalDateTime targetDate = lastNaturalDate.plusDays(days);
                    // 判断当前日期是否 >= 目标日期
                    LocalDateTime now = LocalDateTime.now();
                    // The boundary counts as due: reaching exactly the target instant qualifies,
                    // as does any later time.
                    naturalDateArrive = now.isAfter(targetDate) || now.isEqual(targetDate);
                }
            }
            //任一条件满足即需要保养
            if(runningTimeArrive || runningKiloArrive || naturalDateArrive){
                // The three lists stay index-aligned; device and BOM node ids feed the open-order
                // query that follows.
                tobeMaintenanceBomList.add(bom);
                tobeMainDeviceIds.add(bom.getDeviceId());
                tobeMainBomIds.add(bom.getBomNodeId());
            }
        });

        //计划id与计划的对应关系
        Map<Long,IotMaintenancePlanDO> maintenancePair = new HashMap<>();
        // Lets the grouping step recover a plan's id, name and department from the plan id
        // embedded in the group key.
        plans.forEach(plan -> {
            maintenancePair.put(plan.getId(),plan);
        });

        if(CollUtil.isNotEmpty(tobeMaintenanceBomList)){
            //设备和保养对象对比判定是否有进行中的保养工单 status:0
            IotMainWorkOrderBomPageReqVO bomReqVO = new IotMainWorkOrderBomPageReqVO();
            // The query is filtered by device ids and node ids separately, so pairs are matched
            // exactly in memory with the composite key below.
            bomReqVO.setDeviceIds(tobeMainDeviceIds);
            bomReqVO.setBomNodeIds(tobeMainBomIds);
            bomReqVO.setStatus(0);
            List<IotMainWorkOrderBomDO> workOrderBomS = iotMainWorkOrderBomService.getIotMainWorkOrderBomList(bomReqVO);
            Set<String> existDeviceBomNodes = new HashSet<>();
            if(CollUtil.isNotEmpty(workOrderBomS)){
                workOrderBomS.forEach(bom->{
                    // Key is deviceId-bomNodeId, e.g. "7-15", compared with the same form built
                    // from each due item.
                    existDeviceBomNodes.add(bom.getDeviceId() + "-" + bom.getBomNodeId());
                });
            }
            // New ids are assigned locally by counting up from the stored maximum, e.g. a maximum
            // of 100 gives 101, 102 and so on, so BOM rows can reference an order before it is
            // saved.
            AtomicLong theMaxId = new AtomicLong(iotMainWorkOrderService.theMaxWorkOrderId().longValue());
            List<IotMainWorkOrderDO> workOrders = new ArrayList<>();
            List<IotMainWorkOrderBomDO> workOrderBOMs = new ArrayList<>();
            tobeMaintenanceBomList.forEach(bom->{
                // A work order row is skipped when an open row already holds this device and node.
                if(!existDeviceBomNodes.contains(bom.getDeviceId() + "-" + bom.getBomNodeId())){
                    IotMainWorkOrderBomDO workOrderBom = new IotMainWorkOrderBomDO();
                    // The plan id is parked in workOrderId for now; it only forms the grouping
                    // key, and the per-order copies made later overwrite it with the real order
                    // id.
                    workOrderBom.setWorkOrderId(bom.getPlanId());
                    workOrderBom.setDeviceCategoryId(bom.getDeviceCategoryId());
                    workOrderBom.setDeviceId(bom.getDeviceId());
                    workOrderBom.setMileageRule(bom.getMileageRule());
                    workOrderBom.setRunningTimeRule(bom.getRunningTimeRule());
                    workOrderBom.setNaturalDateRule(bom.getNaturalDateRule());
                    workOrderBom.setLastRunningTime(bom.getLastRunningTime());
                    workOrderBom.setNextRunningTime(bom.getNextRunningTime());
                    workOrderBom.setTimePeriodLead(bom.getTimePeriodLead());
                    workOrderBom.setLastRunningKilometers(bom.getLastRunningKilometers());
                    workOrderBom.setNextRunningKilometers(bom.getNextRunningKilometers());
                    workOrderBom.setKiloCycleLead(bom.getKiloCycleLead());
                    workOrderBom.setLastNaturalDate(bom.getLastNaturalDate());
                    workOrderBom.setNextNaturalDate(bom.getNextNaturalDate());
                    workOrderBom.setNaturalDatePeriodLead(bom.getNaturalDatePeriodLead());
                    workOrderBom.setBomNodeId(bom.getBomNodeId());
                    workOrderBom.setName(bom.getName());
                    workOrderBom.setCode(bom.getCode());
                    workOrderBom.setType(bom.getType());
                    workOrderBOMs.add(workOrderBom);
                }
            });

            //按计划和设备对保养对象分组
            Map<String,List<IotMainWorkOrderBomDO>> deviceBomPair = new HashMap<>();
            List<IotMainWorkOrderBomDO> finalWorkOrderBomS = new ArrayList<>();
            if(CollUtil.isNotEmpty(workOrderBOMs)){
                workOrderBOMs.forEach(bom->{
                    // The key is planId-deviceId, so items of one plan on one device end up on the
                    // same orders, while the same device under another plan forms a separate
                    // group.
                    String uniqueKey = bom.getWorkOrderId() + "-" + bom.getDeviceId();
                    if(deviceBomPair.containsKey(uniqueKey)){
                        List<IotMainWorkOrderBomDO> tempOrderBomS = deviceBomPair.get(uniqueKey);
                        tempOrderBomS.add(bom);
                        deviceBomPair.put(uniqueKey,tempOrderBomS);
                    }else {
                        List<IotMainWorkOrderBomDO> tempOrderBomS = new ArrayList<>();
                        tempOrderBomS.add(bom);
                        deviceBomPair.put(uniqueKey,tempOrderBomS);
                    }
                });
                // Effectively final copies are needed because the reassigned locals cannot be
                // captured by the lambdas below.
                Map<Long, List<Long>> finalDevicePersonPair = devicePersonPair;
                // The date string is computed once so every order title from this run carries the
                // same day.
                final String currentDate = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                Map<Long, AdminUserRespDTO> finalUserPair = userPair;
                Map<Long, IotDeviceRespVO> finalDeviceMap = deviceMap;
                Map<Long,DeptDO> finalDepts = depts;
                deviceBomPair.forEach((k,v)->{
                    // Index 0 is the plan id and index 1 the device id, mirroring how the key was
                    // built.
                    String[] planIdDeviceIdStrS = k.split("-");
                    if(finalDevicePersonPair.containsKey(Long.valueOf(planIdDeviceIdStrS[1]))){
                        List<Long> personIds1 = finalDevicePersonPair.get(Long.valueOf(planIdDeviceIdStrS[1]));
                        if(CollUtil.isNotEmpty(personIds1)){
                            // All orders made for one group share this group id, one order per
                            // linked person.
                            String orderGroupId = StrUtil.uuid();
                            personIds1.forEach(personId->{
                                //创建生成工单
                                IotMaintenancePlanDO plan = maintenancePair.get(Long.valueOf(planIdDeviceIdStrS[0]));
                                IotMainWorkOrderDO workOrder = new IotMainWorkOrderDO();
                                // Each person's order takes the next local id; with two people and
                                // three items in a group this yields two orders and six BOM rows.
                                long newId = theMaxId.incrementAndGet();
                                workOrder.setId(newId);
                                workOrder.setOrderGroupId(orderGroupId);
                                // The plan's department is a default, replaced by the device's
                                // department when the device is known.
                                workOrder.setDeptId(plan.getDeptId());
                                workOrder.setName(plan.getName()+" 工单");//工单名称
                                if(finalDeviceMap.containsKey(Long.valueOf(planIdDeviceIdStrS[1]))){
                                    //部门
                                    Long deptId = finalDeviceMap.get(Long.valueOf(planIdDeviceIdStrS[1])).getDeptId();
                                    workOrder.setDeptId(deptId);
                                    String deptName = "";
                                    String deptCHName = "";
                                    String deptENName = "";
                                    if(finalDepts.containsKey(deptId)){
                                        DeptDO dept = finalDepts.get(deptId);
                                        deptName = dept.getName();
                                        //拆分部门的中文英文
                                        String[] deptNameStr = deptName.split("~~");
                                        deptCHName = deptNameStr.length > 0? deptNameStr[0]:"";
                                        deptENName = "";
                                        if(deptNameStr.length>0){
                                            for(String s: deptNameStr){
                                                if(s.startsWith("en**")){
                                                    deptENName = s.substring("en**".length());
                                                }
                                            }
                                        }
                                    }
                                    //人员
                                    String responsibleName = "";
                                    // A person missing from the user map still gets an order, with
                                    // an empty name segment in the title.
                                    if(finalUserPair.containsKey(personId)){
                                        AdminUserRespDTO userDTO = finalUserPair.get(personId);
                                        responsibleName = userDTO.getNickname();
                                    }
                                    //设备
                                    String deviceName = finalDeviceMap.get(Long.valueOf(planIdDeviceIdStrS[1])).getDeviceName();
                                    String[] deviceNameStr = deviceName.split("~~");
                                    String deviceCHName = deviceNameStr.length > 0? deviceNameStr[0]:"";
                                    String deviceENName = "";
                                    if(deviceNameStr.length>0){
                                        for(String s: deviceNameStr){
                                            if(s.startsWith("en**")){
                                                deviceENName = s.substring("en**".length());
                                            }
                                        }
                                    }
                                    String workOrderCHName = "";
                                    workOrderCHName = deptCHName + "/"+responsibleName+"/"+deviceCHName+"/"+currentDate+"-保养工单";
                                    String workOrderENName = "";
                                    // The English title is built only when both device and
                                    // department have English parts; otherwise the stored name
                                    // ends with an empty English part after "~~en**".
                                    if(StrUtil.isNotBlank(deviceENName) && StrUtil.isNotBlank(deptENName)){
                                        workOrderENName = deptENName + "/"+responsibleName+"/"+deviceENName+"/"+currentDate+"-Maintenance Work Order";
                                    }
                                    workOrder.setName(workOrderCHName+"~~en**"+workOrderENName);//工单名称
                                    workOrder.setPlanId(plan.getId());
                                    // The order number comes from the service per order, not from
                                    // the local id counter.
                                    workOrder.setOrderNumber(iotMainWorkOrderService.createWorkOrderNumber());//工单号
                                    workOrder.setType(1);//计划
                                    workOrder.setResult(1);//计划开展中
                                    workOrder.setResponsiblePerson(String.valueOf(personId));
                                    // Orders start as drafts, with the responsible person also
                                    // recorded as creator.
                                    workOrder.setAuditStatus(FailureAuditStatusEnum.DRAFT.getStatus());
                                    workOrder.setCreator(String.valueOf(personId));
                                    workOrders.add(workOrder);
                                    long workOrderId = workOrder.getId();
                                    // Every item in the group is copied for each order, so each
                                    // person's order owns its own BOM rows carrying that order's
                                    // id.
                                    v.forEach(bom->{
                                        IotMainWorkOrderBomDO tempBom = new IotMainWorkOrderBomDO();
                                        BeanUtils.copyProperties(bom,tempBom);
                                        tempBom.setWorkOrderId(workOrderId);
                                        finalWorkOrderBomS.add(tempBom);
                                    });
                                }else{
                                    // A device missing from the device map gets no order for this
                                    // person; the message only goes to standard output.
                                    System.out.println("不存在数据 - 待保养的设备id："+planIdDeviceIdStrS[1]);
                                }
                            });
                        }
                    }
                });
            }
            //tip:工单的生成通知告知运维人员
            //先保存workOrder，然后保存bom，最后再获取相关的info，发送通知
            //先有工单
            if(CollUtil.isNotEmpty(workOrders)){
                List<IotMainWorkOrderDO> copiedWorkOrders = new ArrayList<>();
                copiedWorkOrders.addAll(workOrders);

                // The saved objects are fresh copies carrying only the listed fields, so the batch
                // insert works on separate instances while workOrders keeps the originals for
                // notification.
                List<IotMainWorkOrderDO> deepCopiedOrders = workOrders.stream()
                        .map(order -> {
                            IotMainWorkOrderDO copy = new IotMainWorkOrderDO();
                            copy.setOrderGroupId(order.getOrderGroupId());
                            copy.setDeptId(order.getDeptId());
                            copy.setName(order.getName());
                            copy.setPlanId(order.getPlanId());
                            copy.setOrderNumber(order.getOrderNumber());
                            copy.setType(order.getType());
                            copy.setResult(order.getResult());
                            copy.setResponsiblePerson(order.getResponsiblePerson());
                            copy.setAuditStatus(order.getAuditStatus());
                            copy.setCreator(order.getCreator());
                            copy.setId(order.getId());
                            return copy;
                        })
                        .collect(Collectors.toList());
                // Orders are stored before their BOM rows, which reference the locally assigned
                // order ids.
                iotMainWorkOrderService.batchAddOrders(deepCopiedOrders);
                //保存工单bom
                if(CollUtil.isNotEmpty(finalWorkOrderBomS)){
                    iotMainWorkOrderBomService.batchAddOrderBOMs(finalWorkOrderBomS);
                }
                //通知人员
                if(CollUtil.isNotEmpty(workOrders)){
                    // Responsible persons are stored as strings on orders and parsed back to Long
                    // to load contacts in one call.
                    Set<Long> personIds = new HashSet<>(CollectionUtils.convertList(workOrders,order->{
                        return Long.valueOf(order.getResponsiblePerson());
                    }));
                    Map<Long, AdminUserRespDTO> users = adminUserApi.getUserMap(personIds);
                    Map<Long,String> orderMobilePair = new HashMap<>();
                    // Only orders whose person has a user record get a mobile entry; the others
                    // get no message.
                    workOrders.forEach(order->{
                        if(users.containsKey(Long.valueOf(order.getResponsiblePerson()))){
                            AdminUserRespDTO user = users.get(Long.valueOf(order.getResponsiblePerson()));
                            orderMobilePair.put(order.getId(),user.getMobile());
                        }
                    });
                    // 初始化计数器
                    workOrders.forEach(order->{
                        // Each order is handed to the pool as its own task, and execute returns
                        // without waiting for any of them.
                        CountDownLatch latch = new CountDownLatch(workOrders.size());
                        pmsThreadPoolTaskExecutor.execute(() -> {
                            try {
                                // Sends only when a mobile entry exists for the order, passing the
                                // fixed "generateMaintenance" type with the order id, title,
                                // person and mobile.
                                if(orderMobilePair.containsKey(order.getId())){
                                    String mobile = orderMobilePair.get(order.getId());
                                    pmsMessage.sendMessage(
                                            order.getId(),
                                            order.getName(),
                                            "generateMaintenance",
                                            Long.valueOf(order.getResponsiblePerson()),
                                            mobile
                                    );
                                }
                            }finally {
                                // 确保计数器无论任务成功或失败都会递减
                                latch.countDown();
                            }
                        });
                    });
                }

            }
        }
        // The same success text is returned whether or not any order was created.
        return "创建成功";
    }

}
