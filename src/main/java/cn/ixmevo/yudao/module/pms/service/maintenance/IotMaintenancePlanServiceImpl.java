/*
 * Manages maintenance plans and the device rows attached to each plan through a plan id. Creating
 * or replacing a plan first checks that none of the submitted devices already sits in another
 * plan, reporting up to three conflicting device codes, then writes the plan row and batch-inserts
 * its device rows in one transaction. New plans take a serial number from a Redis-backed
 * generator. Paging narrows plans by a department with its child departments and by a device-name
 * search resolved through devices to device rows to plan ids.
 */
package cn.ixmevo.yudao.module.pms.service.maintenance;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotTobeMaintenanceBomRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenancePlanPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenancePlanSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenanceSaveVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaintenancebom.IotMaintenanceBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintenance.IotMaintenancePlanDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaintenancebom.IotMaintenanceBomMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintenance.IotMaintenancePlanMapper;
import cn.ixmevo.yudao.module.pms.dal.redis.BizNoRedisDAO;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils.convertList;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.IOT_MAINTENANCE_PLAN_NOT_EXISTS;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.IOT_MAINTENANCE_PLAN_NO_EXISTS;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.IOT_MAINTENANCE_SAME_DEVICE_EXISTS;

/**
 * 维保计划 Service 实现类
 */
@Service
@Validated
public class IotMaintenancePlanServiceImpl implements IotMaintenancePlanService {

    @Resource
    private IotMaintenancePlanMapper iotMaintenancePlanMapper;

    /**
     * Device rows of a plan; each row carries the planId of its plan, which is how deletion,
     * replacement and the paging search find a plan's devices.
     */
    @Resource
    private IotMaintenanceBomMapper iotMaintenanceBomMapper;
    /**
     * Source of plan serial numbers; createIotMaintenancePlan asks it for a number under a fixed
     * prefix.
     */
    @Resource
    private BizNoRedisDAO bizNoRedisDAO;
    @Resource
    private DeptService deptService;
    @Resource
    private IotDeviceMapper iotDeviceMapper;
    /**
     * Used only to turn conflicting device ids into device codes for the duplicate-device error
     * message.
     */
    @Resource
    private IotDeviceService iotDeviceService;

    /**
     * A null request, a missing main plan or an empty device list are all rejected with the
     * not-exists error before anything is read or written.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createIotMaintenancePlan(IotMaintenanceSaveVO createReqVO) {

        if (ObjectUtil.isEmpty(createReqVO)) {
            throw exception(IOT_MAINTENANCE_PLAN_NOT_EXISTS);
        }
        if (ObjectUtil.isEmpty(createReqVO.getMainPlan())) {
            throw exception(IOT_MAINTENANCE_PLAN_NOT_EXISTS);
        }
        List<IotMaintenanceBomSaveReqVO> deviceBOMs = createReqVO.getMainPlanBom();
        if (ObjectUtil.isEmpty(deviceBOMs)) {
            throw exception(IOT_MAINTENANCE_PLAN_NOT_EXISTS);
        }
        // 判断该设备未在其他维保计划中
        Set<Long> deviceIds = new HashSet<>();
        // Duplicate device ids in the request collapse into one entry, so the conflict query sees
        // each device once.
        deviceBOMs.forEach(bom -> deviceIds.add(bom.getDeviceId()));
        IotMaintenanceBomPageReqVO reqVO = new IotMaintenanceBomPageReqVO();
        reqVO.setDeviceIds(new ArrayList<>(deviceIds));
        // No plan filter is set here, so a device row in any existing plan counts as a conflict.
        List<IotMaintenanceBomDO> boms = iotMaintenanceBomMapper.selectList(reqVO);
        if (CollUtil.isNotEmpty(boms)) {
            Set<String> deviceCodes = new HashSet<>();
            Set<Long> existDeviceIds = new HashSet<>();
            boms.forEach(bom -> existDeviceIds.add(bom.getDeviceId()));

            // Devices missing from the map contribute no code, so the message can list fewer codes
            // than there are conflicts, or none.
            Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(new ArrayList<>(existDeviceIds));
            if (CollUtil.isNotEmpty(deviceMap)) {
                deviceMap.forEach((k, v) -> deviceCodes.add(v.getDeviceCode()));
            }
            // With codes A, B, C and D the message becomes "A,B,C..."; the set has no fixed order,
            // so which three appear can differ between calls.
            String deviceCodesString = deviceCodes.stream().limit(3).collect(Collectors.joining(","));
            if (deviceCodes.size() > 3) {
                deviceCodesString += "...";
            }
            throw exception(IOT_MAINTENANCE_SAME_DEVICE_EXISTS, deviceCodesString);
        }

        IotMaintenancePlanSaveReqVO mainPlanSaveVO = createReqVO.getMainPlan();
        IotMaintenancePlanDO iotMaintenancePlan = BeanUtils.toBean(mainPlanSaveVO, IotMaintenancePlanDO.class);
        String no = bizNoRedisDAO.generate("BYJH");
        // A generated number already stored on a plan aborts the creation instead of writing a
        // second plan with that number.
        if (ObjectUtil.isNotEmpty(iotMaintenancePlanMapper.selectByNo(no))) {
            throw exception(IOT_MAINTENANCE_PLAN_NO_EXISTS);
        }
        iotMaintenancePlan.setSerialNumber(no);
        // The insert fills in the plan id, which the device rows below need as their planId.
        iotMaintenancePlanMapper.insert(iotMaintenancePlan);

        List<IotMaintenanceBomDO> maintenanceBOMs = new ArrayList<>();
        // Each submitted device row gets the new plan's id, and its assetClass is copied into
        // deviceCategoryId.
        maintenanceBOMs = convertList(deviceBOMs,
                bom -> BeanUtils.toBean(bom, IotMaintenanceBomDO.class,
                        item -> item.setPlanId(iotMaintenancePlan.getId()).setDeviceCategoryId(bom.getAssetClass()))
        );
        iotMaintenanceBomMapper.insertBatch(maintenanceBOMs);

        return iotMaintenancePlan.getId();
    }

    /**
     * Not transactional and writes only the plan row; the plan's device rows stay unchanged,
     * unlike updatePlan.
     */
    @Override
    public void updateIotMaintenancePlan(IotMaintenancePlanSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMaintenancePlanExists(updateReqVO.getId());
        // 更新
        IotMaintenancePlanDO updateObj = BeanUtils.toBean(updateReqVO, IotMaintenancePlanDO.class);
        iotMaintenancePlanMapper.updateById(updateObj);
    }

    /**
     * The plan record and the device rows pointing to it are deleted together.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteIotMaintenancePlan(Long id) {
        // 校验存在
        validateIotMaintenancePlanExists(id);
        // 删除
        iotMaintenancePlanMapper.deleteById(id);
        // Both deletes run in one transaction, so a failure in either rolls back the other.
        iotMaintenanceBomMapper.deleteByPlanId(id);
    }

    /**
     * Shared existence check; throws the not-exists error when no plan has the given id.
     */
    private void validateIotMaintenancePlanExists(Long id) {
        if (iotMaintenancePlanMapper.selectById(id) == null) {
            throw exception(IOT_MAINTENANCE_PLAN_NOT_EXISTS);
        }
    }

    @Override
    public IotMaintenancePlanDO getIotMaintenancePlan(Long id) {
        return iotMaintenancePlanMapper.selectById(id);
    }

    @Override
    public PageResult<IotMaintenancePlanDO> getIotMaintenancePlanPage(IotMaintenancePlanPageReqVO pageReqVO) {
        // Stays empty when no department is given, so no department filter is applied in that
        // case.
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            // The chosen department itself is added so its own plans match as well as those of its
            // child departments.
            ids.add(pageReqVO.getDeptId());
        }
        if(StrUtil.isNotBlank(pageReqVO.getName())) {
            // One search term fills both device name and device code on the request passed to the
            // final page query.
            pageReqVO.setDeviceName(StrUtil.trim(pageReqVO.getName()));
            pageReqVO.setDeviceCode(StrUtil.trim(pageReqVO.getName()));
        }
        IotDevicePageReqVO reqVO = new IotDevicePageReqVO();
        // Only the device name is passed to the device lookup, so the device-id path matches by
        // name alone.
        reqVO.setDeviceName(pageReqVO.getDeviceName());
        List<IotDeviceDO> devices = iotDeviceMapper.selectListAlone(reqVO);
        Set<Long> deviceIds = new HashSet<>();
        if (CollUtil.isNotEmpty(devices)) {
            devices.forEach(device -> deviceIds.add(device.getId()));
        }
        Set<Long> planIds = new HashSet<>();
        // Plan ids are collected only from device rows of the matched devices; with no matched
        // device the set stays empty.
        if(CollUtil.isNotEmpty(deviceIds)) {
            IotMaintenanceBomPageReqVO planBomReqVO = new IotMaintenanceBomPageReqVO();
            planBomReqVO.setDeviceIds(new ArrayList<>(deviceIds));
            List<IotMaintenanceBomDO> planBoms = iotMaintenanceBomMapper.selectList(planBomReqVO);
            if (CollUtil.isNotEmpty(planBoms)) {
                planBoms.forEach(bom -> planIds.add(bom.getPlanId()));
            }
        }
        // A name search that reaches no plan returns an empty page without running the page query.
        if(StrUtil.isNotBlank(pageReqVO.getName()) && CollUtil.isEmpty(planIds)) {
            return PageResult.empty();
        }
        // Both id sets go to the mapper as built; either can be empty when its filter did not
        // apply.
        return iotMaintenancePlanMapper.selectPage(pageReqVO, ids, planIds);
    }

    @Override
    public List<IotMaintenancePlanDO> maintenancePlans(IotMaintenancePlanPageReqVO pageReqVO) {
        return iotMaintenancePlanMapper.selectList(pageReqVO);
    }

    @Override
    public List<IotTobeMaintenanceBomRespVO> toBeMaintenanceDeviceBOMs() {
        return iotMaintenancePlanMapper.toBeMaintenanceDeviceBOMs();
    }

    /**
     * Replaces a plan's fields and its whole device list in one transaction; the request must
     * carry the main plan with an id of a stored plan.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long updatePlan(IotMaintenanceSaveVO updateReqVO) {
        if (ObjectUtil.isEmpty(updateReqVO)) {
            throw exception(IOT_MAINTENANCE_PLAN_NOT_EXISTS);
        }
        if (ObjectUtil.isEmpty(updateReqVO.getMainPlan())) {
            throw exception(IOT_MAINTENANCE_PLAN_NOT_EXISTS);
        }
        List<IotMaintenanceBomSaveReqVO> deviceBOMs = updateReqVO.getMainPlanBom();
        if (ObjectUtil.isEmpty(deviceBOMs)) {
            throw exception(IOT_MAINTENANCE_PLAN_NOT_EXISTS);
        }
        IotMaintenancePlanDO existPlan = iotMaintenancePlanMapper.selectById(updateReqVO.getMainPlan().getId());
        if (ObjectUtil.isEmpty(existPlan)) {
            throw exception(IOT_MAINTENANCE_PLAN_NOT_EXISTS);
        }
        // 判断该设备未在其他维保计划中
        Set<Long> deviceIds = new HashSet<>();
        deviceBOMs.forEach(bom -> deviceIds.add(bom.getDeviceId()));
        IotMaintenanceBomPageReqVO reqVO = new IotMaintenanceBomPageReqVO();
        // Rows of the plan being edited are excluded, so keeping devices it already has does not
        // count as a conflict.
        reqVO.setNotPlanId(updateReqVO.getMainPlan().getId());
        reqVO.setDeviceIds(new ArrayList<>(deviceIds));
        List<IotMaintenanceBomDO> boms = iotMaintenanceBomMapper.selectList(reqVO);
        if (CollUtil.isNotEmpty(boms)) {
            Set<String> deviceCodes = new HashSet<>();
            Set<Long> existDeviceIds = new HashSet<>();
            boms.forEach(bom -> existDeviceIds.add(bom.getDeviceId()));

            Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(new ArrayList<>(existDeviceIds));
            if (CollUtil.isNotEmpty(deviceMap)) {
                deviceMap.forEach((k, v) -> deviceCodes.add(v.getDeviceCode()));
            }
            String deviceCodesString = deviceCodes.stream().limit(3).collect(Collectors.joining(","));
            if (deviceCodes.size() > 3) {
                deviceCodesString += "...";
            }
            throw exception(IOT_MAINTENANCE_SAME_DEVICE_EXISTS, deviceCodesString);
        }

        IotMaintenancePlanSaveReqVO mainPlanSaveVO = updateReqVO.getMainPlan();
        IotMaintenancePlanDO iotMaintenancePlan = BeanUtils.toBean(mainPlanSaveVO, IotMaintenancePlanDO.class);
        iotMaintenancePlanMapper.updateById(iotMaintenancePlan);
        // Old device rows are removed before the new ones are inserted, so the plan ends with
        // exactly the submitted devices.
        iotMaintenanceBomMapper.deleteByPlanId(existPlan.getId());
        List<IotMaintenanceBomDO> maintenanceBOMs = new ArrayList<>();
        maintenanceBOMs = convertList(deviceBOMs,
                bom -> BeanUtils.toBean(bom, IotMaintenanceBomDO.class,
                        item -> item.setPlanId(iotMaintenancePlan.getId()).setId(null).setDeviceCategoryId(bom.getAssetClass()))
        );
        iotMaintenanceBomMapper.insertBatch(maintenanceBOMs);

        // Same id as the request's main plan, since the plan row is updated and not re-inserted.
        return iotMaintenancePlan.getId();
    }

    @Override
    public void updatePlanStatus(Long id, Integer status) {
        // An unknown id is reported with the not-exists error.
        IotMaintenancePlanDO planDO = iotMaintenancePlanMapper.selectById(id);
        if (planDO == null) {
            throw exception(IOT_MAINTENANCE_PLAN_NOT_EXISTS);
        }
        planDO.setStatus(status);
        // The whole loaded row is written back with only its status changed.
        iotMaintenancePlanMapper.updateById(planDO);
    }

}
