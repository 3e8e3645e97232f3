/*
 * Stores and reads work order BOM rows through the mapper, and works out how far each work order
 * is from its next maintenance. getIotMainWorkOrderBomList replaces each row's name with its full
 * BOM path, and mainWorkOrderNearestDistance starts from that list. For each row it takes the
 * device's accumulated run time and mileage and turns each enabled rule into a remaining distance
 * in hours, kilometres or days. chooseNearestDistance keeps one of these per row, and
 * findClosestToZero keeps one per work order, formatted as value plus unit. Triple carries the
 * original value, unit and day-equivalent through both selections.
 */
package cn.ixmevo.yudao.module.pms.service.iotmainworkorderbom;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbom.IotMainWorkOrderBomDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorderbom.IotMainWorkOrderBomMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotdevicebom.IotDeviceBomService;
import cn.ixmevo.yudao.module.pms.service.iotdevicerunlog.IotDeviceRunLogService;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

@Service
@Validated
public class IotMainWorkOrderBomServiceImpl implements IotMainWorkOrderBomService {

    /**
     * Data access for work order BOM rows; every CRUD method and both list queries go through it.
     */
    @Resource
    private IotMainWorkOrderBomMapper iotMainWorkOrderBomMapper;

    /**
     * Supplies the accumulated point data and the per-device run log map used for current totals.
     */
    @Autowired
    private IotDeviceRunLogService iotDeviceRunLogService;

    /**
     * Resolves BOM node ids to full path names for display.
     */
    @Autowired
    private IotDeviceBomService iotDeviceBomService;

    /**
     * Looks up devices by id so their asset class can be passed to the run log query.
     */
    @Resource
    private IotDeviceService iotDeviceService;

    @Override
    public Long createIotMainWorkOrderBom(IotMainWorkOrderBomSaveReqVO createReqVO) {
        // 插入
        IotMainWorkOrderBomDO iotMainWorkOrderBom = BeanUtils.toBean(createReqVO, IotMainWorkOrderBomDO.class);
        // The mapper insert fills the generated id back into the object, which is why the id is
        // read from it afterwards.
        iotMainWorkOrderBomMapper.insert(iotMainWorkOrderBom);

        // 返回
        return iotMainWorkOrderBom.getId();
    }

    @Override
    public void updateIotMainWorkOrderBom(IotMainWorkOrderBomSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMainWorkOrderBomExists(updateReqVO.getId());
        // 更新
        IotMainWorkOrderBomDO updateObj = BeanUtils.toBean(updateReqVO, IotMainWorkOrderBomDO.class);
        // The existence check above runs first, so a missing id throws instead of updating
        // nothing.
        iotMainWorkOrderBomMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotMainWorkOrderBom(Long id) {
        // 校验存在
        validateIotMainWorkOrderBomExists(id);
        // 删除
        iotMainWorkOrderBomMapper.deleteById(id);
    }

    /**
     * Shared guard for update and delete: it runs one select by id, and a null result throws the
     * not-exists service exception before any write happens.
     */
    private void validateIotMainWorkOrderBomExists(Long id) {
        if (iotMainWorkOrderBomMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAIN_WORK_ORDER_BOM_NOT_EXISTS);
        }
    }

    @Override
    public IotMainWorkOrderBomDO getIotMainWorkOrderBom(Long id) {
        // Returns null for an unknown id rather than throwing, unlike update and delete.
        return iotMainWorkOrderBomMapper.selectById(id);
    }

    @Override
    public PageResult<IotMainWorkOrderBomDO> getIotMainWorkOrderBomPage(IotMainWorkOrderBomPageReqVO pageReqVO) {
        return iotMainWorkOrderBomMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotMainWorkOrderBomDO> getIotMainWorkOrderBomList(IotMainWorkOrderBomPageReqVO pageReqVO) {
        List<IotMainWorkOrderBomDO> workOrderBomS = iotMainWorkOrderBomMapper.selectList(pageReqVO);
        // Node ids are gathered in row order, duplicates included, so all paths come from a single
        // batched lookup.
        List<Long> bomNodeIds = new ArrayList<>();
        if (CollUtil.isNotEmpty(workOrderBomS)) {
            workOrderBomS.forEach(bom -> {
                bomNodeIds.add(bom.getBomNodeId());
            });
            Map<Long, String> bomFullPaths = iotDeviceBomService.buildBomFullPaths(bomNodeIds);
            workOrderBomS.forEach(bom -> {
                // A row keeps its stored name when no path came back for its node or the path is
                // blank.
                if (bomFullPaths.containsKey(bom.getBomNodeId()) && StrUtil.isNotBlank(bomFullPaths.get(bom.getBomNodeId()))) {
                    bom.setName(bomFullPaths.get(bom.getBomNodeId()));
                }
            });
        }
        // When the select finds nothing, the result is returned as it is and no path lookup is
        // made.
        return workOrderBomS;
    }

    // 维保累计值
    @Override
    public List<IotMainWorkOrderBomDO> maintenanceCumulativeValue(IotMainWorkOrderBomPageReqVO pageReqVO) {
        // Unlike getIotMainWorkOrderBomList, rows come back with their stored names and no
        // full-path rewrite.
        List<IotMainWorkOrderBomDO> workOrderBomS = iotMainWorkOrderBomMapper.selectList(pageReqVO);
        return workOrderBomS;
    }

    // 每个工单距下次保养的最近距离
    @Override
    public Map<Long, String> mainWorkOrderNearestDistance(IotMainWorkOrderBomPageReqVO pageReqVO) {
        // Starts from the path-enriched list, so the same filters decide which rows take part; an
        // empty result yields an empty map.
        List<IotMainWorkOrderBomDO> workOrderBomS = getIotMainWorkOrderBomList(pageReqVO);
        Map<Long, String> resultMap = new HashMap<>();
        // Every non-blank code and type value becomes a point name for the accumulated-data query.
        Set<String> boundedMultiAttrNames = new HashSet<>();

        if (CollUtil.isNotEmpty(workOrderBomS)) {
            Set<Long> deviceIds = new HashSet<>();
            Set<Long> deviceCategoryIds = new HashSet<>();
            Map<Long, Long> deviceCategoryPair = new HashMap<>();
            workOrderBomS.forEach(bom -> {
                deviceIds.add(bom.getDeviceId());
                if (StrUtil.isNotBlank(bom.getCode())) {
                    boundedMultiAttrNames.add(bom.getCode());
                }
                if (StrUtil.isNotBlank(bom.getType())) {
                    boundedMultiAttrNames.add(bom.getType());
                }
            });

            // Device ids are flattened from the rows again, duplicates kept, to fetch device info;
            // each asset class feeds both the category set and the device-to-category map.
            Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(CollectionUtils.convertListByFlatMap(workOrderBomS, bom -> Stream.of(bom.getDeviceId())));
            if (CollUtil.isNotEmpty(deviceMap)) {
                deviceMap.forEach((k, v) -> {
                    deviceCategoryIds.add(v.getAssetClass());
                    deviceCategoryPair.put(k, v.getAssetClass());
                });
            }

            List<IotDeviceRunLogRespVO> multipleAccumulatedData = new ArrayList<>();
            // The accumulated-data query runs only with at least one device and one point name;
            // otherwise the list stays empty and no fallback totals exist.
            if (CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(boundedMultiAttrNames)) {
                multipleAccumulatedData = iotDeviceRunLogService.multipleAccumulatedData(deviceIds, boundedMultiAttrNames, null);
            }
            Map<String, BigDecimal> tempTotalRunDataPair = new HashMap<>();
            if (CollUtil.isNotEmpty(multipleAccumulatedData)) {
                multipleAccumulatedData.forEach(data -> {
                    // Keys join device id and point name with a hyphen, so device 7 with point P
                    // gives "7-P"; a later record with the same key overwrites the earlier one.
                    String uniqueKey = StrUtil.join("-", data.getDeviceId(), data.getPointName());
                    tempTotalRunDataPair.put(uniqueKey, data.getTotalRunTime());
                });
            }

            // This per-device run log map takes priority over the point data when totals are
            // chosen below.
            Map<Long, IotDeviceRunLogRespVO> deviceRunLogMap = iotDeviceRunLogService.getDeviceRunLogMapAlone(new ArrayList<>(deviceIds), new ArrayList<>(deviceCategoryIds), deviceCategoryPair, null);
            Map<Long, List<Map<String, Object>>> orderDistancePair = new HashMap<>();
            workOrderBomS.forEach(bom -> {
                BigDecimal runningTimeDistance = null;
                BigDecimal runningKiloDistance = null;
                BigDecimal naturalDateDistance = null;

                // Totals start at zero, so a device with no data at all is measured as if nothing
                // had accumulated.
                BigDecimal totalRunTime = BigDecimal.ZERO;
                BigDecimal totalMileage = BigDecimal.ZERO;

                // 如果deviceRunLogMap包含bom的设备ID，则从deviceRunLogMap中获取累计增量数据
                if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                    // Both totals come from the run log entry; a null total there makes the
                    // matching distance check below fail, so that distance stays null.
                    totalRunTime = deviceRunLogMap.get(bom.getDeviceId()).getTotalRunTime();
                    totalMileage = deviceRunLogMap.get(bom.getDeviceId()).getTotalMileage();
                }
                // 否则，从tempTotalRunDataPair中获取累计增量数据
                else {
                    // The fallback reads both totals from the totalRunTime field of point data:
                    // the row's code keys the run-time total and its type keys the mileage total.
                    String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getCode());
                    if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                        totalRunTime = tempTotalRunDataPair.get(uniqueKey);
                    }
                    String uniqueKeyType = StrUtil.join("-", bom.getDeviceId(), bom.getType());
                    if (tempTotalRunDataPair.containsKey(uniqueKeyType)) {
                        totalMileage = tempTotalRunDataPair.get(uniqueKeyType);
                    }
                }

                // Only a rule value of 0 enables this distance; a null or other value leaves it
                // null.
                if (ObjUtil.isNotEmpty(bom.getRunningTimeRule()) && 0 == bom.getRunningTimeRule().intValue()) {
                    BigDecimal lastRunningTime = bom.getLastRunningTime();
                    BigDecimal runningTimePeriod = bom.getNextRunningTime();
                    BigDecimal timeCycleLead = bom.getTimePeriodLead();
                    BigDecimal delayDuration = bom.getDelayDuration();
                    if (ObjUtil.isNotEmpty(runningTimePeriod) && ObjUtil.isNotEmpty(totalRunTime) && ObjUtil.isNotEmpty(lastRunningTime) && ObjUtil.isNotEmpty(delayDuration)) {
                        // Remaining hours are the period minus the hours used since the last
                        // service, plus the delay; e.g. period 500, last 1000, total 1300, delay
                        // 20 gives 500 - 300 + 20 = 220, and the result goes negative once
                        // overdue.
                        runningTimeDistance = (runningTimePeriod.subtract(totalRunTime.subtract(lastRunningTime))).add(delayDuration);
                    }
                }
                if (ObjUtil.isNotEmpty(bom.getMileageRule()) && 0 == bom.getMileageRule().intValue()) {
                    BigDecimal lastRunningKilo = bom.getLastRunningKilometers();
                    BigDecimal runningKiloPeriod = bom.getNextRunningKilometers();
                    BigDecimal kiloCycleLead = bom.getKiloCycleLead();
                    BigDecimal delayKilometers = bom.getDelayKilometers();
                    if (ObjUtil.isNotEmpty(runningKiloPeriod) && ObjUtil.isNotEmpty(totalMileage) && ObjUtil.isNotEmpty(lastRunningKilo) && ObjUtil.isNotEmpty(delayKilometers)) {
                        // Same formula for kilometres; e.g. period 5000, last 8000, total 12000,
                        // delay 100 gives 5000 - 4000 + 100 = 1100.
                        runningKiloDistance = (runningKiloPeriod.subtract(totalMileage.subtract(lastRunningKilo))).add(delayKilometers);
                    }
                }
                if (ObjUtil.isNotEmpty(bom.getNaturalDateRule()) && 0 == bom.getNaturalDateRule().intValue()) {
                    LocalDateTime lastNaturalDate = bom.getLastNaturalDate();
                    BigDecimal naturalDatePeriod = bom.getNextNaturalDate();
                    BigDecimal natualDateLead = bom.getNaturalDatePeriodLead();
                    BigDecimal delayNaturalDate = bom.getDelayNaturalDate();

                    // Unlike the other two rules, this check also requires the lead value to be
                    // present.
                    if (ObjUtil.isNotEmpty(lastNaturalDate) && ObjUtil.isNotEmpty(naturalDatePeriod) && ObjUtil.isNotEmpty(natualDateLead) && ObjUtil.isNotEmpty(delayNaturalDate)) {
                        // 计算出目标日期
                        long days = naturalDatePeriod.add(delayNaturalDate).longValue();
                        // longValue drops any fraction of period plus delay, so 30.5 days with no
                        // delay adds 30 days.
                        LocalDateTime targetDate = lastNaturalDate.plusDays(days);
                        // 获取当前日期
                        LocalDateTime now = LocalDateTime.now();
                        // 计算差值，即剩余天数
                        naturalDateDistance = new BigDecimal(ChronoUnit.DAYS.between(now, targetDate));
                    }
                }
                Object closet = chooseNearestDistance(runningTimeDistance, runningKiloDistance, naturalDateDistance);
                Map<String, Object> tempDistance = new HashMap<>();
                // Identity comparison works because chooseNearestDistance returns one of the
                // passed references. When all three are null, null matches runningTimeDistance and
                // H maps to null, which findClosestToZero skips because null is not a BigDecimal.
                if (closet == runningTimeDistance) {
                    tempDistance.put("H", closet);
                } else if (closet == runningKiloDistance) {
                    tempDistance.put("KM", closet);
                } else if (closet == naturalDateDistance) {
                    tempDistance.put("D", closet);
                }
                // Rows are grouped by work order id, each row adding one single-entry map to its
                // order's list.
                if (orderDistancePair.containsKey(bom.getWorkOrderId())) {
                    List<Map<String, Object>> tempDistances = orderDistancePair.get(bom.getWorkOrderId());
                    tempDistances.add(tempDistance);
                    orderDistancePair.put(bom.getWorkOrderId(), tempDistances);
                } else {
                    List<Map<String, Object>> tempDistances = new ArrayList<>();
                    tempDistances.add(tempDistance);
                    orderDistancePair.put(bom.getWorkOrderId(), tempDistances);
                }
            });
            // Replaces the empty map only when there were rows to process.
            resultMap = findClosestToZero(orderDistancePair);
        }

        return resultMap;
    }

    // 选出离保养时间最近
    private Map<Long, String> findClosestToZero(Map<Long, List<Map<String, Object>>> orderDistancePair) {
        // For each work order, compares every row's distance by its day-equivalent and keeps the
        // smallest, so the most negative (most overdue) value wins and ties keep the first seen;
        // e.g. entries H 48 (2.00) and D 5 give "48 H".
        Map<Long, String> result = new HashMap<>();

        for (Map.Entry<Long, List<Map<String, Object>>> entry : orderDistancePair.entrySet()) {
            Long workOrderId = entry.getKey();
            List<Map<String, Object>> mapList = entry.getValue();

            // 存储所有数值、其单位和转换后的数值
            List<Triple<BigDecimal, String, BigDecimal>> allValues = new ArrayList<>();
            // 遍历当前工单对应的所有数值
            for (Map<String, Object> map : mapList) {
                for (Map.Entry<String, Object> valueEntry : map.entrySet()) {
                    if (valueEntry.getValue() instanceof BigDecimal) {
                        BigDecimal value = (BigDecimal) valueEntry.getValue();
                        String unit = valueEntry.getKey();
                        // 将小时转换为天
                        BigDecimal convertedValue;
                        if ("H".equals(unit)) {
                            // Hours become days to two places with half-up rounding; 50 hours
                            // gives 2.08.
                            convertedValue = value.divide(BigDecimal.valueOf(24), 2, BigDecimal.ROUND_HALF_UP);
                        } else {
                            convertedValue = value;
                        }
                        allValues.add(new Triple<>(value, unit, convertedValue));
                    }
                }
            }
            // Work orders whose entries hold only null values are left out of the result map.
            if (allValues.isEmpty()) {
                continue;
            }
            // 找到转换后最小的数值
            Triple<BigDecimal, String, BigDecimal> minTriple = allValues.get(0);
            for (Triple<BigDecimal, String, BigDecimal> triple : allValues) {
                if (triple.getThird().compareTo(minTriple.getThird()) < 0) {
                    minTriple = triple;
                }
            }
            // 将结果添加到映射中
            result.put(workOrderId, minTriple.getFirst() + " " + minTriple.getSecond());
        }

        return result;
    }
    private String convertMapToString(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append(";");
            }
            String key = entry.getKey();
            Object value = entry.getValue();
            String valueStr = (value != null) ? value.toString() : "null";
            sb.append(valueStr).append(" ").append(key);
        }
        return sb.toString();
    }
    private BigDecimal calculateMinAbsolute(Map<String, Object> map) {
        BigDecimal minAbs = null;
        for (Object value : map.values()) {
            if (value instanceof BigDecimal) {
                BigDecimal decimalValue = (BigDecimal) value;
                BigDecimal absValue = decimalValue.abs();
                if (minAbs == null || absValue.compareTo(minAbs) < 0) {
                    minAbs = absValue;
                }
            }
        }
        return minAbs;
    }
    /**
     * Among the non-null distances, picks the one with the smallest day-equivalent: hours are
     * divided by 24 to two places, while kilometres and days are used as they are, so 30 KM
     * competes directly with 30 days. The scan order H, KM, D and the strict less-than make the
     * earlier one win a tie, e.g. 48 hours (2.00) against 2 days returns the 48. The original
     * object is returned, not the converted copy; the result is null when all three inputs are
     * null.
     */
    private BigDecimal chooseNearestDistance(BigDecimal runningTimeDistance, BigDecimal runningKiloDistance, BigDecimal naturalDateDistance) {
        List<Triple<BigDecimal, String, BigDecimal>> values = new ArrayList<>();

        // 转换runningTimeDistance为天，并添加到列表中
        if (runningTimeDistance != null) {
            BigDecimal converted = runningTimeDistance.divide(BigDecimal.valueOf(24), 2, BigDecimal.ROUND_HALF_UP);
            values.add(new Triple<>(runningTimeDistance, "H", converted));
        }

        // runningKiloDistance不转换，直接添加到列表中
        if (runningKiloDistance != null) {
            values.add(new Triple<>(runningKiloDistance, "KM", runningKiloDistance));
        }

        // 添加naturalDateDistance到列表中
        if (naturalDateDistance != null) {
            values.add(new Triple<>(naturalDateDistance, "D", naturalDateDistance));
        }

        // 如果所有参数都为null，返回null
        if (values.isEmpty()) {
            return null;
        }

        // 找到转换后的数值中最小的值，并返回原始值
        Triple<BigDecimal, String, BigDecimal> minTriple = values.get(0);
        for (Triple<BigDecimal, String, BigDecimal> triple : values) {
            if (triple.getThird().compareTo(minTriple.getThird()) < 0) {
                minTriple = triple;
            }
        }

        return minTriple.getFirst();
    }

    /**
     * Immutable holder used by both selections: first is the original distance, second its unit
     * letter, and third the day-equivalent used for comparison.
     */
    private static class Triple<A, B, C> {
        private final A first;
        private final B second;
        private final C third;

        public Triple(A first, B second, C third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }

        public A getFirst() {
            return first;
        }

        public B getSecond() {
            return second;
        }

        public C getThird() {
            return third;
        }
    }

    @Override
    public void batchAddOrderBOMs(List<IotMainWorkOrderBomDO> workOrderBOMs) {
        // Inserts the given rows in one mapper batch call, with none of the bean copying used by
        // create.
        iotMainWorkOrderBomMapper.insertBatch(workOrderBOMs);
    }

}
