/*
 * Declares CRUD and query operations for device run data, plus default methods that turn filtered
 * run logs into one entry per device. Both map builders call distinctDevices and drop logs whose
 * device ID is empty. They then fold each later log for an already seen device into the first one
 * through mergeLogRecords, summing run time and mileage. The merged logs are returned keyed by
 * device ID. The two builders differ only in whether the category list, device-to-category map and
 * start time are passed through or left null.
 */
package cn.ixmevo.yudao.module.pms.service.iotdevicerunlog;

import cn.hutool.core.util.ObjectUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicerunlog.IotDeviceRunLogDO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

/**
 * 设备运行数据 Service 接口
 */
public interface IotDeviceRunLogService {

    /**
     * 创建设备运行数据
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDeviceRunLog(@Valid IotDeviceRunLogSaveReqVO createReqVO);

    /**
     * 更新设备运行数据
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDeviceRunLog(@Valid IotDeviceRunLogSaveReqVO updateReqVO);

    /**
     * 删除设备运行数据
     *
     * @param id 编号
     */
    void deleteIotDeviceRunLog(Long id);

    /**
     * 获得设备运行数据
     *
     * @param id 编号
     * @return 设备运行数据
     */
    IotDeviceRunLogDO getIotDeviceRunLog(Long id);

    /**
     * 获得设备运行数据分页
     *
     * @param pageReqVO 分页查询
     * @return 设备运行数据分页
     */
    PageResult<IotDeviceRunLogDO> getIotDeviceRunLogPage(IotDeviceRunLogPageReqVO pageReqVO);

    /**
     * 根据设备id列表查询设备运行数据，只保留设备类别属于正常累计属性类别的记录
     * @param ids 需要查询的设备id列表
     * @return 筛选后的设备运行数据
     */
    List<IotDeviceRunLogRespVO> distinctDevices(List<Long> ids,List<Long> deviceCategoryIds,Map<Long,Long> deviceCategoryPair,
                                                String actualStartTime);

    /**
     * 获取指定设备自实际开始时间起的多项累计数据。
     * 此方法通过调用数据访问对象（DAO）层的特定方法来获取累计数据。
     *
     * @param deviceIds      设备ID列表，表示需要查询累计数据的设备范围。
     * @param attrNames      属性名称列表，指定需要查询的累计数据类别。
     * @param actualStartTime 实际开始时间，用于限定数据查询的起始时间点。
     * @return 返回一个IotDeviceRunLogRespVO对象列表，包含查询结果中的每个设备的累计数据。
     */
    List<IotDeviceRunLogRespVO> multipleAccumulatedData(Collection<Long> deviceIds, Collection<String> attrNames, String actualStartTime);

    /**
     * 获取设备在运行日志中的唯一映射，根据ID列表。
     *
     * 此方法通过调用内部方法 `distinctDevices` 来获取设备运行日志，同一设备的多条记录会合并运行时间和里程。
     *
     * @param ids 一个包含设备ID的列表，用于查询设备的运行日志信息。
     * @return 一个以设备ID为键、设备运行日志为值的映射。
     */
    default Map<Long, IotDeviceRunLogRespVO> getDeviceRunLogMap(List<Long> ids) {
        // 获取设备的累计运行时间表数据
        List<IotDeviceRunLogRespVO> list = distinctDevices(ids,null,null,null);
        // ObjectUtil.isEmpty is true for a null ID, so this drops logs that have no device. It
        // changes the returned list in place, so distinctDevices must return a modifiable list.
        list.removeIf(deviceLog -> isAllFieldsNull(deviceLog));
        // 构建一个Map来存储设备运行日志，键为设备ID，值为设备运行日志信息
        // 遍历列表，构建映射关系
        Map<Long, IotDeviceRunLogRespVO> mergedMap = new HashMap<>();
        for (IotDeviceRunLogRespVO log : list) {
            Long deviceId = log.getDeviceId();
            if (deviceId == null) {
                continue;
            }

            // The first log seen for a device becomes the stored value, and later merges change it
            // in place. Example: two logs for device 5 with run times 3 and 4 leave one entry with
            // run time 7.
            if (mergedMap.containsKey(deviceId)) {
                IotDeviceRunLogRespVO existing = mergedMap.get(deviceId);
                mergeLogRecords(existing, log);
            } else {
                mergedMap.put(deviceId, log);
            }
        }
        List<IotDeviceRunLogRespVO> mergedList = new ArrayList<>(mergedMap.values());
        // Keys are already unique after merging, so each device ID maps to its single merged log.
        return CollectionUtils.convertMap(mergedList, IotDeviceRunLogRespVO::getDeviceId);
    }

    /**
     * 按设备类别条件获取设备运行日志的映射。
     *
     * 此方法通过调用 `distinctDevices` 方法获取设备运行日志列表，然后构建映射，
     * 键为设备ID，值为相应的设备运行日志信息。同一个设备ID对应多个日志记录时，会合并运行时间和里程。
     *
     * @param ids 设备ID列表，用于指定需要查询日志的设备
     * @param deviceCategoryIds 设备类别ID列表
     * @param deviceCategoryPair 设备ID与设备类别ID的对应关系
     * @param actualStartTime 实际开始时间
     * @return 一个映射，键为设备ID，值为对应的设备运行日志信息
     */
    default Map<Long, IotDeviceRunLogRespVO> getDeviceRunLogMapAlone(List<Long> ids,List<Long> deviceCategoryIds,
                                                                     Map<Long,Long> deviceCategoryPair, String actualStartTime) {
        // 获取设备运行日志列表
        List<IotDeviceRunLogRespVO> list = distinctDevices(ids,deviceCategoryIds,deviceCategoryPair,actualStartTime);
        // This filter runs after distinctDevices has applied its category rules, so the map holds
        // only devices that have an ID and passed those rules.
        list.removeIf(deviceLog -> isAllFieldsNull(deviceLog));
        // 构建一个Map来存储设备运行日志，键为设备ID，值为设备运行日志信息
        // 遍历列表，构建映射关系
        Map<Long, IotDeviceRunLogRespVO> mergedMap = new HashMap<>();
        for (IotDeviceRunLogRespVO log : list) {
            Long deviceId = log.getDeviceId();
            if (deviceId == null) {
                continue;
            }
            if (mergedMap.containsKey(deviceId)) {
                IotDeviceRunLogRespVO existing = mergedMap.get(deviceId);
                mergeLogRecords(existing, log);
            } else {
                mergedMap.put(deviceId, log);
            }
        }
        List<IotDeviceRunLogRespVO> mergedList = new ArrayList<>(mergedMap.values());
        return CollectionUtils.convertMap(mergedList, IotDeviceRunLogRespVO::getDeviceId);
    }

    /**
     * 检查对象的设备ID是否为空。
     *
     * @param deviceLog 需要检查的对象，其类型为IotDeviceRunLogRespVO。
     * @return 如果设备ID为空，则返回true；否则返回false。
     */
    default boolean isAllFieldsNull(IotDeviceRunLogRespVO deviceLog) {
        // Only the device ID is checked: a null ID returns true and any non-null Long returns
        // false.
        return ObjectUtil.isEmpty(deviceLog.getDeviceId());
    }


    /**
     * 合并两个设备日志记录中的运行时间和里程数据。
     *
     * @param target 目标设备日志记录，包含原始运行时间和里程数据。
     * @param source 源设备日志记录，包含要合并的运行时间和里程数据。
     */
    default void mergeLogRecords(IotDeviceRunLogRespVO target, IotDeviceRunLogRespVO source) {
        // 合并运行时间数据
        if (target.getTotalRunTime() != null && source.getTotalRunTime() != null) {
            // When both totals are present they are added, for example 3 + 4 leaves 7 on the
            // target.
            target.setTotalRunTime(target.getTotalRunTime().add(source.getTotalRunTime()));
        } else if (source.getTotalRunTime() != null) {
            // A target with no value takes the source's value. If the source value is null, the
            // target keeps its own value, whether or not that is null.
            target.setTotalRunTime(source.getTotalRunTime());
        }
        // 合并里程数据
        if (target.getTotalMileage() != null && source.getTotalMileage() != null) {
            // Mileage follows the same rule: a null target with a source of 10 leaves 10, and a
            // target of 10 with a source of 5 gives 15.
            target.setTotalMileage(target.getTotalMileage().add(source.getTotalMileage()));
        } else if (source.getTotalMileage() != null) {
            target.setTotalMileage(source.getTotalMileage());
        }
    }


}
