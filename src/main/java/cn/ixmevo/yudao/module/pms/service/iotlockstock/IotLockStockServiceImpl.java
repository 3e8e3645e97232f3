/*
 * Stores and reads material locked-stock rows through one mapper, with create, update, delete and
 * lookup calls plus two that carry extra logic. Update and delete first check that the row exists
 * and raise a not-exists service error if it does not. The summing query groups matching rows by
 * cost center and material code and totals their quantities. Manual warehousing looks up the
 * logged-in user's department and the organisation entries linked to it, writes the first factory,
 * cost center and storage location found onto every request row, and then inserts all rows in one
 * batch.
 */
package cn.ixmevo.yudao.module.pms.service.iotlockstock;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo.IotLockStockPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo.IotLockStockSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotlockstock.IotLockStockMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.system.api.dept.DeptSapOrgApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptSapOrgRespDTO;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 物料锁定库存 Service 实现类
 *
 */
@Service
@Validated
public class IotLockStockServiceImpl implements IotLockStockService {

    /**
     * Every read and write of locked-stock rows in this class goes through this mapper.
     */
    @Resource
    private IotLockStockMapper iotLockStockMapper;

    /**
     * Used only by manualWarehouse, to find the department of the logged-in user.
     */
    @Resource
    private AdminUserApi adminUserApi;

    /**
     * Used only by manualWarehouse, to supply the factory, cost center and storage location ids
     * linked to a department.
     */
    @Resource
    private DeptSapOrgApi deptSapOrgApi;

    @Override
    public Long createIotLockStock(IotLockStockSaveReqVO createReqVO) {
        // 插入
        IotLockStockDO iotLockStock = BeanUtils.toBean(createReqVO, IotLockStockDO.class);
        // The mapper sets the generated id on the entity during insert, which is why getId below
        // returns a value only after this call.
        iotLockStockMapper.insert(iotLockStock);
        // 返回
        return iotLockStock.getId();
    }

    @Override
    public void updateIotLockStock(IotLockStockSaveReqVO updateReqVO) {
        // 校验存在
        validateIotLockStockExists(updateReqVO.getId());
        // 更新
        IotLockStockDO updateObj = BeanUtils.toBean(updateReqVO, IotLockStockDO.class);
        iotLockStockMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotLockStock(Long id) {
        // 校验存在
        validateIotLockStockExists(id);
        // 删除
        iotLockStockMapper.deleteById(id);
    }

    /**
     * Update and delete both call this guard, so neither runs against a row that does not exist.
     */
    private void validateIotLockStockExists(Long id) {
        if (iotLockStockMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_LOCK_STOCK_NOT_EXISTS);
        }
    }

    @Override
    public IotLockStockDO getIotLockStock(Long id) {
        return iotLockStockMapper.selectById(id);
    }

    @Override
    public PageResult<IotLockStockDO> getIotLockStockPage(IotLockStockPageReqVO pageReqVO) {
        return iotLockStockMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotLockStockDO> getIotLockStocks(IotLockStockPageReqVO reqVO) {
        return iotLockStockMapper.selectList(reqVO);
    }

    @Override
    public Map<String, BigDecimal> getIotLockStockList(IotLockStockPageReqVO reqVO) {
        // CollUtil.isNotEmpty treats a null list as empty, so no matches give an empty map rather
        // than null.
        List<IotLockStockDO> lockStocks = iotLockStockMapper.selectList(reqVO);
        Map<String,BigDecimal> stockQuantityPair = new HashMap<>();
        if (CollUtil.isNotEmpty(lockStocks)) {
            lockStocks.forEach(item -> {
                // Example: cost center 12 and material code M001 give the key "12-M001", so two
                // such rows with quantities 3 and 2 are stored as 5.
                String key = StrUtil.join("-", item.getCostCenterId(), item.getMaterialCode());
                // Rows sharing a key have their quantities summed; a missing quantity counts as zero.
                stockQuantityPair.merge(key, ObjectUtil.defaultIfNull(item.getQuantity(), BigDecimal.ZERO), BigDecimal::add);
            });
        }
       return stockQuantityPair;
    }

    @Override
    public Long manualWarehouse(List<IotLockStockSaveReqVO> createReqVO) {
        // Runs in the context of the logged-in user, and the department found here decides which
        // organisation ids are stamped onto the rows.
        Long userId = SecurityFrameworkUtils.getLoginUserId();
        AdminUserRespDTO user = adminUserApi.getUser(userId);
        Long deptId = user.getDeptId();
        List<DeptSapOrgRespDTO> deptSapOrgs = deptSapOrgApi.getDeptSapOrgList(deptId);

        List<Long> factoryIds = new ArrayList<>();
        List<Long> costCenterIds = new ArrayList<>();
        List<Long> storageLocationIds = new ArrayList<>();

        // Each entry adds its own non-null ids, so one entry can add to some lists and not to
        // others.
        deptSapOrgs.forEach(item -> {
            if (ObjectUtil.isNotNull(item.getFactoryId())) {
                factoryIds.add(item.getFactoryId());
            }
            if (ObjectUtil.isNotNull(item.getCostCenterId())) {
                costCenterIds.add(item.getCostCenterId());
            }
            if (ObjectUtil.isNotNull(item.getStockLocationId())) {
                storageLocationIds.add(item.getStockLocationId());
            }
        });


        // Every row gets the same department and the first id from each list. A list left empty
        // keeps whatever value the caller sent for that field. Example: if the entries carry
        // factories 7 and 9, all rows get factory 7.
        createReqVO.forEach(item -> {
            item.setDeptId(deptId);
            if (CollUtil.isNotEmpty(factoryIds)) {
                item.setFactoryId(factoryIds.get(0));
            }
            if (CollUtil.isNotEmpty(costCenterIds)) {
                item.setCostCenterId(costCenterIds.get(0));
            }
            if (CollUtil.isNotEmpty(storageLocationIds)) {
                item.setStorageLocationId(storageLocationIds.get(0));
            }

            // The time is taken separately for each row as the loop reaches it. The type is fixed
            // at 1 for every row inserted this way.
            item.setStorageTime(LocalDateTime.now());
            item.setType(Integer.valueOf(1));
        });

        // The conversion comes after the loop so the entities carry the department, organisation
        // ids, time and type set above.
        List<IotLockStockDO> lockStockDOS = BeanUtils.toBean(createReqVO, IotLockStockDO.class);

       // All request rows are written in one batch call instead of one insert per row.
       iotLockStockMapper.insertBatch(lockStockDOS);
        return 0L;
    }


}
